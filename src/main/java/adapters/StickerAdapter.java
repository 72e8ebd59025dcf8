package adapters;

import android.content.Context;

import drawing.ThumbnailAdapter;

import java.util.ArrayList;

/**
 * Shows the sticker images of the dialog's grid, with no item ringed.
 */
public class StickerAdapter extends ThumbnailAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, stickerIds);
        setSelectedIndex(-1);
    }
}
