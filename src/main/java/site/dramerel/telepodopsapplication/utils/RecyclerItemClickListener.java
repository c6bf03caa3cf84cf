/*
 * Turns raw touches on a RecyclerView into item taps and long presses. RecyclerView hands each
 * touch to onInterceptTouchEvent, which feeds a GestureDetector built in the constructor. The
 * detector's callbacks find the item view under the touch point and pass it, with its adapter
 * position, to the OnItemClickListener given at construction. Only a completed single tap takes
 * over the touch stream; long presses are reported without taking it.
 */
package site.dramerel.telepodopsapplication.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on a RecyclerView's items, with the item's adapter position.
 * Touches outside every item are ignored.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    /**
     * The detector's callbacks capture recyclerView, so positions are always looked up in this
     * list; the instance should be added to that same list.
     */
    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1), for example for
                // a child being removed, and that value is passed on unchanged.
                RecyclerItemClickListener.this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerItemClickListener.this.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    /**
     * A tap on an item is consumed here, so the item's own views do not also handle it.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Down and move events return false here, so scrolling and the children still get them.
        // The long press is raised by the detector's own timer, not through this return value.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
