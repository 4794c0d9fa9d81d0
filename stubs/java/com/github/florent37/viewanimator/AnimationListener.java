/* Stand-in for ViewAnimator's AnimationListener (com.github.florent37:viewanimator 1.0.5/1.1.0, not served by Maven Central). */
package com.github.florent37.viewanimator;

/** Callbacks for the start and the end of a ViewAnimator run. */
public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
