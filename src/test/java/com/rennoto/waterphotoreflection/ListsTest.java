/*
 * Opens the editor on a red-over-blue photo before each test, then drives the tab buttons and list
 * items by clicks. assertShown checks the whole tab state at once: only the chosen list is
 * visible, only its icon and label are tinted green, and its row holds the expected number of
 * items. Overlay checks identify the shown drawable by the resource id it was created from.
 */
package com.rennoto.waterphotoreflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Jobs 3, 4, 5's list and 9: the tabs show their lists, and the items lay their images over. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private EditActivity editor;
    private View water, filters, magic;

    @Before
    public void openEditor() throws Exception {
        // AppRunner resets the shared Glide instance, so each test starts from a new editor.
        editor = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE)).editor;
        water = editor.findViewById(R.id.grid_watereffct);
        filters = editor.findViewById(R.id.gallery1);
        magic = editor.findViewById(R.id.grid_magic);
    }

    private void assertShown(View list, int tab, int icon, int label) {
        // Each of the three lists must be visible only if it is the one passed in; the others must
        // be GONE, not INVISIBLE.
        for (View each : new View[]{water, filters, magic}) {
            assertEquals(each == list ? View.VISIBLE : View.GONE, each.getVisibility());
        }
        int green = editor.getResources().getColor(R.color.green_notification);
        int[] icons = {R.id.iv_weffect, R.id.iv_effect, R.id.iv_megic, R.id.iv_sticker, R.id.iv_text};
        int[] labels = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        for (int i = 0; i < 5; i++) {
            // The chosen tab's icon and label must be green, and the other four must be white.
            int colour = icons[i] == icon ? green : Color.WHITE;
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) editor.findViewById(icons[i])).getColorFilter());
            assertEquals(colour, ((TextView) editor.findViewById(labels[i])).getCurrentTextColor());
        }
        // Expected row sizes: 8 items for magic, 15 for filters and 11 for water effects.
        assertEquals(icon == R.id.iv_megic ? 8 : icon == R.id.iv_effect ? 15 : 11,
                ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildCount());
    }

    private static int resourceOf(Drawable drawable) {
        // Robolectric records the resource a drawable was decoded from, so tests compare ids
        // rather than pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void waterItemsLayTheirImageOverThePicture() throws Exception {
        editor.findViewById(R.id.ll_weffect).performClick();
        assertShown(water, R.id.ll_weffect, R.id.iv_weffect, R.id.txt1);
        ImageView overlay = (ImageView) editor.findViewById(R.id.watereffect);
        AppRunner.item(water, 3).performClick();
        // Positions 3 and 5 give w4 and w6, and position 0 clears the overlay.
        assertEquals(R.drawable.w4, resourceOf(overlay.getDrawable()));
        AppRunner.item(water, 5).performClick();
        assertEquals(R.drawable.w6, resourceOf(overlay.getDrawable()));
        AppRunner.item(water, 0).performClick();
        assertNull(overlay.getDrawable());

        // Glide loads the thumbnails on its own threads and posts them back
        ImageView thumbnail = (ImageView) AppRunner.item(water, 10).findViewById(R.id.img_editing);
        // Polls up to 400 times, sleeping 50 ms and advancing the main looper 50 ms each time, so
        // it waits about 20 seconds at most for the posted thumbnail.
        for (int i = 0; i < 400 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void filterItemsLayTheirImageOverThePicture() {
        editor.findViewById(R.id.llfilter).performClick();
        assertShown(filters, R.id.llfilter, R.id.iv_effect, R.id.txt2);
        ImageView overlay = (ImageView) editor.findViewById(R.id.apply_effect);
        AppRunner.item(filters, 2).performClick();
        assertEquals(R.drawable.im3, resourceOf(overlay.getDrawable()));
        // Position 0 removes the overlay instead of laying an image.
        AppRunner.item(filters, 0).performClick();
        assertNull(overlay.getDrawable());
    }

    @Test
    public void magicListRingsThePickedItem() {
        editor.findViewById(R.id.ll_magic).performClick();
        assertShown(magic, R.id.ll_magic, R.id.iv_megic, R.id.txt3);
        AppRunner.item(magic, 3).performClick();
        // Only the clicked position carries the ring background; every other item has none.
        for (int i = 0; i < 8; i++) {
            Drawable ring = AppRunner.item(magic, i).getBackground();
            if (i == 3) {
                assertEquals(R.drawable.crcle_border, resourceOf(ring));
            } else {
                assertNull(ring);
            }
        }
    }

    @Test
    public void tapOnMainFrameHidesTheOpenList() {
        editor.findViewById(R.id.llfilter).performClick();
        // Clicking the main frame must hide the filter list opened just before it.
        editor.findViewById(R.id.main_frm).performClick();
        assertEquals(View.GONE, filters.getVisibility());
    }
}
