package com.rennoto.waterphotoreflection;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app, answers its photo picker with the file named by
 * -Dphoto, and writes screenshots of the start screen and the editor into -Dout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        File out = new File(System.getProperty("out", "target/screenshots")).getAbsoluteFile();
        out.mkdirs();
        AppRunner app = new AppRunner(new File(System.getProperty("photo")));
        save(app.splash, new File(out, "1-start.png"));
        save(app.editor, new File(out, "2-editor.png"));
        System.out.println("Screenshots written to " + out);
    }

    private static void save(Activity activity, File file) throws Exception {
        FileOutputStream stream = new FileOutputStream(file);
        AppRunner.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }
}
