/*
 * Feeds the thumbnail adapter the entries' thumbnail ids, one per entry in list order, so position
 * n shows entry n.
 */
package adapters;

import android.content.Context;

import drawing.ThumbnailAdapter;
import model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the thumbnails of the items, with no item ringed.
 */
public class FilterAdapter extends ThumbnailAdapter {

    public FilterAdapter(Context context, List<? extends FilterItem> items) {
        super(context, thumbnailIds(items));
        // An index of -1 matches no position.
        setSelectedIndex(-1);
    }

    private static ArrayList<Integer> thumbnailIds(List<? extends FilterItem> items) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // An empty list gives an empty strip; a null list makes the loop throw.
        for (FilterItem item : items) {
            ids.add(item.getThumbnailId());
        }
        return ids;
    }
}
