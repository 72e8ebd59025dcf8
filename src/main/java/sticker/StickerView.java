/*
 * Keeps the image's placement in one Matrix that maps bitmap pixels to view coordinates, and
 * drawing, hit testing and every gesture go through it. Each touch sequence runs in order:
 * ACTION_DOWN picks a mode from where the finger lands, ACTION_MOVE applies the change for that
 * mode, and ACTION_UP or any other action resets it. The operation listener must be set before the
 * image is touched or its delete control is released, since those calls make no null check.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image on the picture with a position, size and angle of its own. The view fills the frame
 * it is added to; touches that miss the image and its controls are not consumed, so they reach
 * the views below. In edit mode it draws a frame, a delete control on the top-left corner and a
 * scale-and-turn control on the bottom-right corner.
 */
public class StickerView extends View {
    private static final float CONTROL_RADIUS = 24;
    private static final int NONE = 0, DRAG = 1, SCALE_TURN = 2, DELETE = 3;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * False until the image has been centred; it is reset whenever a new bitmap is set, so the
     * next bitmap is centred too.
     */
    private boolean placed;
    private boolean inEdit;
    private int mode = NONE;
    /**
     * The previous touch point, so each move applies only the change since the last event.
     */
    private float lastX, lastY;
    private StickerOperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface StickerOperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Centres the image at its own size once the view has a size.
     */
    private void place() {
        if (!placed && bitmap != null && getWidth() > 0) {
            // Example: a 200 by 100 bitmap in a 400 by 300 view starts at (100, 100).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f,
                    (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * The image's corners in view coordinates, clockwise from the top-left, then its centre.
     */
    private float[] outline() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Pairs of x, y: indexes 0-1 are the top-left corner, 2-3 top-right, 4-5 bottom-right, 6-7
        // bottom-left and 8-9 the centre.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = outline();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last edge back to the first corner, closing the frame.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(p[0], p[1], CONTROL_RADIUS, deletePaint);
            canvas.drawCircle(p[4], p[5], CONTROL_RADIUS, scalePaint);
        }
    }

    private boolean isNear(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= CONTROL_RADIUS;
    }

    private boolean isOnImage(float x, float y) {
        // Mapping the touch back into bitmap pixels makes the test follow rotation and scale, not
        // just the upright bounds.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] p = outline();
                // The controls are tested before the image, so a touch on a corner that is also
                // inside the image picks the control; outside edit mode only the image counts.
                if (inEdit && isNear(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (inEdit && isNear(x, y, p[4], p[5])) {
                    mode = SCALE_TURN;
                } else if (isOnImage(x, y)) {
                    mode = DRAG;
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                } else {
                    // Returning false on ACTION_DOWN lets the touch reach the views below, and the
                    // rest of that sequence is not delivered here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_TURN) {
                    float[] c = outline();
                    double before = Math.hypot(lastX - c[8], lastY - c[9]);
                    // Distance and angle are measured from the image centre, and a last point
                    // exactly on the centre would divide by zero, so that move is skipped. Moving
                    // from 50 to 100 pixels away from the centre scales the image by 2.
                    if (before > 0) {
                        float scale = (float) (Math.hypot(x - c[8], y - c[9]) / before);
                        float turn = (float) Math.toDegrees(Math.atan2(y - c[9], x - c[8])
                                - Math.atan2(lastY - c[9], lastX - c[8]));
                        matrix.postScale(scale, scale, c[8], c[9]);
                        matrix.postRotate(turn, c[8], c[9]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float[] corners = outline();
                // Delete fires only if the finger is still on the delete control when lifted, so
                // sliding off it cancels the delete.
                if (mode == DELETE && isNear(x, y, corners[0], corners[1])) {
                    operationListener.onDelete();
                }
                mode = NONE;
                break;
            default:
                mode = NONE;
        }
        // Recorded after every handled event, including ACTION_DOWN, so the first move is measured
        // from the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
