/*
 * Holds the view an indicator is drawn on and gives subclasses its size. It also builds the
 * subclass's animators lazily and starts or ends them.
 */
package com.dralevan.libxrecycler.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * An indicator drawn on a target view, which its animators move.
 */
public abstract class BaseIndicatorController {

    private View target;
    private List<Animator> animators;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    /**
     * setTarget must come first; until then target is null and this call throws.
     */
    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    /** Starts the animators (creating them the first time) or ends them. */
    public void setAnimating(boolean animating) {
        // The first call with true only builds the animators through createAnimation. Later calls
        // start or end each one, and a false before any true does nothing.
        if (animators == null) {
            if (animating) {
                animators = createAnimation();
            }
            return;
        }
        for (Animator animator : animators) {
            if (animating) {
                animator.start();
            } else {
                animator.end();
            }
        }
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
