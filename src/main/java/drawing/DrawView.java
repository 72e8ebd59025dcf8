/*
 * A custom View that turns touch input into a growing list of DrawPoints and redraws all of them
 * on each onDraw. onTouch builds currentPoint from MOVE events, and from an UP that directly
 * follows a DOWN (a tap). It appends the point unless it shares an x or y with the last stored
 * point, tells the PointListener, and invalidates the view. The static frameIndex is reset to 0
 * here and advanced by each DrawPoint.draw, so a point's bitmap depends on its place in the list.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements
        View.OnTouchListener {
	private PointListener pointListener;
    /**
     * Grows with every accepted touch and is never trimmed here; every entry is drawn on each
     * onDraw.
     */
    List<DrawPoint> points = new ArrayList<DrawPoint>();
    Paint paint = new Paint();
    public DrawPoint currentPoint;
    int brushSize=30;
    String touchFlag = "";
    /**
     * True only between a DOWN and the next MOVE, which lets an UP tell a tap apart from the end
     * of a drag.
     */
    private boolean touchStarted = true;
    /**
     * Shared by all DrawView and DrawPoint instances; this view resets it to 0 and DrawPoint.draw
     * advances it.
     */
    public static int frameIndex = 0;
    int counter=0;
    public static int animationFrames;
    public DrawView(Context context) {
        super(context);
        setFocusable(false);
        setFocusableInTouchMode(false);
        this.setOnTouchListener(this);

        paint.setAntiAlias(true);
    }
    public void refresh()
    {
        invalidate();
        System.gc();
    }
    @Override
    public void onDraw(Canvas canvas) {
        for (DrawPoint point : points) {
            point.draw(canvas);
            Log.d("DrawView", "pointcount: " + points.size());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        frameIndex = 0;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Because this is cleared on MOVE, the UP at the end of a drag adds nothing, while a
            // tap adds its point on UP.
            touchStarted = false;
            frameIndex = 0;
            Log.d("DrawView", "onTouch222: " + event.getX() + event.getY());
            currentPoint = new DrawPoint(event.getX(), event.getY());
            refresh();


        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("DrawView", "onTouch111: " + event.getX() + event.getY());
            touchStarted = true;

        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (touchStarted) {
                    Log.d("DrawView", "onTouch: " + event.getX() + event.getY());
                    frameIndex = 0;
                    currentPoint = new DrawPoint(event.getX(), event.getY());
                    refresh();

                    touchStarted = false;
                }

            } else {
                // Other actions, such as CANCEL, return false without touching points or calling
                // the listener.
                System.gc();
                return false;
            }

        }
        System.gc();
        // A DOWN also reaches this block, with the previous currentPoint unchanged, so the
        // duplicate check rejects it but the listener is still called.
        if (currentPoint != null) {
            // Example: if the last stored point is (10, 20), then (10, 35) is skipped and (11, 35)
            // is appended.
            if (points.size() > 0)
            {
                // A point is only added when both coordinates differ from the last one
                if ((points.get(points.size() - 1).getX() == currentPoint.getX() )||( points.get(points.size() - 1).getY() == currentPoint.getY()) ){

                } else {
                    points.add(currentPoint);
                    refresh();
                }
            } else {
                points.add(currentPoint);
                refresh();
            }



            // Runs for every handled event once currentPoint exists, whether or not the point was
            // appended.
            if (pointListener != null) {
                pointListener.onPointAdded(currentPoint);
            }

                Log.d("DrawView", "point: " + currentPoint.toString());




        }
        return true;
    }

    public interface PointListener {
        public void onPointAdded(DrawPoint currentPoint);
    }


    public void setCallBack(PointListener pointListener) {
        this.pointListener = pointListener;
    }
    /**
     * Only the exact string "true" re-attaches this view as its own touch listener; any other
     * value detaches it, so touches stop adding points.
     */
    public void setIs_touch(String is_touch) {
        touchFlag = is_touch;
        if (touchFlag.equals("true")) {
            this.setOnTouchListener(this);
        }
        else{
            this.setOnTouchListener(null);
        }
    }
}
