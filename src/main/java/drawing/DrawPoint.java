/*
 * Stores one touch position and paints one of four EditActivity bitmaps there, with its top-left
 * corner at (x, y). Which bitmap is used depends on the static DrawView.frameIndex, not on the
 * point itself. Each draw call reads that counter and advances it 0→1→2→3→0, so points drawn one
 * after another in a single DrawView.onDraw pass get successive frames.
 */
package drawing;

import android.graphics.Canvas;

import com.rennoto.waterphotoreflection.EditActivity;

public class DrawPoint {
    /**
     * Pixel coordinates taken from MotionEvent.getX/getY in DrawView, used as the bitmap's left
     * and top edges.
     */
    public final float x;
    public final float y;
    public DrawPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }
    // Runs the sleep on the calling thread, since run() is called instead of start()
    public void pause(final int milli)
    {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(milli);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable).run();
    }
    // Cycles through the four frame bitmaps on successive draws
    public void draw(Canvas canvas) {
        // After DrawView resets the counter to 0, the first point drawn gets decor1Bitmap, the
        // second brushBitmap, the third decor3Bitmap, the fourth decor4Bitmap and the fifth
        // decor1Bitmap again.
        if(DrawView.frameIndex == 0)
        {
            DrawView.frameIndex = 1;
            canvas.drawBitmap(EditActivity.decor1Bitmap, x, y, null);
            pause(10);
        }
        else if(DrawView.frameIndex == 1) {
            DrawView.frameIndex = 2;
            pause(10);
            canvas.drawBitmap(EditActivity.brushBitmap, x, y, null);
        }
        else if(DrawView.frameIndex == 2) {
            DrawView.frameIndex = 3;
            pause(10);
            canvas.drawBitmap(EditActivity.decor3Bitmap, x, y, null);
        }
        else if(DrawView.frameIndex == 3) {
            DrawView.frameIndex = 0;
            pause(10);
            canvas.drawBitmap(EditActivity.decor4Bitmap, x, y, null);
        }
        else
        {
            // A frameIndex outside 0 to 3 draws nothing for this point and leaves the counter
            // unchanged.
            System.gc();
        }

    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces "x, y, " with a trailing separator; for example, (12, 40.5) gives "12.0, 40.5,
        // ".
        sb.append(x).append(", ").append(y).append(", ");
        return sb.toString();
    }
}
