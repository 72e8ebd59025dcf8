package com.rennoto.waterphotoreflection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rennoto.waterphotoreflection.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Runs the app as a user would: the launcher, its photo picker answered with a file, the editor.
 */
public class AppRunner {
    public SplashActivity splash;
    public EditActivity editor;

    public AppRunner(File photo) throws Exception {
        // Glide is one instance per process, but Robolectric drops the main looper's messages
        // between tests, so loads an earlier test left unfinished would never finish here.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(splash);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Intent picked = photo == null ? null : new Intent().setData(Uri.fromFile(photo));
        shadow.receiveResult(pick, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        if (edit != null) {
            editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        }
    }

    /** A 100 by 100 JPEG photo, top half one colour and bottom half another. */
    public static File photo(int top, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bottom);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 100, 50);
        canvas.drawColor(top);
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event on the view, in its own coordinates; the main looper runs after it. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    /** Down at x, y, a move to toX, toY, and up there. */
    public static void gesture(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Item n of a HorizontalListView: the views of its row. */
    public static View item(View list, int n) {
        return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(n);
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
