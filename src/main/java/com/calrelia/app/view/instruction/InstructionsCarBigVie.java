/*
 * Shows a horizontally paged banner of rounded images with a dot indicator underneath, sized as a
 * RecyclerView item. setDatas builds one ImageLoadView per URL, hands the views to a
 * ViewPagerAdapter and resets the indicator. Page changes move the indicator. Tapping a page posts
 * its URL on the default EventBus as a Message whose what is 531.
 */
package com.calrelia.app.view.instruction;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.BannerIndicatorView;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstructionsCarBigVie extends FrameLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private BannerIndicatorView indicator;
    private ViewPagerAdapter adapter;
    private ScreenAdapter screen;

    public InstructionsCarBigVie(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Clipping is off here and on the pager, so neighbouring pages drawn outside the pager's
        // side margins stay visible.
        setClipChildren(false);
        screen = new ScreenAdapter(getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screen.toPxHeight(410));
        params.bottomMargin = screen.toPxHeight(20);
        setLayoutParams(params);

        viewPager = new ViewPager(getContext());
        viewPager.setClipChildren(false);
        // Keeps two pages on each side of the current one alive, so swiping between nearby pages
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(screen.toPxWidth(10));
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        params1.leftMargin = screen.toPxWidth(30);
        params1.rightMargin = screen.toPxWidth(30);
        // The 50-unit bottom margin leaves a strip below the pager where the indicator sits, 10
        // units above the bottom.
        params1.bottomMargin = screen.toPxHeight(50);
        viewPager.setLayoutParams(params1);
        addView(viewPager);

        indicator = new BannerIndicatorView(getContext());
        addView(indicator);
        ((FrameLayout.LayoutParams)indicator.getLayoutParams()).bottomMargin = screen.toPxHeight(10);

        // Passing true asks the pager to draw pages in reverse order while the transformer runs.
        viewPager.setPageTransformer(true, new AlphaPageTransformer());
    }

    private List<View> views;

    /**
     * 初始化banner数据
     * @param bannerDatas
     */
    public void setDatas(List<String> bannerDatas) {
        // Null or empty input returns early and leaves the current pages in place.
        if (bannerDatas == null || bannerDatas.size() == 0) {
            return;
        }

        if (adapter != null) {
            adapter.clearViews();
        }
        views = new ArrayList<>();
        for (int i = 0; i < bannerDatas.size(); i++) {
            ImageLoadView view = new ImageLoadView(getContext());
            view.loadRoundedDefault(getContext(), bannerDatas.get(i), screen.toPxWidth(6));
            // The URL is stored as the tag so onClick can post it without looking up an index.
            view.setTag(bannerDatas.get(i));
            views.add(view);
            view.setOnClickListener(this);
        }
        adapter = new ViewPagerAdapter(views);
        indicator.reset();
        // With three URLs, for example, the indicator gets count 3 and, after setCurrentItem(0),
        // marks position 0.
        indicator.setCount(views.size());
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        indicator.setSelected(viewPager.getCurrentItem());
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only the selected position drives the indicator; the two scroll callbacks are left
            // empty.
            indicator.setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        if (!(v instanceof ImageLoadView)) {
            return;
        }
        String pic = (String) v.getTag();
        // A page whose tag is missing or empty posts nothing.
        if (TextUtils.isEmpty(pic)) {
            return;
        }

        Message msg = new Message();
        msg.what = 531;
        msg.obj = pic;
        EventBus.getDefault().post(msg);
    }
}
