/*
 * Provides a full-size overlay, hidden at creation, that shows a loading indicator, optionally
 * over a cover image. A container holds the image with a mask view stacked above it. loadingView
 * is added after the container, so it draws on top of both. showLoading shows only the indicator,
 * showContainerLoading shows the indicator with the image, and hideLoading hides everything.
 * setData loads an image URL and reveals the container without changing the indicator.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.loading.PlayerLoadingView;

public class LivePlayerLoadingView extends RelativeLayout {

  private ImageLoadView imageView; //图片展示区域
  /**
   * setData sets this view's background to transparent, so the image underneath shows untinted.
   */
  private ImageLoadView maskView; //图片蒙版层
  private PlayerLoadingView loadingView;
  private ScreenAdapter util;
  private RelativeLayout container;

  public LivePlayerLoadingView(Context context) {
    super(context);
    util = new ScreenAdapter(context);
    initView();
  }

  private void initView() {
    setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    setBackgroundColor(Color.TRANSPARENT); //默认背景透明
    container = new RelativeLayout(getContext());
    LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    container.setLayoutParams(containerLayoutParams);
    addView(container);
    imageView = new ImageLoadView(getContext());
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    imageView.setLayoutParams(layoutParams);
    container.addView(imageView);
    maskView = new ImageLoadView(getContext());
    LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    maskView.setLayoutParams(maskParams);
    container.addView(maskView);
    loadingView = new PlayerLoadingView(getContext());
    LayoutParams loadingParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    loadingView.setLayoutParams(loadingParams);
    addView(loadingView);
    // Starts GONE, and nothing appears until a show method or setData runs.
    setVisibility(View.GONE);
  }

  public void showLoading() {
    container.setVisibility(View.GONE);
    loadingView.show();
    setVisibility(View.VISIBLE);
  }

  public void hideLoading() {
    // The container is hidden too, so a later showLoading starts without the old image showing.
    container.setVisibility(View.GONE);
    loadingView.hide();
    setVisibility(View.GONE);
  }

  public void showContainerLoading() {
    container.setVisibility(View.VISIBLE);
    loadingView.show();
    setVisibility(View.VISIBLE);
  }

  /**
   * 加载图片地址并显示
   */
  public void setData(String url) {
    imageView.loadNormal(getContext(), url);
    // The overlay and the container become visible here, while loadingView keeps whatever show or
    // hide state it last had.
    setVisibility(View.VISIBLE);
    container.setVisibility(View.VISIBLE);
    maskView.setBackgroundColor(Color.TRANSPARENT);
  }

}
