/*
 * Shows water effect entries exactly as the filter adapter shows filter entries.
 */
package adapters;

import android.content.Context;

import model.WaterEffectItem;

import java.util.List;

public class WaterEffectAdapter extends FilterAdapter {

    public WaterEffectAdapter(Context context, List<WaterEffectItem> items) {
        super(context, items);
    }
}
