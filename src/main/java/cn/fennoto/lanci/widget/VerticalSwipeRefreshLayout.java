/*
 * A pull-to-refresh layout that gives up a gesture for good once it turns mostly sideways. A child
 * such as a horizontal pager then keeps the gesture, and every other case is left to
 * SwipeRefreshLayout.
 */
package cn.fennoto.lanci.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只拦截竖向的下拉；横向滑动（如 banner）留给子 View
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The system's scaled touch slop: the horizontal travel, in pixels, that must be passed before
     * a gesture counts as sideways.
     */
    private final int mTouchSlop;
    private float mPrevX;
    private float mPrevY;
    /**
     * Set once the current gesture has been judged sideways. It stays set until the next
     * ACTION_DOWN, so the rest of the gesture is never intercepted, even if it turns vertical
     * later.
     */
    private boolean mDeclined;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                // Each new gesture starts undecided and measures from where the finger first
                // touched.
                mDeclined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - mPrevX);
                float dy = Math.abs(event.getY() - mPrevY);
                // Distances are measured from the down point, not from the last move. With a slop
                // of 16 px, a move of dx 20, dy 5 declines; dx 20, dy 30 and dx 10, dy 2 both go
                // on to the parent's own check.
                if (mDeclined || (dx > mTouchSlop && dx > dy)) {
                    mDeclined = true;
                    // Returning false keeps the events flowing to the child.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
