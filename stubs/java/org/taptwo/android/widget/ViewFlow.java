// Stand-in for org.taptwo.android.widget.ViewFlow of android-viewflow (Patrik Åkerfeldt, Apache-2.0; an Eclipse
// library project, not served by any registry). A horizontal pager over an Adapter: it shows one adapter view at a
// time, a horizontal fling or swipe moves to the next or previous one, and its FlowIndicator hears each switch.
// Members: those the app's HottestOfferTabActivity calls.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one adapter view at a time, with the index clamped to the adapter's range. The view is
 * replaced on setSelection, on a horizontal fling or on an adapter change, and the indicator is
 * told the index and count after each.
 */
public class ViewFlow extends FrameLayout {

    private Adapter adapter;
    private FlowIndicator indicator;
    private int currentIndex;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showView(currentIndex);
        }

        @Override
        public void onInvalidated() {
            showView(currentIndex);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Pages jump at once on a fling here, while the library's ViewFlow scrolls the
                // views under the finger and snaps to a page.
                setSelection(currentIndex + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        showView(initialPosition);
    }

    public void setSelection(int position) {
        showView(position);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        if (indicator != null) {
            indicator.setViewFlow(this);
            indicator.onSwitched(currentIndex, getCount());
        }
    }

    private int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    private void showView(int position) {
        int count = getCount();
        if (count == 0) {
            removeAllViews();
            currentIndex = 0;
        } else {
            currentIndex = Math.max(0, Math.min(position, count - 1));
            View current = getChildCount() > 0 ? getChildAt(0) : null;
            View view = adapter.getView(currentIndex, null, this);
            if (view != current) {
                removeAllViews();
                if (view.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (indicator != null) {
            indicator.onSwitched(currentIndex, count);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
