package model;

/**
 * A water effect entry; it is shown and applied exactly like a filter.
 */
public class WaterEffectItem extends FilterItem {

    public WaterEffectItem(int thumbnailId, int imageId) {
        super(thumbnailId, imageId);
    }
}
