package sticker;

/**
 * Called when a touch on the picture misses every sticker, to take them out of edit mode.
 */
public interface DeselectListener {
    void onDeselect();
}
