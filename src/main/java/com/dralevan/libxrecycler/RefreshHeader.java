/*
 * Tracks a pull through its states. onMove grows or shrinks the square by the drag and arms it
 * once it reaches trigger. releaseAction either collapses it, or enters refreshing, holding the
 * size at trigger and starting the indicator. refreshComplete stops the indicator and collapses
 * the square. The indicator draws on this view only while refreshing.
 */
package com.dralevan.libxrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dralevan.libxrecycler.indicator.BaseIndicatorController;
import com.dralevan.libxrecycler.indicator.SemiCircleSpinIndicator;

/**
 * Row 0 of an XRecyclerView: a square as high as the pull (none at rest) that spins the indicator
 * while refreshing.
 */
class RefreshHeader extends View implements BaseRefreshHeader {

    private final BaseIndicatorController indicator = new SemiCircleSpinIndicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fifty dp in pixels, for example 100 on a density of 2. This is both the arming size and the
     * size held while refreshing.
     */
    private final int trigger;
    private int state = STATE_NORMAL;

    RefreshHeader(Context context) {
        super(context);
        trigger = (int) (50 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GRAY);
        indicator.setTarget(this);
        // The view starts at 0×0, so the row takes no space until it is pulled.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
    }

    private void setSize(int size) {
        getLayoutParams().width = size;
        getLayoutParams().height = size;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_REFRESHING) {
            indicator.draw(canvas, paint);
        }
    }

    @Override
    public void onMove(float delta) {
        // While refreshing, drags are ignored so the size stays at trigger.
        if (state == STATE_REFRESHING) {
            return;
        }
        // The size is clamped at 0 so an upward drag cannot make it negative. For example, a
        // height of 80 plus a delta of 30 gives 110, which is at least 100 and so arms the
        // refresh.
        int size = Math.max(0, getLayoutParams().height + (int) delta);
        setSize(size);
        state = size >= trigger ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
    }

    @Override
    public boolean releaseAction() {
        if (state != STATE_RELEASE_TO_REFRESH) {
            // Returning false tells the caller that no refresh began.
            setSize(0);
            return false;
        }
        state = STATE_REFRESHING;
        setSize(trigger);
        indicator.setAnimating(true);
        return true;
    }

    @Override
    public void refreshComplete() {
        // The next onMove sets the state again from the size alone.
        state = STATE_DONE;
        indicator.setAnimating(false);
        setSize(0);
    }
}
