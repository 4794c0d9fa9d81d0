/*
 * Builds one list item for a category's recommend section: a title row with an arrow, a paged
 * strip of recommend pages below it, and a thin divider along the bottom, all added to the
 * inherited contentLayout inside initView. setPagerDatas then fills the pager with one page per
 * string, and each page carries its string as its view tag. A tap on the title container is not
 * handled here but posted on the default EventBus as a Message with what 200, so a subscriber for
 * that code reacts to it. getRecommendTitle lets the owner set the heading text.
 */
package com.calrelia.app.view.categorydetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.view.home.hometab.tablist.AbsHomeTabListItem;
import com.calrelia.app.view.home.hometab.tablist.HomeRecommendPagerItem;
import com.zhy.magicviewpager.transformer.NonPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class CategoryInfoTabListRecommendItemView extends AbsHomeTabListItem implements View.OnClickListener {

    private ViewPager pager;
    private TextView recommendTitle;
    private ViewPagerAdapter pagerAdapter;

    public CategoryInfoTabListRecommendItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The item height follows its children (the title row plus the fixed-height pager) instead
        // of whatever height the base layout gave it.
        contentLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

        RelativeLayout line = new RelativeLayout(getContext());
        line.setBackgroundColor(Color.rgb(227, 227, 227));
        // Grey divider 662 units wide and 2 high, pinned to the bottom centre so it separates this
        // item from the next.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662), viewHelper.toPxHeight(2));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line.setLayoutParams(lineParams);
        contentLayout.addView(line);


        LinearLayout container = new LinearLayout(getContext());
        // The id is required because the pager container is placed with RelativeLayout.BELOW
        // against it, and onClick matches on the same id.
        container.setId(R.id.home_tab_recommend_container);
        container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662), RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = viewHelper.toPxHeight(25);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(containerParams);
        contentLayout.addView(container);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = viewHelper.toPxHeight(5);
        titleLayout.setLayoutParams(titleLayoutParams);
        container.addView(titleLayout);

        recommendTitle = new TextView(getContext());
        recommendTitle.setTextColor(Color.rgb(51, 51, 51));
        recommendTitle.setTextSize(viewHelper.toPxFont(37));
        recommendTitle.setSingleLine();
        recommendTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        recommendTitle.setLayoutParams(textViewParams);
        titleLayout.addView(recommendTitle);

        ImageView arrow = new ImageView(getContext());
        arrow.setBackgroundResource(R.drawable.icon_arrow);
        // Both sides use the width conversion, so the arrow stays square on every screen.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(viewHelper.toPxWidth(40), viewHelper.toPxWidth(40));
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        arrowParams.leftMargin = viewHelper.toPxWidth(5);
        arrow.setLayoutParams(arrowParams);
        titleLayout.addView(arrow);


        FrameLayout viewPagerContainer = new FrameLayout(getContext());
        viewPagerContainer.setId(R.id.home_tab_recommend_view_pager);
        // Clipping is turned off here and on the pager so neighbouring pages can be drawn in the
        // 27-unit side margins instead of being cut at the pager's edge.
        viewPagerContainer.setClipChildren(false);
        RelativeLayout.LayoutParams pagerContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHelper.toPxWidth(800));
        pagerContainerParams.addRule(RelativeLayout.BELOW, R.id.home_tab_recommend_container);
        pagerContainerParams.topMargin = viewHelper.toPxHeight(12);
        viewPagerContainer.setLayoutParams(pagerContainerParams);
        contentLayout.addView(viewPagerContainer);

        pager = new ViewPager(getContext());
        pager.setClipChildren(false);
        // Keeps three pages on each side of the current one attached, so the partly visible
        // neighbours are already laid out when they scroll in.
        pager.setOffscreenPageLimit(3);
        pager.setPageMargin(viewHelper.toPxWidth(5));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = viewHelper.toPxWidth(27);
        params.rightMargin = viewHelper.toPxWidth(27);
        pager.setLayoutParams(params);
        viewPagerContainer.addView(pager);
        pager.setPageTransformer(true, new NonPageTransformer());
        recommendTitle.getPaint().setFakeBoldText(true);
        container.setOnClickListener(this);
    }

    /**
     * Returns early on null or an empty list, which leaves any earlier adapter in place; otherwise
     * each call builds a fresh adapter that replaces the previous pages. For ["a", "b", "c"] the
     * pager gets three HomeRecommendPagerItem views tagged "a", "b" and "c".
     */
    public void setPagerDatas(List<String> pagerDatas) {
        if (pagerDatas == null || pagerDatas.size() == 0) {
            return;
        }
        List<View> elements = new ArrayList<View>();
        for (String data : pagerDatas) {
            HomeRecommendPagerItem item = new HomeRecommendPagerItem(getContext());
            item.setTag(data);
            elements.add(item);
        }
        pagerAdapter = new ViewPagerAdapter(elements);
        pager.setAdapter(pagerAdapter);
    }

    public TextView getRecommendTitle() {
        return recommendTitle;
    }

    @Override
    public void onClick(View v) {
        // Only the title container registers this listener, so any other id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.home_tab_recommend_container:
                // Broadcast the header click with the container's tag as payload
                Message msg = new Message();
                msg.what = 200;
                msg.obj = v.getTag();
                org.greenrobot.eventbus.EventBus.getDefault().post(msg);
                break;
        }
    }
}
