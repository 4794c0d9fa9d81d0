/*
 * Builds, entirely in code, a card row for a RecyclerView that shows a series title, a guide
 * price, four spec lines and a toggle button on the right. The toggle's state is stored only as
 * the button's tag, either STATE_NORMAL or STATE_SELECTED. setNormalState and setSelectedState
 * always change the background, label, text colour and tag together. onClick reads that tag,
 * applies the limit of 20 before a select, flips the state and then posts a Message on the default
 * EventBus. The card's own tag must already hold an Integer row position when the button is
 * clicked, because onClick unboxes it into arg1.
 */
package com.calrelia.app.view.selectedcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarSeriesInfoDetailListItemView extends CardView implements View.OnClickListener {

    /**
     * Converts every design-unit number in initView to pixels, with toPxWidth for horizontal
     * sizes, toPxHeight for vertical sizes and toPxFont for text sizes; it is created first in
     * initView, before any of those calls.
     */
    private ScreenAdapter sizeHelper;
    /**
     * 车系名称
     */
    private TextView titleView;
    /**
     * 指导价
     */
    private TextView priceTitleView;
    /**
     * 常用状态按钮
     */
    private RelativeLayout constantBox;
    /**
     * Label inside constantBox; its text and colour are switched together with the box's
     * background and tag.
     */
    private TextView constantText;
    /**
     * 发动机
     */
    private TextView engineValue;
    /**
     * 扭矩
     */
    private TextView torqueValue;
    /**
     * 功率
     */
    private TextView powerValue;
    /**
     * 变速箱
     */
    private TextView transmissionValue;


    /**
     * Boxed into the constantBox tag; onClick casts the tag back with (int), so the tag must only
     * ever hold one of these Integers.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_SELECTED = 2;

    /**
     * There is only a Context constructor, so this view is built in code and never inflated;
     * initView creates all children.
     */
    public CarSeriesInfoDetailListItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Builds the whole view tree, with its own sizing, in one pass; the card sizes itself with
     * RecyclerView.LayoutParams, so it is meant to be a direct child of a RecyclerView. For
     * example, it is 264 units tall with 26-unit side margins and a 30-unit bottom gap between
     * rows.
     */
    private void initView(){
        sizeHelper = new ScreenAdapter(getContext());
        // Compat padding leaves room for the 4-unit shadow on every platform version; with overlap
        // prevention off, the content is not inset to clear the 6-unit rounded corners.
        setUseCompatPadding(true);
        setPreventCornerOverlap(false);
        setCardElevation(sizeHelper.toPxWidth(4f));
        setRadius(sizeHelper.toPxWidth(6f));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                sizeHelper.toPxHeight(264f));
        layoutParams.leftMargin = sizeHelper.toPxWidth(26f);
        layoutParams.rightMargin = sizeHelper.toPxWidth(26f);
        layoutParams.bottomMargin = sizeHelper.toPxHeight(30f);
        setLayoutParams(layoutParams);
        RelativeLayout cardItem = new RelativeLayout(getContext());
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        cardItem.setLayoutParams(itemParams);
        addView(cardItem);
        LinearLayout itemTopView = new LinearLayout(getContext());
        itemTopView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centres the content column vertically inside the fixed 264-unit card height.
        topParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topParams.leftMargin = sizeHelper.toPxWidth(30f);
        topParams.rightMargin = sizeHelper.toPxWidth(30f);
        itemTopView.setLayoutParams(topParams);
        cardItem.addView(itemTopView);
        RelativeLayout top = new RelativeLayout(getContext());
        top.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemTopView.addView(top);
        titleView = new TextView(getContext());
        // The ids exist for RelativeLayout rules: the price label and price value are placed BELOW
        // this title.
        titleView.setId(R.id.car_series_list_title);
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(sizeHelper.toPxFont(28f));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // RelativeLayout resolves rules by id when it lays out, so referring to constantBox before
        // it is added works; the title ends 20 units left of the button and ellipsizes instead of
        // running under it.
        titleParams.addRule(RelativeLayout.LEFT_OF, R.id.car_series_info_constants);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.rightMargin = sizeHelper.toPxWidth(20f);
        titleView.setLayoutParams(titleParams);
        top.addView(titleView);
        // Draws a bold look with the paint, without switching the typeface.
        titleView.getPaint().setFakeBoldText(true);//加粗
        TextView guidePriceTitle = new TextView(getContext());
        guidePriceTitle.setId(R.id.car_series_guide_price);
        guidePriceTitle.setTextColor(Color.rgb(158, 158, 158));
        guidePriceTitle.setTextSize(sizeHelper.toPxFont(24f));
        guidePriceTitle.setSingleLine();
        guidePriceTitle.setText(R.string.car_series_guide_price_title);
        RelativeLayout.LayoutParams guidePriceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        guidePriceParams.addRule(RelativeLayout.BELOW, R.id.car_series_list_title);
        guidePriceParams.topMargin = sizeHelper.toPxHeight(10f);
        guidePriceTitle.setLayoutParams(guidePriceParams);
        top.addView(guidePriceTitle);
        priceTitleView = new TextView(getContext());
        priceTitleView.setTextColor(Color.rgb(244, 175, 50));
        priceTitleView.setTextSize(sizeHelper.toPxFont(24f));
        RelativeLayout.LayoutParams priceTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceTitleParams.addRule(RelativeLayout.BELOW, R.id.car_series_list_title);
        // The price value sits to the right of the fixed guide-price label, and both sit below the
        // title.
        priceTitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_series_guide_price);
        priceTitleParams.topMargin = sizeHelper.toPxHeight(10f);
        priceTitleView.setLayoutParams(priceTitleParams);
        top.addView(priceTitleView);
        constantBox = new RelativeLayout(getContext());
        constantBox.setId(R.id.car_series_info_constants);
        constantBox.setBackgroundResource(R.drawable.car_series_info_contrast_normal_bg);
        // The starting tag must match the normal background and label set here, since onClick
        // trusts the tag alone.
        constantBox.setTag(STATE_NORMAL);
        // The button has a fixed size of 120 by 60 units and is pinned to the right edge of the
        // top block.
        RelativeLayout.LayoutParams constantBoxParams = new RelativeLayout.LayoutParams(sizeHelper.toPxWidth(120f),
                sizeHelper.toPxHeight(60f));
        constantBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        constantBox.setLayoutParams(constantBoxParams);
        top.addView(constantBox);
        constantText = new TextView(getContext());
        constantText.setTextSize(sizeHelper.toPxFont(24f));
        constantText.setTextColor(Color.rgb(33, 33, 33));
        constantText.setText(R.string.car_series_info_constant_normal_title);
        constantText.setSingleLine();
        RelativeLayout.LayoutParams constantTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        constantTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        constantText.setLayoutParams(constantTextParams);
        constantBox.addView(constantText);
        // Spec area in two rows: engine and torque on the first, power and transmission on the
        // second, each 300 units wide and cut with an ellipsis at one line.
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = sizeHelper.toPxHeight(20f);
        bottom.setLayoutParams(bottomParams);
        itemTopView.addView(bottom);
        LinearLayout top1 = new LinearLayout(getContext());
        top1.setOrientation(LinearLayout.HORIZONTAL);
        top1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottom.addView(top1);
        engineValue = new TextView(getContext());
        engineValue.setTextSize(sizeHelper.toPxFont(22f));
        engineValue.setTextColor(Color.rgb(158, 158, 158));
        engineValue.setSingleLine();
        engineValue.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams engineValueParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(300f),
                LayoutParams.WRAP_CONTENT);
        engineValue.setLayoutParams(engineValueParams);
        top1.addView(engineValue);
        torqueValue = new TextView(getContext());
        torqueValue.setTextSize(sizeHelper.toPxFont(22f));
        torqueValue.setTextColor(Color.rgb(158, 158, 158));
        torqueValue.setSingleLine();
        torqueValue.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams torqueValueParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(300f),
                LayoutParams.WRAP_CONTENT);
        torqueValue.setLayoutParams(torqueValueParams);
        top1.addView(torqueValue);
        LinearLayout bottom1 = new LinearLayout(getContext());
        bottom1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams1.topMargin = sizeHelper.toPxHeight(10f);
        bottom1.setLayoutParams(bottomParams1);
        bottom.addView(bottom1);
        powerValue = new TextView(getContext());
        powerValue.setTextColor(Color.rgb(158, 158, 158));
        powerValue.setTextSize(sizeHelper.toPxFont(22f));
        powerValue.setSingleLine();
        powerValue.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams powerValueParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(300f),
                LayoutParams.WRAP_CONTENT);
        powerValue.setLayoutParams(powerValueParams);
        bottom1.addView(powerValue);
        transmissionValue = new TextView(getContext());
        transmissionValue.setTextColor(Color.rgb(158, 158, 158));
        transmissionValue.setTextSize(sizeHelper.toPxFont(22f));
        transmissionValue.setSingleLine();
        transmissionValue.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams transmissionValueParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(300f),
                LayoutParams.WRAP_CONTENT);
        transmissionValue.setLayoutParams(transmissionValueParams);
        bottom1.addView(transmissionValue);

        // Only the button listens for clicks, so a tap elsewhere on the card never reaches
        // onClick.
        constantBox.setOnClickListener(this);
        constantBox.setVisibility(View.VISIBLE);

    }


    public void setEngineValue(String str) {
        engineValue.setText(str);
    }

    public void setTorqueValue(String str) {
        torqueValue.setText(str);
    }

    public void setPowerValue(String str) {
        powerValue.setText(str);
    }

    public void setTransmissionValue(String str) {
        transmissionValue.setText(str);
    }

    /**
     * Returns the TextView itself, so the caller sets the title text directly.
     */
    public TextView getTitle() {
        return titleView;
    }

    public TextView getPriceTitle() {
        return priceTitleView;
    }

    /**
     * 设置常用状态
     */
    public void setNormalState() {
        // A recycled card keeps whatever state it last had, so binding code needs to call this or
        // setSelectedState for each row.
        constantBox.setBackgroundResource(R.drawable.car_series_info_contrast_normal_bg);
        constantText.setText(R.string.car_series_info_constant_normal_title);
        constantText.setTextColor(Color.rgb(33, 33, 33));
        constantBox.setTag(STATE_NORMAL);
    }

    /**
     * 设置选中状态
     */
    public void setSelectedState() {
        // Selected look: the selected background, the selected label and white text, with the tag
        // set to STATE_SELECTED.
        constantBox.setBackgroundResource(R.drawable.car_series_info_contrast_selected_bg);
        constantText.setText(R.string.car_series_info_constant_selected_title);
        constantText.setTextColor(Color.WHITE);
        constantBox.setTag(STATE_SELECTED);
    }

    /**
     * This toggles the box. Going from normal to selected is refused when the store already holds
     * 20 or more entries, while deselecting is always allowed. On success the look changes first.
     * Then a Message is passed to EventBus.getDefault().post with what 518, arg1 set to the position from this view's
     * tag, and obj set to true for selected or false for normal. The lint suppression covers the
     * String.format call on the size-limit resource.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void onClick(View v) {
        // Checks the id because this listener is registered only on constantBox, which carries
        // this id.
        if (v.getId() == R.id.car_series_info_constants) {
            // Reads the current state from the tag rather than from the visuals.
            int state = (int) constantBox.getTag();
            if (state == STATE_NORMAL) {
                // 常用
                List<CarSeriesStructureEntity> list = CarSeriesStructureStore.queryAll(getContext());
                // A null list is treated as no limit. For example, 19 stored entries allow the
                // select, while 20 or more show the toast.
                if (list != null && list.size() >= 20) {
                    // The limit 20 is formatted into the message string, and the early return
                    // leaves the look unchanged and posts nothing.
                    ToastUtils.showShort(String.format(getContext().getString(R.string.car_constant_size_error), String.valueOf(20)));
                    return;
                }
            }
            // Row position stored in this card's tag by whoever binds it; it becomes arg1 so
            // receivers know which row changed.
            int position = (int) getTag();
            Message message = new Message();
            message.what = 518;
            message.arg1 = position;
            // A tag other than the two constants changes nothing here and leaves obj null, but the
            // message is still posted.
            switch (state) {
                case STATE_NORMAL:
                    setSelectedState();
                    message.obj = true;
                    break;
                case STATE_SELECTED:
                    setNormalState();
                    message.obj = false;
                    break;
            }

            // The default bus carries both this 518 event and the 200 events posted by the popup
            // lists in this package.
            EventBus.getDefault().post(message);
        }
    }
}
