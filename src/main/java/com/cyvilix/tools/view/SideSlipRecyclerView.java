/*
 * Connects one RecordsItemListener to two row gestures. Taps come from a GestureDetector that an
 * item touch listener feeds, and each tap maps to the child under the touch point. Horizontal
 * swipes come from an ItemTouchHelper. Both gestures report only the adapter position and leave
 * any change to the data to the listener.
 */
package com.cyvilix.tools.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyvilix.tools.listener.RecordsItemListener;

/**
 * A list whose rows report a tap and a sideways swipe by adapter position.
 */
public class SideSlipRecyclerView extends RecyclerView {

    public SideSlipRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call adds another touch listener and another ItemTouchHelper, so after a second call
     * each gesture is reported twice.
     */
    public void setRecyclerOnItemClickListener(final RecordsItemListener listener) {
        final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onItemClick(getChildAdapterPosition(child));
                }
                // A tap that lands between rows reports nothing and returns false.
                return child != null;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                // Returning false lets the touch stream go on to the rows and the swipe helper;
                // the detector only watches it.
                return false;
            }
        });
        // Drag flags of 0 turn reordering off, so only LEFT and RIGHT swipes are live.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                listener.onItemRemove(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(this);
    }
}
