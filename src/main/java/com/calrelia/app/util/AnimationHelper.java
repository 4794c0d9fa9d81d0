/*
 * Static wrappers around the ViewAnimator builder that start fade, rotation, translation and width
 * animations on views. Each call builds its animation, starts it and returns without waiting.
 * Methods that chain views with andAnimate run them together under one duration and interpolator.
 * Nothing is stored between calls, so callers pair the methods themselves, such as a fade-out
 * followed by the matching fade-in. Durations are in milliseconds and range from 0 to 500.
 */
package com.calrelia.app.util;

import android.view.View;

public class AnimationHelper {

  /**
   * All three views go from fully opaque to transparent together in 200 ms on an accelerating
   * curve; the start value 1 is forced, so a view that is already hidden jumps to opaque first.
   */
  public static void fadeOutThreeViews(View v1, View v2, View slipButton) {
    com.github.florent37.viewanimator.ViewAnimator.animate(v1)
            .alpha(1f, 0f)
            .andAnimate(v2)
            .alpha(1f, 0f)
            .andAnimate(slipButton)
            .alpha(1f, 0f).accelerate().duration(200).start();
  }

  /**
   * Reverse of fadeOutThreeViews: all three views start at alpha 0 and reach 1 together in 200 ms.
   */
  public static void fadeInThreeViews(View v1, View v2, View slipButton) {
    com.github.florent37.viewanimator.ViewAnimator.animate(v1)
            .alpha(0f, 1f)
            .andAnimate(v2)
            .alpha(0f, 1f)
            .andAnimate(slipButton)
            .alpha(0f, 1f).accelerate().duration(200).start();
  }

  /**
   * Only slipButton is animated; its horizontal translation returns to 0 over 200 ms.
   */
  public static void resetTranslationX(View vitualFocusView,View slipButton) {
    com.github.florent37.viewanimator.ViewAnimator.animate(
            slipButton)
            .translationX(0f)
            .duration(200)
            .start();
  }

  /**
   * The target is the parent's measured width minus the button's, which puts the button flush with
   * the right edge when it starts at x 0. Example: parent 400 px and button 100 px give
   * translationX 300. Both views need to have been measured, or the widths read as 0.
   */
  public static void translateToEdge(View parent,View slipButton) {
    int i = parent.getMeasuredWidth() - slipButton.getMeasuredWidth();
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .translationX(((float) (i)))
            .duration(200)
            .start();
  }

  /**
   * Width grows from toPxWidth(12) to toPxWidth(40) over 300 ms, with the pixel values taken from
   * the ScreenAdapter.
   */
  public static void animateSizeDp(View view, ScreenAdapter adapter) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .width(adapter. toPxWidth(12),adapter. toPxWidth(40))
            .duration(300)
            .start();
  }

  /**
   * fromView grows from the 12 width to the 40 width while toView shrinks the other way, together.
   * The same view passed twice returns early, because it cannot run both width animations at once.
   */
  public static void swapSizesDp(View fromView, View toView, ScreenAdapter adapter) {
    if (fromView == toView) return;
    com.github.florent37.viewanimator.ViewAnimator.animate(fromView)
            .width(adapter. toPxWidth(12),adapter. toPxWidth(40))
            .andAnimate(toView)
            .width(adapter. toPxWidth(40),adapter. toPxWidth(12))
            .accelerate()
            .duration(300)
            .start();
  }

  /**
   * Rotates 0 to 180 degrees in 300 ms; flipBack continues 180 to 360, which ends at the same look
   * as 0.
   */
  public static void flipForward(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .rotation(0f, 180f)
            .duration(300)
            .start();
  }

  public static void flipBack(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .rotation(180f, 360f)
            .duration(300)
            .start();
  }

  /**
   * Only the end value is given, so the fade starts from the view's current alpha.
   */
  public static void fadeOut(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(0f)
            .duration(300)
            .start();
  }

  public static void fadeIn(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(1f)
            .duration(300)
            .start();
  }

  /**
   * Same 300 ms fade to full opacity as fadeIn.
   */
  public static void fadeInDuplicate(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(1f)
            .duration(300)
            .start();
  }

  /**
   * Same 300 ms fade to transparent as fadeOut.
   */
  public static void fadeOutDuplicate(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(0f)
            .duration(300)
            .start();
  }

  /**
   * A 500 ms fade to full opacity, starting from the current alpha.
   */
  public static void fadeInSlow(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(1f)
            .duration(500)
            .start();
  }

  public static void fadeOutSlow(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(0f)
            .duration(500)
            .start();
  }

  public static void fadeInMedium(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(1f)
            .duration(300)
            .start();
  }

  public static void fadeOutMedium(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .alpha(0f)
            .duration(300)
            .start();
  }

  /**
   * Same half turn as flipForward, with an accelerating curve.
   */
  public static void flipForwardBounce(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .rotation(0f, 180f)
            .duration(300)
            .accelerate()
            .start();
  }

  public static void flipBackBounce(View view) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view)
            .rotation(180f, 360f)
            .duration(300)
            .accelerate()
            .start();
  }

  /**
   * Animates translationY, not X, back to 0 over 300 ms.
   */
  public static void resetTranslationXAnimated(View slipButton) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .translationY(0f)
            .duration(300)
            .accelerate()
            .start();
  }

  /**
   * Vertical translation from `from` to `to` pixels over 400 ms; translateXRangeAgain does the
   * same.
   */
  public static void translateXRange(View view, int from, int to) {
    com.github.florent37.viewanimator.ViewAnimator.animate(
            view)
            .translationY(from, to)
            .duration(400)
            .start();
  }

  public static void translateXRangeAgain(View slipButton, int negative, int negative2) {
    com.github.florent37.viewanimator.ViewAnimator.animate(
            slipButton)
            .translationY(negative, negative2)
            .duration(400)
            .start();
  }

  /**
   * With b true the view slides down from one full height above into place; with b false it slides
   * up by its own height. Both use the measured height, so an unmeasured view does not move.
   */
  public static void slideVertical(View view, boolean b) {
    if(b){
    com.github.florent37.viewanimator.ViewAnimator.animate(
            view)
            .translationY(-view.getMeasuredHeight(), 0f)
            .duration(400)
            .start();
    }else {
      com.github.florent37.viewanimator.ViewAnimator.animate(
              view)
              .translationY(0, -view.getMeasuredHeight())
              .duration(400)
              .start();
    }
  }

  /**
   * Fades in over 500 ms and calls listener when the animation starts.
   */
  public static void fadeInWithListener(View slipButton, com.github.florent37.viewanimator.AnimationListener.Start listener) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .alpha(1f)
            .duration(500)
            .onStart(listener)
            .start();
  }

  /**
   * Fades out over 500 ms and calls listener once the animation stops, for example to hide the
   * view afterwards.
   */
  public static void fadeOutWithListener(View slipButton, com.github.florent37.viewanimator.AnimationListener.Stop listener) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .alpha(0f)
            .duration(500)
            .onStop(listener)
            .start();
  }

  /**
   * 300 ms fade in, with listener called on stop.
   */
  public static void fadeInWithListenerShort(View slipButton, com.github.florent37.viewanimator.AnimationListener.Stop listener) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .alpha(1f)
            .duration(300)
            .onStop(listener)
            .start();
  }

  public static void fadeOutWithListenerShort(View slipButton, com.github.florent37.viewanimator.AnimationListener.Stop listener) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .alpha(0f)
            .duration(300)
            .onStop(listener)
            .start();
  }

  /**
   * A duration of 0 applies translationY = move at once through the animator.
   */
  public static void translateXInstant(View slipButton2, int move) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton2)
            .translationY(move)
            .duration(0)
            .accelerate()
            .start();
  }

  /**
   * Animates translationY to the given value over 300 ms, accelerating.
   */
  public static void translateXAnimated(View slipButton, int translationX) {
    com.github.florent37.viewanimator.ViewAnimator.animate(slipButton)
            .translationY(translationX)
            .duration(300)
            .accelerate()
            .start();
  }

  /**
   * Sets translationX, not rotation, to rot with no animation time.
   */
  public static void rotateTo(View view, int rot) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view).translationX(rot).duration(0).start();
  }

  /**
   * view1 slides back to translationX 0 while view2 turns 0 to 180 degrees, in one 300 ms run.
   */
  public static void flipToView(View view1, View view2) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view1).translationX(0f)
            .andAnimate(view2)
            .rotation(0, 180)
            .accelerate()
            .duration(300)
            .start();
  }

  /**
   * view1 moves to translationX rot while view2 finishes the turn from 180 to 360 degrees.
   */
  public static void rotateAndFlip(View view1, View view2, int rot) {
    com.github.florent37.viewanimator.ViewAnimator.animate(view1).translationX(rot)
            .andAnimate(view2)
            .rotation(180, 360)
            .accelerate()
            .duration(300)
            .start();
  }



}
