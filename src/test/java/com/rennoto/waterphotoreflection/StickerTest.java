/*
 * Exercises the sticker dialog and the touch handling of stickers on the editor picture. The photo
 * is plain gray, so a pixel exactly Color.RED can only come from the red delete control a selected
 * sticker draws. Tests must call open first: it sets the editor and picture fields that the other
 * helpers read. Gestures go through AppRunner.gesture on the picture layout, and addSticker
 * returns the new sticker as the layout's last child.
 */
package com.rennoto.waterphotoreflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sticker.StickerView;

/** Jobs 6 and 7: the sticker dialog, and moving, scaling, selecting and deleting stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    private EditActivity editor;
    private ViewGroup picture;

    private void open() throws Exception {
        editor = new AppRunner(AppRunner.photo(Color.GRAY, Color.GRAY)).editor;
        picture = (ViewGroup) editor.findViewById(R.id.ll_1);
    }

    private Dialog stickerDialog() {
        editor.findViewById(R.id.ll_Sticker).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private StickerView addSticker(int position) {
        Dialog dialog = stickerDialog();
        ((GridView) dialog.findViewById(R.id.gridStickerList)).performItemClick(null, position, position);
        AppRunner.idle();
        assertFalse(dialog.isShowing());
        // The new sticker is appended, so it is the last child.
        return (StickerView) picture.getChildAt(picture.getChildCount() - 1);
    }

    private void touch(float x, float y, float toX, float toY) {
        AppRunner.gesture(picture, x, y, toX, toY);
    }

    @Test
    public void dialogShowsEachSetAndItsBackButtonClosesIt() throws Exception {
        open();
        Dialog dialog = stickerDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridStickerList);
        // The first set holds 20 stickers. Buttons c2, c3, c4 and c1 switch to sets of 20, 17, 20
        // and 20, so the loop ends back on the first set.
        assertEquals(20, grid.getAdapter().getCount());
        int[] buttons = {R.id.c2, R.id.c3, R.id.c4, R.id.c1};
        int[] counts = {20, 17, 20, 20};
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getCount());
        }
        dialog.findViewById(R.id.back_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    private boolean redAt(float x, float y) {
        // Exact equality is safe here because the gray photo never equals Color.RED.
        return AppRunner.draw(picture).getPixel((int) x, (int) y) == Color.RED;
    }

    @Test
    public void stickersMoveScaleTurnTakeTheEditModeAndDelete() throws Exception {
        open();
        // A new sticker is centred, so its 96-pixel square spans cx - 48 to cx + 48.
        float cx = picture.getWidth() / 2f, cy = picture.getHeight() / 2f;
        StickerView first = addSticker(0);
        // in edit mode the red delete control sits on the 96-pixel image's top-left corner
        assertTrue(redAt(cx - 48, cy - 48));

        // Dragging from the centre 60 to the right moves the sticker, so the delete control moves
        // to cx + 12.
        touch(cx, cy, cx + 60, cy);
        assertTrue(redAt(cx + 12, cy - 48));
        // the scale-and-turn control, dragged a quarter turn round and 1.5 times as far out
        touch(cx + 108, cy + 48, cx - 12, cy + 72);
        // After the move, the centre is cx + 60. The control's offset goes from (48, 48) to (-72,
        // 72): the square turns a quarter and grows 1.5 times. The top-left offset (-48, -48)
        // therefore becomes (72, -72), which is cx + 132, cy - 72. The unturned spot cx - 12 must
        // not be red.
        assertTrue(redAt(cx + 132, cy - 72));
        assertFalse(redAt(cx - 12, cy - 72));
        int colour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.a1).getPixel(48, 48);
        // Checks that a point inside the turned, enlarged sticker shows the colour at the centre
        // of drawable a1.
        assertEquals(colour, AppRunner.draw(picture).getPixel((int) cx + 120, (int) cy));

        // The second sticker lands at the centre and takes the edit mode, so the first sticker's
        // control disappears.
        addSticker(1);
        assertTrue(redAt(cx - 48, cy - 48));
        assertFalse(redAt(cx + 132, cy - 72));

        // cx + 106 lies inside the enlarged first sticker but past the second one's edge at cx +
        // 48, so a tap there selects the first sticker.
        touch(cx + 106, cy, cx + 106, cy);
        assertTrue(redAt(cx + 132, cy - 72));
        assertFalse(redAt(cx - 48, cy - 48));

        // A tap on empty space deselects every sticker.
        touch(20, 20, 20, 20);
        assertFalse(redAt(cx + 132, cy - 72));
        assertFalse(redAt(cx - 48, cy - 48));

        touch(cx + 106, cy, cx + 106, cy);
        int stickers = picture.getChildCount();
        // With the first sticker reselected, a tap on its delete control removes it from the
        // layout.
        touch(cx + 132, cy - 72, cx + 132, cy - 72);
        assertEquals(stickers - 1, picture.getChildCount());
        assertEquals(null, first.getParent());
    }
}
