package com.calrelia.app.util;

import android.view.View;

public class AnimationHelper {

  public static void fadeOutThreeViews(View v1, View v2, View slipButton) {
    com.github.florent37.viewanimator.e.a(v1)
            .d(1f, 0f)
            .a(v2)
            .d(1f, 0f)
            .a(slipButton)
            .d(1f, 0f).e().a(200).b();
  }

  public static void fadeInThreeViews(View v1, View v2, View slipButton) {
    com.github.florent37.viewanimator.e.a(v1)
            .d(0f, 1f)
            .a(v2)
            .d(0f, 1f)
            .a(slipButton)
            .d(0f, 1f).e().a(200).b();
  }

  public static void resetTranslationX(View vitualFocusView,View slipButton) {
    com.github.florent37.viewanimator.e.a(
            slipButton)
            .c(0f)
            .a(200)
            .g();
  }

  public static void translateToEdge(View parent,View slipButton) {
    // Parent width minus button width, e.g. 1000 − 200 = 800 px. Both are measured sizes, which
    // are 0 before the first measure pass.
    int i = parent.getMeasuredWidth() - slipButton.getMeasuredWidth();
    com.github.florent37.viewanimator.e.a(slipButton)
            .c(((float) (i)))
            .a(200)
            .g();
  }

  public static void animateSizeDp(View view, ScreenAdapter adapter) {
    com.github.florent37.viewanimator.e.a(view)
            .n(adapter. toPxWidth(12),adapter. toPxWidth(40))
            .a(300)
            .g();
  }

  public static void swapSizesDp(View fromView, View toView, ScreenAdapter adapter) {
    // Nothing runs when both arguments are the same view.
    if (fromView == toView) return;
    // toView receives the same two adapter values in reverse order, 40 then 12.
    com.github.florent37.viewanimator.e.a(fromView)
            .n(adapter. toPxWidth(12),adapter. toPxWidth(40))
            .a(toView)
            .n(adapter. toPxWidth(40),adapter. toPxWidth(12))
            .e()
            .a(300)
            .b();
  }

  public static void flipForward(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .l(0f, 180f)
            .a(300)
            .g();
  }

  public static void flipBack(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .l(180f, 360f)
            .a(300)
            .g();
  }

  public static void fadeOut(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(0f)
            .a(300)
            .g();
  }

  public static void fadeIn(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(1f)
            .a(300)
            .g();
  }

  public static void fadeInDuplicate(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(1f)
            .a(300)
            .g();
  }

  public static void fadeOutDuplicate(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(0f)
            .a(300)
            .g();
  }

  public static void fadeInSlow(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(1f)
            .a(500)
            .g();
  }

  public static void fadeOutSlow(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(0f)
            .a(500)
            .g();
  }

  public static void fadeInMedium(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(1f)
            .a(300)
            .g();
  }

  public static void fadeOutMedium(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .d(0f)
            .a(300)
            .g();
  }

  public static void flipForwardBounce(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .l(0f, 180f)
            .a(300)
            .e()
            .b();
  }

  public static void flipBackBounce(View view) {
    com.github.florent37.viewanimator.e.a(view)
            .l(180f, 360f)
            .a(300)
            .e()
            .b();
  }

  public static void resetTranslationXAnimated(View slipButton) {
    com.github.florent37.viewanimator.e.a(slipButton)
            .b(0f)
            .a(300)
            .e()
            .b();
  }

  public static void translateXRange(View view, int from, int to) {
    com.github.florent37.viewanimator.e.a(
            view)
            .b(from, to)
            .a(400)
            .g();
  }

  public static void translateXRangeAgain(View slipButton, int negative, int negative2) {
    com.github.florent37.viewanimator.e.a(
            slipButton)
            .b(negative, negative2)
            .a(400)
            .g();
  }

  /**
   * True runs from minus the view's measured height to 0, false the reverse; before measuring, the
   * height is 0 and both run from 0 to 0.
   */
  public static void slideVertical(View view, boolean b) {
    if(b){
    com.github.florent37.viewanimator.e.a(
            view)
            .b(-view.getMeasuredHeight(), 0f)
            .a(400)
            .g();
    }else {
      com.github.florent37.viewanimator.e.a(
              view)
              .b(0, -view.getMeasuredHeight())
              .a(400)
              .g();
    }
  }

  public static void fadeInWithListener(View slipButton, com.github.florent37.viewanimator.b.a_2 listener) {
    com.github.florent37.viewanimator.e.a(slipButton)
            .d(1f)
            .a(500)
            .a(listener)
            .g();
  }

  public static void fadeOutWithListener(View slipButton, com.github.florent37.viewanimator.b.b_2 listener) {
    com.github.florent37.viewanimator.e.a(slipButton)
            .d(0f)
            .a(500)
            .a(listener)
            .g();
  }

  public static void fadeInWithListenerShort(View slipButton, com.github.florent37.viewanimator.b.b_2 listener) {
    com.github.florent37.viewanimator.e.a(slipButton)
            .d(1f)
            .a(300)
            .a(listener)
            .g();
  }

  public static void fadeOutWithListenerShort(View slipButton, com.github.florent37.viewanimator.b.b_2 listener) {
    com.github.florent37.viewanimator.e.a(slipButton)
            .d(0f)
            .a(300)
            .a(listener)
            .g();
  }

  public static void translateXInstant(View slipButton2, int move) {
    com.github.florent37.viewanimator.e.a(slipButton2)
            .b(move)
            .a(0)
            .e()
            .b();
  }

  public static void translateXAnimated(View slipButton, int translationX) {
    com.github.florent37.viewanimator.e.a(slipButton)
            .b(translationX)
            .a(300)
            .e()
            .b();
  }

  public static void rotateTo(View view, int rot) {
    com.github.florent37.viewanimator.e.a(view).c(rot).a(0).g();
  }

  public static void flipToView(View view1, View view2) {
    com.github.florent37.viewanimator.e.a(view1).c(0f)
            .a(view2)
            .l(0, 180)
            .e()
            .a(300)
            .b();
  }

  public static void rotateAndFlip(View view1, View view2, int rot) {
    com.github.florent37.viewanimator.e.a(view1).c(rot)
            .a(view2)
            .l(180, 360)
            .e()
            .a(300)
            .b();
  }



}
