/*
 * Builds a white full-screen layout in code with a centred button whose tap reports a launch
 * through LogReporter. Helper methods can add a full-screen TextureView with this activity as its
 * surface listener, or remove every child view. Each surface callback shows a short toast naming
 * the event.
 */
package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calrelia.app.service.log.LogReporter;

public class TestDemoActivity extends Activity implements TextureView.SurfaceTextureListener, View.OnClickListener {
    private RelativeLayout contentLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new RelativeLayout(TestDemoActivity.this);
        contentLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        setContentView(contentLayout);
        Button button = new Button(TestDemoActivity.this);
        button.setTextColor(Color.WHITE);
        button.setText("发送");
        // The button is 300 by 300 raw pixels and is not scaled by a screen adapter, so its
        // physical size varies with screen density.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(300, 300);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(buttonParams);
        contentLayout.addView(button);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogReporter.reportLaunch();
    }

    /**
     * Registers this activity for the TextureView's surface callbacks. The view is appended last,
     * so it is drawn over earlier children such as the button.
     */
    private void addTextureView() {
        TextureView textureView = new TextureView(TestDemoActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(layoutParams);
        contentLayout.addView(textureView);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Removes every child, the button included, leaving only the empty white layout.
     */
    private void clearViews() {
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        com.calrelia.app.util.ToastUtils.showShort("onSurfaceTextureAvailable ...  ");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        com.calrelia.app.util.ToastUtils.showShort("onSurfaceTextureSizeChanged ...  ");
    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself after this
     * callback returns.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        com.calrelia.app.util.ToastUtils.showShort("onSurfaceTextureDestroyed ...  ");
        return true;
    }

    /**
     * Runs for every new frame, so this toast repeats as often as the surface updates.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        com.calrelia.app.util.ToastUtils.showShort("onSurfaceTextureUpdated ...  ");

    }
}
