// Stand-in for com.pluscubed:recycler-fast-scroll (no registry serves it): a thin bar beside a
// RecyclerView with a handle that follows the list's scroll position and scrolls the list when dragged.
package com.pluscubed.recyclerfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerFastScroller extends View {

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public RecyclerFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(0xFF888888);
    }

    public void setHandleNormalColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    /** The share of the list that is scrolled past, from 0 to 1. */
    private float scrolledShare() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0f : Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) range);
    }

    private float handleHeight() {
        return Math.max(getWidth() * 2f, getHeight() / 8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null) return;
        float top = scrolledShare() * (getHeight() - handleHeight());
        canvas.drawRect(0, top, getWidth(), top + handleHeight(), handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return false;
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return action == MotionEvent.ACTION_UP;
        float share = Math.max(0f, Math.min(1f, (event.getY() - handleHeight() / 2) / (getHeight() - handleHeight())));
        int count = recyclerView.getAdapter().getItemCount();
        if (count > 0) recyclerView.scrollToPosition(Math.round(share * (count - 1)));
        invalidate();
        return true;
    }
}
