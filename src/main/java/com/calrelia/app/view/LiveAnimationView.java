/*
 * Shows a looping frame animation in one of two colours and starts it when the colour is set.
 * stopAnimation halts it and drops the cached drawable, so the next setColorTheme fetches and
 * starts it again.
 */
package com.calrelia.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.calrelia.app.R;

@SuppressLint("AppCompatCustomView")
public class LiveAnimationView extends ImageView {

    private AnimationDrawable animation;

    public LiveAnimationView(Context context) {
        super(context);
    }

    public void setColorTheme(ColorEnum colorEnum) {
        switch (colorEnum) {
            case WHITE:
                setImageResource(R.drawable.anim_live_white);
                break;
            case YELLOW:
                setImageResource(R.drawable.anim_live_orange);
                break;
            default:
                break;
        }
        // The cast assumes both resources are AnimationDrawables; the cache is refreshed whenever
        // setImageResource has replaced the drawable.
        if (animation == null || animation != getDrawable()) {
            animation = (AnimationDrawable) getDrawable();
        }

        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    public void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation = null;
        }
    }

    public enum ColorEnum {
        WHITE, YELLOW;
    }
}
