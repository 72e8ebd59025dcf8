/*
 * Drives the editor through Robolectric to check saving and sharing. Saving writes a JPEG into the
 * app folder on external storage, tells the media scanner about it and opens the share screen. The
 * share screen's buttons send that file, and its home button passes a "ToHome" result back through
 * the editor to the start screen. Each test either grants or withholds the storage permission
 * before pressing save. The failure test blocks the folder by putting a plain file at its path.
 */
package com.rennoto.waterphotoreflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 10: Save writes the picture, ShareActivity shares it and leads home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * The directory saving is expected to write into. Every test uses the same path, so one test
     * can take it over with a plain file to force a failed save.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);

    @Test
    public void saveWritesThePictureAndShareLeadsHome() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Granting WRITE_EXTERNAL_STORAGE first sends save down its writing path instead of the
        // permission request checked in the last test.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner app = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE));
        EditActivity editor = app.editor;
        // A water effect and a sticker are added first, so the saved picture holds every layer.
        // The sticker is still in edit mode when save is pressed.
        editor.findViewById(R.id.ll_weffect).performClick();
        AppRunner.item(editor.findViewById(R.id.grid_watereffct), 3).performClick();
        editor.findViewById(R.id.ll_Sticker).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        // Lets posted work finish, so the sticker is in the layout before saving.
        AppRunner.idle();

        editor.findViewById(R.id.save).performClick();
        // Exactly one file must appear, named as eight digits, an underscore, six digits and
        // ".jpeg".
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // The first broadcast must be the media scan for that same file.
        Intent scan = shadowOf(application).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The live layout is drawn after saving and compared with the decoded file pixel by pixel.
        Bitmap shown = AppRunner.draw(editor.findViewById(R.id.ll_1));
        assertEquals(shown.getWidth(), jpeg.getWidth());
        int cx = jpeg.getWidth() / 2, cy = jpeg.getHeight() / 2;
        // photo and water, reflection, the sticker, and no delete control: it left edit mode
        int[][] points = {{5, 5}, {5, jpeg.getHeight() - 5}, {cx, cy}, {cx - 48, cy - 48}};
        for (int[] p : points) {
            int a = jpeg.getPixel(p[0], p[1]), b = shown.getPixel(p[0], p[1]);
            // JPEG keeps no alpha: the translucent reflection comes out as if over black
            float alpha = Color.alpha(b) / 255f;
            // A shown pixel with red 255 at alpha 180 gives 255 * 180 / 255 = 180 in the JPEG. The
            // tolerance of 12 absorbs compression error.
            assertEquals(Color.red(b) * alpha, Color.red(a), 12);
            assertEquals(Color.green(b) * alpha, Color.green(a), 12);
            assertEquals(Color.blue(b) * alpha, Color.blue(a), 12);
        }
        // Pure red at this corner would be the sticker's delete control, so the file itself must
        // lack it, whatever the live view shows.
        assertFalse(jpeg.getPixel(cx - 48, cy - 48) == Color.RED);

        // Robolectric only records the launch with request code 20, so the share screen is built
        // by hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(20, started.requestCode);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started.intent).setup().get();
        Bitmap preview = ((BitmapDrawable) ((android.widget.ImageView) share.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertEquals(jpeg.getWidth(), preview.getWidth());

        share.findViewById(R.id.btn_share).performClick();
        // Share must start a chooser wrapping ACTION_SEND, typed image/jpeg, with the saved file's
        // URI as EXTRA_STREAM.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btn_home).performClick();
        assertTrue(share.isFinishing());
        // Results are not delivered automatically, so the share screen's result code and intent
        // are handed to the editor by hand.
        shadowOf(editor).receiveResult(started.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent home = shadowOf(editor).getResultIntent();
        assertTrue(home.getBooleanExtra("ToHome", false));
        // The editor's result is then passed to the start screen, which must stay open: home
        // returns there rather than closing the app.
        shadowOf(app.splash).receiveResult(app.editor.getIntent(), Activity.RESULT_OK, home);
        assertFalse(app.splash.isFinishing());
    }

    @Test
    public void aSaveThatFailsIsNotShownAsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditActivity editor = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE)).editor;
        // A plain file now sits at the folder's path, so the folder cannot be used as a directory
        // and the save fails. Then no share screen opens, a toast reports the failure and no scan
        // is broadcast.
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void saveWithoutStoragePermissionOnlyAsksForIt() throws Exception {
        EditActivity editor = new AppRunner(AppRunner.photo(Color.RED, Color.BLUE)).editor;
        editor.findViewById(R.id.save).performClick();
        // Without the permission, save only requests it, with request code 5. listFiles returns
        // null because nothing exists at the folder path yet.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertNull(folder.listFiles());
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(editor).getNextStartedActivity().getAction());
    }
}
