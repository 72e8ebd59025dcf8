/*
 * Adapts a listener typed for text onto the base sticker listener: each base callback is
 * forwarded, and this text sticker is passed in place of the StickerView argument.
 */
package sticker;

import android.content.Context;

/**
 * A sticker showing rendered text. It behaves as a StickerView and reports to a listener typed
 * for text.
 */
public class TextStickerView extends StickerView {

    public interface TextOperationListener {
        void onDelete();

        void onEdit(TextStickerView textStickerView);

        void onTop(TextStickerView textStickerView);
    }

    public TextStickerView(Context context) {
        super(context);
    }

    /**
     * Replaces any listener set before; a null listener is only noticed when a callback fires and
     * throws.
     */
    public void setOperationListener(final TextOperationListener listener) {
        setOperationListener(new StickerOperationListener() {
            @Override
            public void onDelete() {
                listener.onDelete();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                listener.onEdit(TextStickerView.this);
            }

            @Override
            public void onTop(StickerView stickerView) {
                listener.onTop(TextStickerView.this);
            }
        });
    }
}
