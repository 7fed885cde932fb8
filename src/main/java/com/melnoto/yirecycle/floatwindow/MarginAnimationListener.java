/*
 * Animation listener that, when an animation ends, writes fixed margins into the given layout
 * params, reapplies them to the target view and clears its animation. The new position is then
 * held by layout rather than by the animation.
 */
package com.melnoto.yirecycle.floatwindow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class MarginAnimationListener implements Animation.AnimationListener {

    final FloatWindowView owner;

    private final RelativeLayout.LayoutParams layoutParams;
    private final int leftMargin;
    private final int topMargin;
    private final int rightMargin;
    private final int bottomMargin;
    private final View targetView;

    MarginAnimationListener(FloatWindowView owner, RelativeLayout.LayoutParams layoutParams, int leftMargin, int topMargin, int rightMargin, int bottomMargin,
                                   View targetView){
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationEnd( Animation animation ) {
        // The four margins were captured at construction; the same params object is changed in
        // place and set back on the view, which requests a new layout.
        layoutParams.setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                bottomMargin);

        targetView.setLayoutParams(layoutParams);
        // Clearing the animation drops its transform so that it is not drawn on top of the new
        // margins.
        targetView.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat( Animation animation ) {
        // nothing
    }

    @Override
    public final void onAnimationStart( Animation animation ) {
        // nothing
    }
}
