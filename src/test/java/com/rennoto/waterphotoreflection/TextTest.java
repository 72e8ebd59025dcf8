/*
 * Drives the text dialog opened from the editor's text button. The test types text, picks a font,
 * a colour, gravity and keyboard, and presses done. It then checks that a TextStickerView joins
 * the picture and that green text appears both in ImageHolder.image and in the drawn picture. The
 * second test shows that done with an empty field keeps the dialog open and adds nothing.
 * openTextDialog also sets the editor and picture fields used afterwards.
 */
package com.rennoto.waterphotoreflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sticker.TextStickerView;

/** Job 8: the text dialog puts styled text on the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    private EditActivity editor;
    private ViewGroup picture;

    private Dialog openTextDialog() throws Exception {
        editor = new AppRunner(AppRunner.photo(Color.GRAY, Color.GRAY)).editor;
        picture = (ViewGroup) editor.findViewById(R.id.ll_1);
        editor.findViewById(R.id.lltext).performClick();
        AppRunner.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Counts pixels exactly equal to the colour across the whole bitmap.
     */
    private static int count(Bitmap shot, int colour) {
        int found = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                found += shot.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void doneAddsTheTypedTextInItsColourAsAMovableSticker() throws Exception {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Wave");
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        // The font button shows the font list, which holds 19 entries. The colour button hides it
        // again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        GridView fonts = (GridView) dialog.findViewById(R.id.gvfontlist);
        assertEquals(19, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 12, 12);
        dialog.findViewById(R.id.iv_color).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        // palette entry 6 is the full colour of hue 120: pure green
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 6, 6);
        // Gravity and keyboard are pressed so that done runs after them; their effect is not
        // asserted.
        dialog.findViewById(R.id.iv_gravity).performClick();
        dialog.findViewById(R.id.iv_keyboard).performClick();
        int before = picture.getChildCount();
        dialog.findViewById(R.id.iv_done).performClick();
        AppRunner.idle();

        assertFalse(dialog.isShowing());
        assertEquals(before + 1, picture.getChildCount());
        TextStickerView text = (TextStickerView) picture.getChildAt(before);
        // After done, ImageHolder.image holds the rendered text bitmap. More than 50 pure green
        // pixels must appear there and in the picture.
        Bitmap rendered = ImageHolder.image;
        assertTrue(count(rendered, Color.GREEN) > 50);
        assertTrue(count(AppRunner.draw(picture), Color.GREEN) > 50);

        // dragging moves it; the delete control on its top-left corner removes it
        float left = (picture.getWidth() - rendered.getWidth()) / 2f;
        // The text starts centred. For example, a 400-pixel picture with a 100-pixel render gives
        // left = 150.
        float top = (picture.getHeight() - rendered.getHeight()) / 2f;
        float x = left + rendered.getWidth() / 2f, y = top + rendered.getHeight() / 2f;
        AppRunner.gesture(picture, x, y, x, y + 40);
        // After the 40-pixel drag, the top-left corner is at (left, top + 40); tapping there hits
        // the delete control.
        AppRunner.gesture(picture, left, top + 40, left, top + 40);
        assertEquals(null, text.getParent());
    }

    @Test
    public void doneWithAnEmptyFieldAddsNothing() throws Exception {
        Dialog dialog = openTextDialog();
        int before = picture.getChildCount();
        dialog.findViewById(R.id.iv_done).performClick();
        // The toast text must match exactly, and the picture's child count must not change.
        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        assertEquals(before, picture.getChildCount());
        assertTrue(dialog.isShowing());
    }
}
