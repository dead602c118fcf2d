/*
 * Draws a 120-degree arc and spins the target view continuously, giving a rotating arc loading
 * indicator.
 */
package com.dralevan.libxrecycler.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0f, 0f, getWidth(), getHeight());
        // The arc runs from -60 to +60 degrees, centred on the right-hand side since 0 degrees
        // points right, and fills the view's bounds.
        canvas.drawArc(rectF, -60f, 120f, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<Animator>();
        // One full turn every 600 ms, repeated forever; the animator is started here before being
        // returned.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0.0f, 180.0f, 360.0f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
