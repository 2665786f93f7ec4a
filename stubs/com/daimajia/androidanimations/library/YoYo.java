// Stand-in for the AndroidViewAnimations library's YoYo: plays FadeInDown (fade in while
// dropping from a quarter of the view's height above) as an AnimatorSet.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class YoYo {

    /**
     * The technique is ignored and FadeInDown always played; the library plays the technique
     * given.
     */
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer();
    }

    public static class AnimationComposer {
        private Animator.AnimatorListener listener;
        private long duration = 1000;
        private int repeat;

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public AnimationComposer duration(long ms) {
            duration = ms;
            return this;
        }

        public AnimationComposer repeat(int times) {
            repeat = times;
            return this;
        }

        /**
         * Returns nothing, where the library's playOn returns a YoYoString for stopping.
         */
        public void playOn(View target) {
            float from = target.getHeight() > 0 ? -target.getHeight() / 4f : -50;
            ObjectAnimator fade = ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1);
            ObjectAnimator drop = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, from, 0);
            fade.setRepeatCount(repeat);
            drop.setRepeatCount(repeat);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(fade, drop);
            set.setDuration(duration);
            if (listener != null) {
                set.addListener(listener);
            }
            set.start();
        }
    }
}
