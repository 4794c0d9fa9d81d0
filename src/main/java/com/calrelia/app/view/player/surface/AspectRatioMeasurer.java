/*
 * Computes the pixel size a video view should take from the parent's measure specs, the video's
 * size, its sample aspect ratio, its rotation and a scale mode. Callers feed the setters, call
 * measure during the view's measuring pass, then read getMeasuredWidth and getMeasuredHeight. The
 * setters only store values, so a change takes effect on the next measure. The view is held weakly
 * and is only handed back by getView; it plays no part in the math.
 */
package com.calrelia.app.view.player.surface;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    /**
     * Both stay 0 until setVideoSize. While either is not positive, measure keeps the
     * getDefaultSize fallback.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * The sample aspect ratio only scales the video ratio in the default case of the
     * AT_MOST/AT_MOST branch, and only when both parts are positive.
     */
    private int sarNum;
    private int sarDen;
    private int scaleMode = RenderSurface.SCALE_FIT_PARENT;
    private int videoRotation;
    /**
     * Weak, so this helper does not keep its view alive; getView returns null once the view has
     * been collected.
     */
    private WeakReference<View> viewRef;
    /**
     * Results of the last measure call; both are 0 before the first one.
     */
    private int measuredWidth;
    private int measuredHeight;

    public AspectRatioMeasurer(View view) {
        viewRef = new WeakReference<>(view);
    }

    public View getView() {
        if (viewRef == null) {
            return null;
        }
        return viewRef.get();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
    }

    /**
     * Only exactly 90 and 270 change measuring; any other value, such as 180, measures as
     * unrotated.
     */
    public void setVideoRotation(int degree) {
        this.videoRotation = degree;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a quarter turn the two specs are swapped before any use. Every branch below then
        // treats the parent's height as the width limit and the reverse, and the stored results
        // are in that swapped frame.
        if (this.videoRotation == 90 || this.videoRotation == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        // fallback used while the video size is still unknown
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // The one-pass do/while lets the match-parent case break straight to storing the result.
        do {
            if (scaleMode == RenderSurface.SCALE_MATCH_PARENT) {
                // the measure specs are passed on as they are
                width = widthMeasureSpec;
                height = heightMeasureSpec;
                break;
            }

            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    float viewRatio = (float) widthSpecSize / heightSpecSize;
                    float videoAspectRatio;
                    switch (scaleMode) {
                        case RenderSurface.SCALE_16_9:
                            videoAspectRatio = 16.0f / 9.0f;
                            if (videoRotation == 90 || videoRotation == 270) {
                                videoAspectRatio = 9.0f / 16.0f;
                            }
                            break;
                        case RenderSurface.SCALE_4_3:
                            videoAspectRatio = 4.0f / 3.0f;
                            if (videoRotation == 90 || videoRotation == 270) {
                                videoAspectRatio = 3.0f / 4.0f;
                            }
                            break;
                        default:
                            // Example: a 720x576 video with SAR 16:15 gives 1.25 * 16 / 15 =
                            // 1.333.
                            videoAspectRatio = (float) videoWidth / videoHeight;
                            if (sarNum > 0 && sarDen > 0) {
                                videoAspectRatio = videoAspectRatio * sarNum / sarDen;
                            }
                            break;
                    }

                    // True when the video is relatively wider than the space; a 1920x1080 video
                    // (1.778) in a 1000x1000 bound (ratio 1.0) gives true.
                    boolean shouldBeWider = videoAspectRatio > viewRatio;

                    switch (scaleMode) {
                        case RenderSurface.SCALE_FIT_PARENT:
                        case RenderSurface.SCALE_16_9:
                        case RenderSurface.SCALE_4_3:
                            // Fit example: 1920x1080 in 1000x1000 fixes width 1000 and height
                            // (int)(1000 / 1.778) = 562, so the whole frame stays inside the
                            // bound.
                            if (shouldBeWider) {
                                // too wide, fix width
                                width = widthSpecSize;
                                height = (int) (width / videoAspectRatio);
                            } else {
                                // too high, fix height
                                height = heightSpecSize;
                                width = (int) (height * videoAspectRatio);
                            }
                            break;
                        case RenderSurface.SCALE_FILL_PARENT:
                            // Fill takes the opposite side: the same case fixes height 1000 and
                            // width (int)(1000 * 1.778) = 1777, so the result exceeds the bound.
                            if (shouldBeWider) {
                                // not high enough, fix height
                                height = heightSpecSize;
                                width = (int) (height * videoAspectRatio);
                            } else {
                                // not wide enough, fix width
                                width = widthSpecSize;
                                height = (int) (width / videoAspectRatio);
                            }
                            break;
                        default:
                            if (shouldBeWider) {
                                // too wide, fix width
                                width = Math.min(videoWidth, widthSpecSize);
                                height = (int) (width / videoAspectRatio);
                            } else {
                                // too high, fix height
                                height = Math.min(videoHeight, heightSpecSize);
                                width = (int) (height * videoAspectRatio);
                            }
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // Cross-multiplying compares videoWidth/videoHeight with
                    // widthSpecSize/heightSpecSize without floats. For example, 1920x1080 in exact
                    // 1000x1000 keeps width 1000 and sets height 1080 * 1000 / 1920 = 562. With
                    // equal ratios, both sides stay at the spec sizes from getDefaultSize.
                    if (videoWidth * heightSpecSize < videoHeight * widthSpecSize) {
                        width = videoWidth * heightSpecSize / videoHeight;
                    } else if (videoWidth * heightSpecSize > videoHeight * widthSpecSize) {
                        height = videoHeight * widthSpecSize / videoWidth;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // Width is fixed and the height follows the video ratio. The height is clipped
                    // only if its spec is an AT_MOST bound smaller than that.
                    width = widthSpecSize;
                    height = videoHeight * width / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                    }
                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    height = heightSpecSize;
                    width = videoWidth * height / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                } else {
                    // Neither side is fixed, so this starts from the video size and shrinks to
                    // each AT_MOST bound in turn, height first, then width, keeping the ratio.
                    width = videoWidth;
                    height = videoHeight;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                        width = height * videoWidth / videoHeight;
                    }
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                        height = width * videoHeight / videoWidth;
                    }
                }
            }
        } while (false);

        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setScaleMode(int mode) {
        this.scaleMode = mode;
    }
}
