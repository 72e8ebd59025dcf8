/*
 * Checks the start screen and the editor it opens. AppRunner given a photo opens the editor
 * showing that bitmap above a translucent, flipped copy. Given null, it stands for a cancelled
 * pick and the start screen stays. The pixel checks draw the ll_1 layout into a bitmap and sample
 * points 5 pixels inside each half, clear of the edges and the seam.
 */
package com.rennoto.waterphotoreflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.rennoto.waterphotoreflection.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 1 and 2: the start screen's picker opens the editor on the photo and its reflection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void pickedPhotoOpensEditorWithFlippedReflection() throws Exception {
        AppRunner app = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE));
        // The picked photo is kept in SplashActivity.selectedBitmap. The editor's original view
        // shows that same object, as assertSame checks.
        assertEquals(100, SplashActivity.selectedBitmap.getWidth());
        ImageView original = (ImageView) app.editor.findViewById(R.id.originalimage);
        ImageView reflected = (ImageView) app.editor.findViewById(R.id.reflactedImg);
        assertSame(SplashActivity.selectedBitmap, ((BitmapDrawable) original.getDrawable()).getBitmap());
        // Image alpha 180 of 255 makes the reflection about 70% opaque.
        assertEquals(180, reflected.getImageAlpha());

        Bitmap picture = AppRunner.draw(app.editor.findViewById(R.id.ll_1));
        int x = picture.getWidth() / 2, half = picture.getHeight() / 2;
        assertColor(Color.RED, picture.getPixel(x, 5));
        assertColor(Color.BLUE, picture.getPixel(x, half - 5));
        // the reflection is the photo upside down: blue first, red at the bottom, at alpha 180
        int top = picture.getPixel(x, half + 5), bottom = picture.getPixel(x, picture.getHeight() - 5);
        assertColor(Color.BLUE, top);
        assertColor(Color.RED, bottom);
        // Checks the alpha of the drawn reflection pixel, allowing 2 either way.
        assertEquals(180, Color.alpha(top), 2);
    }

    /**
     * Compares only the red and blue channels, within 30 each, which is enough to tell red from
     * blue. Green and alpha are not checked.
     */
    private static void assertColor(int expected, int pixel) {
        assertEquals(Color.red(expected), Color.red(pixel), 30);
        assertEquals(Color.blue(expected), Color.blue(pixel), 30);
    }

    @Test
    public void cancelledPickStaysOnStartScreen() throws Exception {
        // A null photo plays a cancelled pick: no editor is made and the start screen does not
        // finish.
        AppRunner app = new AppRunner(null);
        assertNull(app.editor);
        assertFalse(app.splash.isFinishing());
    }

    @Test
    public void backButtonAndBackKeyCloseEditor() throws Exception {
        EditActivity editor = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE)).editor;
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());

        editor = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE)).editor;
        // A full press is sent, down then up, as the system would send it.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }
}
