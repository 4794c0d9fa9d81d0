/*
 * Shows toasts from any thread by posting the work to a main-looper Handler, and holds one current
 * Toast so each new show cancels the previous one first. Styling lives in static fields set by the
 * setters and applies to every later toast until changed; -1 and NO_COLOR mean unset and keep the
 * system look. Text toasts go through showText, which restyles the message view and its
 * background; custom-layout toasts go through showView and applyBackground. Text comes as given,
 * from a string resource, or from String.format with arguments.
 */
package com.calrelia.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * <pre>
 *     desc  : 自定义ToastUtils
 * </pre>
 */
public final class ToastUtils {

    /**
     * Marks a colour as unset; passing exactly this value to a setter also means the default
     * colour is kept.
     */
    private static final int NO_COLOR = 0xFEFFFFFF;
    /**
     * Written inside the posted Runnables and by cancel.
     */
    private static Toast toast;
    /**
     * While gravity and both offsets stay -1, no custom gravity is applied.
     */
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;
    private static int bgColor = NO_COLOR;
    private static int bgResource = -1;
    private static int textColor = NO_COLOR;

    /**
     * Bound to the main looper so toast creation and display happen on the UI thread whichever
     * thread calls show.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Set the gravity.
     *
     * @param gravity The gravity.
     * @param xOffset X-axis offset, in pixel.
     * @param yOffset Y-axis offset, in pixel.
     */
    public static void setGravity(final int gravity, final int xOffset, final int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * Set the color of toast's background.
     *
     * @param backgroundColor The color of toast's background.
     */
    public static void setBgColor(@ColorInt final int backgroundColor) {
        ToastUtils.bgColor = backgroundColor;
    }

    /**
     * Set the resource of toast's background.
     *
     * @param bgResource The resource of toast's background.
     */
    public static void setBgResource(@DrawableRes final int bgResource) {
        ToastUtils.bgResource = bgResource;
    }

    /**
     * Set the color of message's text.
     *
     * @param msgColor The color of message's text.
     */
    public static void setTextColor(@ColorInt final int msgColor) {
        ToastUtils.textColor = msgColor;
    }

    /**
     * show short time toast
     *
     * @param text The text.
     */
    public static void showShort(@NonNull final CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * show short time toast
     *
     * @param resId The resource id.
     */
    public static void showShortRes(@StringRes final int resId) {
        showResText(resId, Toast.LENGTH_SHORT);
    }

    /**
     * show short time toast
     *
     * @param resId The resource id.
     * @param args  The args.
     */
    public static void showShortResFormat(@StringRes final int resId, final Object... args) {
        // An empty argument array shows the resource text as is, so a '%' in it is never parsed as
        // a format; a null array goes to the formatting path.
        if (args != null && args.length == 0) {
            showResText(resId, Toast.LENGTH_SHORT);
        } else {
            showResFormatted(resId, Toast.LENGTH_SHORT, args);
        }
    }

    /**
     * show short time toast
     *
     * @param format The format.
     * @param args   The args.
     */
    public static void showShortFormat(final String format, final Object... args) {
        // As with resources, an empty argument array shows format literally and skips
        // String.format.
        if (args != null && args.length == 0) {
            showText(format, Toast.LENGTH_SHORT);
        } else {
            showFormatted(format, Toast.LENGTH_SHORT, args);
        }
    }

    /**
     * Show long time toast.
     *
     * @param text The text.
     */
    public static void showLong(@NonNull final CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    /**
     * Show long time toast.
     *
     * @param resId The resource id.
     */
    public static void showLongRes(@StringRes final int resId) {
        showResText(resId, Toast.LENGTH_LONG);
    }

    /**
     * Show long time toast.
     *
     * @param resId The resource id.
     * @param args  The args.
     */
    public static void showLongResFormat(@StringRes final int resId, final Object... args) {
        if (args != null && args.length == 0) {
            showResText(resId, Toast.LENGTH_LONG);
        } else {
            showResFormatted(resId, Toast.LENGTH_LONG, args);
        }
    }

    /**
     * Show long time toast.
     *
     * @param format The format.
     * @param args   The args.
     */
    public static void showLongFormat(final String format, final Object... args) {
        if (args != null && args.length == 0) {
            showText(format, Toast.LENGTH_LONG);
        } else {
            showFormatted(format, Toast.LENGTH_LONG, args);
        }
    }

    /**
     * Show custom time toast
     *
     * @param layoutId The layout id.
     */
    public static View showLayoutShort(@LayoutRes final int layoutId) {
        // The view is returned at once so the caller can fill it in; the toast shows later, when
        // the posted Runnable runs.
        View view = inflateLayout(layoutId);
        showView(view, Toast.LENGTH_SHORT);
        return view;
    }

    /**
     * show custom time toast
     *
     * @param layoutId The layout id.
     */
    public static View showLayoutLong(@LayoutRes final int layoutId) {
        View view = inflateLayout(layoutId);
        showView(view, Toast.LENGTH_LONG);
        return view;
    }

    /**
     * Cancel the toast.
     */
    public static void cancel() {
        // Clearing the field lets the next show start from a new Toast.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void showResText(@StringRes final int resId, final int duration) {
        // getText may carry styled spans, but toString drops them before display.
        final CharSequence text = Utils.getApp().getResources().getText(resId);
        showText(text.toString(), duration);
    }

    private static void showResFormatted(@StringRes final int resId,
                                         final int duration,
                                         final Object... args) {
        final String format = Utils.getApp().getResources().getString(resId);
        // String.format throws on the caller's thread, before anything is posted, when args do not
        // fit the format.
        final String text = String.format(format, args);
        showText(text, duration);
    }

    private static void showFormatted(final String format, final int duration, final Object... args) {
        String text = String.format(format, args);
        showText(text, duration);
    }

    private static void showText(final CharSequence text, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled before the new one is made, so quick calls
                // replace each other instead of queueing.
                cancel();
                toast = Toast.makeText(Utils.getApp(), text, duration);
                // From target SDK 30 on, a text toast has no view to style.
                if (toast.getView() == null) {
                    toast.show();
                    return;
                }
                TextView tvMessage = (TextView) toast.getView().findViewById(android.R.id.message);
                // The default colour is read before setTextAppearance, which overwrites the text
                // colour, so it can be put back when no custom colour is set.
                int defaultMsgColor = tvMessage.getCurrentTextColor();
                TextViewCompat.setTextAppearance(tvMessage, android.R.style.TextAppearance);
                //设置Toast字体颜色
                if (textColor != NO_COLOR) {
                    tvMessage.setTextColor(textColor);
                } else {
                    tvMessage.setTextColor(defaultMsgColor);
                }

                // Applied when any of the three values was set; after setGravity(Gravity.CENTER,
                // 0, 0) every later toast is centred.
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }

                applyTextBackground(tvMessage);
                toast.show();
            }
        });
    }

    public static void showView(final View view, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                toast = new Toast(Utils.getApp());
                toast.setView(view);
                toast.setDuration(duration);
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                // Reads the toast field, so it must come after the new toast and its view are set.
                applyBackground();
                toast.show();
            }
        });
    }

    private static void applyBackground() {
        //修改原型背景颜色
        View toastView = toast.getView();
        // A background resource wins over a colour; a colour tints the existing background with
        // SRC_IN, keeping its shape, and only a view with no background gets a plain
        // ColorDrawable.
        if (bgResource != -1) {
            toastView.setBackgroundResource(bgResource);
        } else if (bgColor != NO_COLOR) {
            Drawable background = toastView.getBackground();
            if (background != null) {
                background.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
            } else {
                ViewCompat.setBackground(toastView, new ColorDrawable(bgColor));
            }
        }
    }

    private static void applyTextBackground(TextView textView) {
        //修改原型背景颜色
        View toastView = toast.getView();
        // Same priority as applyBackground, with the message view's own background also handled:
        // when both have backgrounds the outer one is tinted and the text made transparent so the
        // colour shows once; with neither, the colour is set straight on the toast view.
        if (bgResource != -1) {
            //设置整体背景颜色
            toastView.setBackgroundResource(bgResource);
            textView.setBackgroundColor(Color.TRANSPARENT);
        } else if (bgColor != NO_COLOR) {
            Drawable toastDrawable = toastView.getBackground();
            Drawable textDrawable = textView.getBackground();

            if (toastDrawable != null && textDrawable != null) {
                //给Toast整体着色,文本背景透明
                toastDrawable.setColorFilter(new
                        PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else if (toastDrawable != null) {
                //给Toast整体着色
                toastDrawable.setColorFilter(new
                        PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
            } else if (textDrawable != null) {
                //给文本背景着色
                textDrawable.setColorFilter(new
                        PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(bgColor);
            }
        }
    }

    private static View inflateLayout(@LayoutRes final int layoutId) {
        LayoutInflater inflate = (LayoutInflater) Utils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returns null when the inflater service is unavailable; inflating with no parent means
        // the root's layout parameters in the XML are not applied.
        return inflate != null ? inflate.inflate(layoutId, null) : null;
    }

}
