/*
 * An adapter that shows a list of Integer items as thumbnails, letting Glide load each one into
 * the row's ImageView. The row whose position equals selectedIndex gets a circular border drawn as
 * its background. Rows are recycled through convertView, so getView sets the background in both
 * branches; this clears a border left over from an earlier position.
 */
package drawing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rennoto.waterphotoreflection.R;

import java.util.ArrayList;

public class ThumbnailAdapter  extends BaseAdapter {

    Context context;
    ArrayList<Integer> items;
    private LayoutInflater inflater;
    private LinearLayout itemLayout;
    ImageView imageView;
    /**
     * Defaults to 0, so the first thumbnail is highlighted at first. setSelectedIndex only stores
     * the value, so the change appears when rows are next built by getView.
     */
    int selectedIndex;
    public ThumbnailAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A layout is inflated only when there is no recycled view to reuse.
        if (convertView == null)
            vi = inflater.inflate(R.layout.magic_item, null);
        // These fields are overwritten on every call, so they only refer to the views of the row
        // built most recently.
        itemLayout = (LinearLayout) vi.findViewById(R.id.ll_main);
        imageView = (ImageView) vi.findViewById(R.id.img_editing);
        // Clips the image to the view's outline, so it follows the shape of the background.
        imageView.setClipToOutline(true);
        if(position == selectedIndex)
            itemLayout.setBackgroundResource(R.drawable.crcle_border);
        else
            itemLayout.setBackgroundResource(0);
        Glide.with(context)
                .load(items.get(position))
                .into(imageView);
        System.gc();
        return vi;
    }

}
