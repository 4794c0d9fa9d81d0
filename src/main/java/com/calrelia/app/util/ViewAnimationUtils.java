/*
 * Wraps ViewAnimator calls into named transitions with fixed durations: fades, slides, width
 * changes and rotations for category items, a switch knob, selection indicators, list arrows and
 * player overlays. Each method builds one animation and starts it at once without waiting for it
 * to finish. Views passed together in one call animate in parallel, sharing one duration and
 * interpolator. Methods given a single target value animate from the view's current property, so a
 * repeated call carries on from wherever an earlier animation stopped.
 */
package com.calrelia.app.util;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

/*
 * 动画资源类
 *
 * */
public class ViewAnimationUtils {

    /***
     *
     * 车系的点击隐藏动画
     *
     * ***/
    public static void cattegoryItemClickHiddenAnimation(View textView, View titleCaView, View titleZhView) {
        // Fades all three views from fully visible to invisible together over 200 ms, speeding up
        // as it goes. At alpha 0 they still take up their space in the layout.
        ViewAnimator.animate(textView)
                .alpha(1, 0)
                .andAnimate(titleCaView)
                .alpha(1, 0)
                .andAnimate(titleZhView)
                .alpha(1, 0)
                .accelerate()
                .duration(200)
                .start();
    }

    /***
     *
     * 车系的点击显示动画
     *
     * ***/
    public static void cattegoryItemClickShowAnimation(View textView, View titleCaView, View titleZhView) {

        // The reverse of the hide animation. Each view is first set to alpha 0 and then brought to
        // 1, so it blinks out first even if it was already visible.
        ViewAnimator.animate(textView)
                .alpha(0, 1)
                .andAnimate(titleCaView)
                .alpha(0, 1)
                .andAnimate(titleZhView)
                .alpha(0, 1)
                .accelerate()
                .duration(200)
                .start();
    }


    /**
     * common switch视图缩进动画
     *
     * @param container
     * @param target
     */
    public static void switchCloseAnimation(View container, View target) {
        // Slides target back to its untranslated position over 200 ms.
        ViewAnimator.animate(target)
                .translationX(0)
                .duration(200)
                .start();

    }

    public static void switchOpenAnimation(View container, View target) {
        // The travel equals the free space in the container: a 200 px container with an 80 px knob
        // moves 120 px to the right. Both views must already be measured, or their widths read as
        // 0.
        int x = container.getMeasuredWidth() - target.getMeasuredWidth();
        ViewAnimator.animate(target)
                .translationX(x)
                .duration(200)
                .start();
    }


    /**
     * 车源选择动画
     *
     * @param selectedView
     */
    public static void selectedFirstIndicatorAnimation(View selectedView, ResolutionUtil mResolutionUtil) {

        // Grows the width from 12 to 40, each end first passed through
        // ResolutionUtil.px2dp2pxWidth.
        ViewAnimator.animate(selectedView)
                .width(mResolutionUtil.px2dp2pxWidth(12), mResolutionUtil.px2dp2pxWidth(40))
                .duration(300)
                .start();
    }

    /**
     * 车源选择动画
     *
     * @param selectedView
     * @param reduceView
     */
    public static void selectedCarIndicatorAnimation(View selectedView, View reduceView, ResolutionUtil mResolutionUtil) {
        // Passing the same view for both would ask it to grow and shrink at once, so nothing runs.
        if (selectedView == reduceView) {
            return;
        }

        // The new selection widens from 12 to 40 while the previous one narrows from 40 to 12, in
        // step over 300 ms.
        ViewAnimator.animate(selectedView)
                .width(mResolutionUtil.px2dp2pxWidth(12), mResolutionUtil.px2dp2pxWidth(40))
                .andAnimate(reduceView)
                .width(mResolutionUtil.px2dp2pxWidth(40), mResolutionUtil.px2dp2pxWidth(12))
                .accelerate()
                .duration(300)
                .start();
    }

    /**
     * 伸展车系列表
     *
     * @param imageView
     */
    public static void selectedCarSeriesListStretch(View imageView) {
        // Turns the view half a turn. The shrink method below carries on from 180 to 360, which
        // looks the same as the starting 0.
        ViewAnimator.animate(imageView)
                .rotation(0, 180)
                .duration(300)
                .start();
    }

    /**
     * 收缩车系列表
     *
     * @param imageView
     */
    public static void selectedCarSeriesListStretchShrink(View imageView) {
        ViewAnimator.animate(imageView)
                .rotation(180, 360)
                .duration(300)
                .start();
    }


    /**
     * 车系列表的背景的显示
     *
     * @param categoryListRoot
     */
    public static void carSeriesListRootBgShowAnimation(View categoryListRoot) {
        // With a single alpha value the fade starts from the current opacity, so a call made
        // mid-fade carries on from that level.
        ViewAnimator.animate(categoryListRoot)
                .alpha(1)
                .duration(300)
                .start();
    }

    /**
     * 车系列表的背景的隐藏
     *
     * @param categoryListRoot
     */
    public static void carSeriesListRootBgHiddenAnimation(View categoryListRoot) {
        ViewAnimator.animate(categoryListRoot)
                .alpha(0)
                .duration(300)
                .start();
    }


    /**
     * 位置设置view显示动画
     *
     * @param view
     */
    public static void locationViewShowAnimation(View view) {

        ViewAnimator.animate(view).alpha(1).duration(300).start();
    }

    /**
     * 位置设置隐藏动画
     *
     * @param view
     */
    public static void locationViewHiddenAnimation(View view) {

        ViewAnimator.animate(view).alpha(0).duration(300).start();
    }

    /**
     * 位置设置列表的缩短动画
     *
     * @param listRoot
     */
    public static void locationListShrink(View listRoot, int animstart, int animEnd) {
        // Shrink and tensile below have the same body. Direction and distance come entirely from
        // animstart and animEnd, which are vertical translations.
        ViewAnimator.animate(listRoot)
                .translationY(animstart, animEnd)
                .duration(400)
                .start();

    }

    /**
     * 位置设置列表的伸张
     *
     * @param listRoot
     */
    public static void locationListTensile(View listRoot, int animstart, int animEnd) {
        ViewAnimator.animate(listRoot)
                .translationY(animstart, animEnd)
                .duration(400)
                .start();

    }

    /**
     * 图片标题的显示隐藏动画。
     *
     * @param listRoot
     * @param flag     true 显示
     */
    public static void photoListTitleAnimation(View listRoot, boolean flag) {

        // The distance is the view's measured height. true slides the view down from just above
        // its place into rest; false slides it up by its own height. The view must already be
        // measured.
        if (flag) {
            ViewAnimator.animate(listRoot)
                    .translationY(-listRoot.getMeasuredHeight(), 0)
                    .duration(400)
                    .start();
        } else {
            ViewAnimator.animate(listRoot)
                    .translationY(0, -listRoot.getMeasuredHeight())
                    .duration(400)
                    .start();

        }

    }

    /**
     * 清晰度提示的show动画效果
     *
     * @param listRoot
     * @param startListener
     */
    public static void definitionShowAnimation(View listRoot, AnimationListener.Start startListener) {
        // startListener fires as the 500 ms fade-in begins.
        ViewAnimator.animate(listRoot)
                .alpha(1)
                .duration(500)
                .onStart(startListener)
                .start();
    }

    /**
     * 清晰度提示的hide动画效果
     *
     * @param listRoot
     * @param stop
     */

    public static void definitionHideAnimation(View listRoot, AnimationListener.Stop stop) {
        // stop fires when the fade-out ends, once the view is fully transparent.
        ViewAnimator.animate(listRoot)
                .alpha(0)
                .duration(500)
                .onStop(stop)
                .start();

    }


    /**
     * The player container fades over 500 ms and the menu views below over 300 ms; both change
     * only alpha.
     */
    public static void playerContainerShowAnimation(View listRoot) {
        ViewAnimator.animate(listRoot)
                .alpha(1)
                .duration(500)
                .start();
    }

    public static void playerContainerHideAnimation(View listRoot) {
        ViewAnimator.animate(listRoot)
                .alpha(0)
                .duration(500)
                .start();
    }

    public static void playerMenuViewShowAnimation(View listRoot) {
        ViewAnimator.animate(listRoot)
                .alpha(1)
                .duration(300)
                .start();
    }

    public static void playerMenuViewHideAnimation(View listRoot) {
        ViewAnimator.animate(listRoot)
                .alpha(0)
                .duration(300)
                .start();
    }


}
