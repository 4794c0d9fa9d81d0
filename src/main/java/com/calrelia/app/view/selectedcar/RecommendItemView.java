/*
 * Builds a fixed-height carousel row for a RecyclerView: a ViewPager whose side padding lets
 * neighbouring pages show, with an indicator view stacked over it in the same FrameLayout.
 * setDatas turns each CarRecommendInfoEntity into a RecommendPageItemView and hands the pages to a
 * ViewPagerAdapter. It then wires the page-change listener so the indicator follows the current
 * page. Each entity is stored as its page's tag, and the page reads that tag when clicked.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.transform.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemView extends FrameLayout {

    private ViewPager viewPager;
    private BannerIndicatorView indicatorView;
    private List<View> pageViews;
    private ViewPagerAdapter adapter;
    private ScreenAdapter screenUtil;

    public RecommendItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        // Clipping is turned off here and on the pager so that pages drawn into the padding area
        // are not cut at the bounds.
        setClipChildren(false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(425.0F));
        setLayoutParams(params);

        viewPager = new ViewPager(getContext());
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(screenUtil.toPxWidth(6.0F));
        // The 40-unit padding on each side narrows every page, which leaves the adjacent pages
        // visible at the edges; the 6-unit page margin separates them.
        viewPager.setPadding(screenUtil.toPxWidth(40.0F), 0, screenUtil.toPxWidth(40.0F), 0);
        LayoutParams frameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        viewPager.setLayoutParams(frameParams);
        addView(viewPager);

        indicatorView = new BannerIndicatorView(getContext());
        // Added after the pager, so it is drawn on top of it.
        addView(indicatorView);
        // Passing true draws the pages in reverse order, and ScalePageTransformer is applied to
        // the pages as they scroll.
        viewPager.setPageTransformer(true, new ScalePageTransformer());
    }

    public void setDatas(List<CarRecommendInfoEntity> recommendEntities) {
        // Only the first call builds pages; pageViews is never reset here, so data passed in later
        // calls is ignored.
        if (pageViews != null) {
            return;
        }

        pageViews = new ArrayList<>();
        for (int i = 0; i < recommendEntities.size(); i++) {
            CarRecommendInfoEntity entity = recommendEntities.get(i);
            RecommendPageItemView pageView = new RecommendPageItemView(getContext());
            pageView.setRecommendImg(entity.getPic());
            pageView.setTitle(entity.getName());
            // The tag carries the entity to RecommendPageItemView.onClick.
            pageView.setTag(entity);
            pageViews.add(pageView);
        }

        adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The indicator is reset before setCount so its dots match this page count. Page 0 is then
        // shown without a smooth scroll, and dot 0 is selected to match it.
        indicatorView.reset();
        indicatorView.setCount(pageViews.size());
        viewPager.setCurrentItem(0, false);
        indicatorView.setSelected(0);
    }

    /**
     * Only onPageSelected acts; it keeps the indicator on the same index as the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            indicatorView.setSelected(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int status) {

        }

    };


}
