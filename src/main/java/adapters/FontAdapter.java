/*
 * Lists font file names and draws each row as a TextView showing the name without its extension,
 * set in the typeface loaded from the asset of that name. Rows are reused through convertView, so
 * the colour, size and padding are set only when a new view is made.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each font asset's name written in that font.
 */
public class FontAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> fontNames;

    public FontAdapter(Context context, ArrayList<String> fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fontNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(22);
            textView.setPadding(16, 16, 16, 16);
        }
        String name = fontNames.get(position);
        // Cuts at the last dot, so "Bold.ttf" shows "Bold"; a name with no dot gives lastIndexOf
        // -1, and substring then throws.
        textView.setText(name.substring(0, name.lastIndexOf('.')));
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), name));
        return textView;
    }
}
