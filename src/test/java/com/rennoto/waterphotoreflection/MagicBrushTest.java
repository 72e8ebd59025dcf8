/*
 * Draws on a grey photo with one magic item and then another, and reads pixels from renders of the
 * picture view to see where each item's frame colour appears. Each item's colour is sampled from
 * the centre pixel of its drawable. A match is searched for in a 40 by 40 square, allowing up to 7
 * of difference in each colour channel.
 */
package com.rennoto.waterphotoreflection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: a picked magic item draws its frames where the picture is touched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicBrushTest {
    private View picture;

    private void touch(int action, float x, float y) {
        AppRunner.touch(picture, action, x, y);
    }

    /**
     * A tap is a down and an up at one point, with no move in between.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Whether the frame colour shows in the 40 by 40 square whose top-left corner is x, y. */
    private static boolean shows(Bitmap shot, int colour, int x, int y) {
        // The square must lie inside the bitmap, because getPixel throws for points outside it.
        for (int i = x; i < x + 40; i++) {
            for (int j = y; j < y + 40; j++) {
                int p = shot.getPixel(i, j);
                if (Math.abs(Color.red(p) - Color.red(colour)) < 8 && Math.abs(Color.green(p) - Color.green(colour)) < 8
                        && Math.abs(Color.blue(p) - Color.blue(colour)) < 8) {
                    return true;
                }
            }
        }
        return false;
    }

    private int frameColour(int drawable) {
        Bitmap frame = BitmapFactory.decodeResource(picture.getResources(), drawable);
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    @Test
    public void touchesDrawThePickedItemsFramesAndEarlierStrokesStay() throws Exception {
        EditActivity editor = new AppRunner(AppRunner.photo(Color.GRAY, Color.GRAY)).editor;
        picture = editor.findViewById(R.id.ll_1);
        View magic = editor.findViewById(R.id.grid_magic);
        int hearts = frameColour(R.drawable.h2), item3 = frameColour(R.drawable.f1);

        editor.findViewById(R.id.ll_magic).performClick();
        AppRunner.item(magic, 0).performClick();
        AppRunner.idle();
        // A tap and a two-step stroke must both leave frames at the touched points.
        tap(30, 30);
        touch(MotionEvent.ACTION_DOWN, 30, 100);
        touch(MotionEvent.ACTION_MOVE, 60, 110);
        touch(MotionEvent.ACTION_MOVE, 90, 120);
        touch(MotionEvent.ACTION_UP, 90, 120);
        Bitmap shot = AppRunner.draw(picture);
        assertTrue(shows(shot, hearts, 30, 30));
        assertTrue(shows(shot, hearts, 60, 110));
        assertTrue(shows(shot, hearts, 90, 120));
        // An untouched spot must show no heart colour, so the grey photo itself does not match.
        assertFalse(shows(shot, hearts, 200, 30));

        AppRunner.item(magic, 3).performClick();
        AppRunner.idle();
        tap(200, 30);
        shot = AppRunner.draw(picture);
        // Picking another item keeps the earlier strokes and draws only with the new item.
        assertTrue(shows(shot, hearts, 30, 30));
        assertTrue(shows(shot, item3, 200, 30));
        assertFalse(shows(shot, hearts, 200, 30));

        // After switching to the water tab, a tap must no longer draw the magic item.
        editor.findViewById(R.id.ll_weffect).performClick();
        tap(200, 110);
        shot = AppRunner.draw(picture);
        assertFalse(shows(shot, item3, 200, 110));
    }
}
