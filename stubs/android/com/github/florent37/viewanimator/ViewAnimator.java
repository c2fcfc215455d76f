// Stand-in for ViewAnimator (com.github.florent37.viewanimator.ViewAnimator), which no registry serves: runs on android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

/** A running set of view property animations, started by {@link AnimationBuilder#start()}. */
public class ViewAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    ViewAnimator start(List<Animator> animators) {
        animatorSet.playTogether(animators);
        animatorSet.start();
        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
