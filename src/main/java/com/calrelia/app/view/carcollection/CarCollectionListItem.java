/*
 * Builds in code a swipeable row for a list of collected cars, showing an image, a one-line title
 * and a guide-price line, with a delete button revealed by swiping. A check column on the left
 * starts hidden; the caller shows or hides it for a selection mode and sets its icon with
 * setChecked. The caller must put the row's CollectionDetailEntity in the view tag. Clicks on the
 * row body or on the delete button then post an android.os.Message carrying that entity on the
 * default EventBus, and the receiver tells the two clicks apart by the message's what value.
 * Callers fill the text and image through the getters.
 */
package com.calrelia.app.view.carcollection;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.carcollection.CollectionDetailEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class CarCollectionListItem extends SwipeMenuLayout implements View.OnClickListener {

    private ScreenAdapter sizeUtil;

    private ImageLoadView carImg;
    private TextView titleView;
    private TextView priceView;
    private RelativeLayout editLayout;
    private ImageView checkIcon;
    private RelativeLayout menuContainer;
    private RelativeLayout rootLayout;

    public CarCollectionListItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        setIos(false);
        // Swiping is on from construction, so the menu can be revealed as soon as the row is
        // shown.
        setSwipeEnable(true);
        // The row height is fixed at 180 height units. RecyclerView.LayoutParams are used because
        // the row is a direct child of a RecyclerView.
        this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(180)));

        // rootLayout is added to the SwipeMenuLayout first and menuLayout second. SwipeMenuLayout
        // treats its first child as the visible content and later children as the swipe menu, so
        // this order must not change.
        rootLayout = new RelativeLayout(getContext());
        // onClick matches this id to recognise a tap on the row body.
        rootLayout.setId(R.id.my_collection_rootlayout);
        // -1 is MATCH_PARENT in both dimensions, so the content fills the whole row.
        ViewGroup.MarginLayoutParams rootLayParams = new ViewGroup.MarginLayoutParams(-1, -1);
        rootLayout.setLayoutParams(rootLayParams);
        this.addView(rootLayout);

        // The divider is added first inside rootLayout, so it is drawn beneath the other children.
        // It is inset 30 units on each side.
        ImageView bottomLine = new ImageView(getContext());
        bottomLine.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(-1, sizeUtil.toPxHeight(1));
        bottomLineParams.leftMargin = sizeUtil.toPxWidth(30);
        bottomLineParams.rightMargin = sizeUtil.toPxWidth(30);
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(bottomLineParams);
        rootLayout.addView(bottomLine);

        RelativeLayout menuLayout = new RelativeLayout(getContext());
        // The menu is 150 width units wide and as tall as the row; the 85-unit button is centred
        // inside it.
        ViewGroup.MarginLayoutParams menuLayParams = new ViewGroup.MarginLayoutParams(sizeUtil.toPxWidth(150), -1);
        menuLayout.setLayoutParams(menuLayParams);
        this.addView(menuLayout);

        menuContainer = new RelativeLayout(getContext());
        // onClick matches this id to treat the tap as a delete request. The listener is set on
        // menuContainer rather than the wider menuLayout, so taps on the space around the button
        // do nothing.
        menuContainer.setId(R.id.my_collection_menu_container_layout);
        menuContainer.setBackgroundResource(R.drawable.my_collection_menu_bg);
        RelativeLayout.LayoutParams menuContaiLayParams = new RelativeLayout.LayoutParams(sizeUtil.toPxWidth(85), sizeUtil.toPxWidth(85));
        menuContaiLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuContainer.setLayoutParams(menuContaiLayParams);
        menuLayout.addView(menuContainer);

        ImageView menuIcon = new ImageView(getContext());
        menuIcon.setBackgroundResource(R.drawable.icon_my_collection_item_delete);
        RelativeLayout.LayoutParams menuIconParams = new RelativeLayout.LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        menuIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuIcon.setLayoutParams(menuIconParams);
        menuContainer.addView(menuIcon);

        editLayout = new RelativeLayout(getContext());
        editLayout.setId(R.id.my_collection_edit_layout);
        // The check column is 75 width units wide, full height and pinned left, with the check
        // icon at its right edge.
        RelativeLayout.LayoutParams editLayParams = new RelativeLayout.LayoutParams(sizeUtil.toPxWidth(75), -1);
        editLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editLayout.setLayoutParams(editLayParams);
        rootLayout.addView(editLayout);

        checkIcon = new ImageView(getContext());
        checkIcon.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        RelativeLayout.LayoutParams checkIconParams = new RelativeLayout.LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        checkIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkIcon.setLayoutParams(checkIconParams);
        editLayout.addView(checkIcon);

        RelativeLayout carImgLayout = new RelativeLayout(getContext());
        // titleLayout anchors to this id. The image's own RIGHT_OF points at editLayout: while
        // editLayout is GONE, RelativeLayout resolves the rule past the gone view, so the image
        // starts at the left edge plus its 30-unit margin. When editLayout becomes visible, the
        // image and the text shift right by the 75-unit column.
        carImgLayout.setId(R.id.home_search_list_item_bg);
        RelativeLayout.LayoutParams carImgLayoutParams = new RelativeLayout.LayoutParams(sizeUtil.toPxWidth(210), sizeUtil.toPxWidth(120));
        carImgLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.my_collection_edit_layout);
        carImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        carImgLayoutParams.leftMargin = sizeUtil.toPxWidth(30);
        carImgLayout.setLayoutParams(carImgLayoutParams);
        rootLayout.addView(carImgLayout);

        carImg = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams carImgParams = new RelativeLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT);
        carImg.setLayoutParams(carImgParams);
        carImgLayout.addView(carImg);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.home_search_list_item_bg);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.leftMargin = sizeUtil.toPxWidth(30);
        titleLayoutParams.rightMargin = sizeUtil.toPxWidth(30);
        titleLayout.setLayoutParams(titleLayoutParams);
        rootLayout.addView(titleLayout);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(sizeUtil.toPxFont(28));
        titleView.setSingleLine();
        // With a single line and an END ellipsis, a long car title is cut on one line instead of
        // making the text stack taller than the row.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(MarginLayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleLayout.addView(titleView);

        LinearLayout priceLayout = new LinearLayout(getContext());
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLayoutParams.topMargin = sizeUtil.toPxHeight(5);
        priceLayout.setLayoutParams(priceLayoutParams);
        titleLayout.addView(priceLayout);

        TextView priceTitle = new TextView(getContext());
        priceTitle.setTextColor(Color.rgb(158, 158, 158));
        priceTitle.setTextSize(sizeUtil.toPxFont(24));
        // The label text is a fixed string resource; callers change only priceView, through
        // getPrice.
        priceTitle.setText(R.string.car_series_guide_price_title);
        priceTitle.setSingleLine();
        priceTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        priceLayout.addView(priceTitle);

        priceView = new TextView(getContext());
        priceView.setTextColor(Color.rgb(158, 158, 158));
        priceView.setTextSize(sizeUtil.toPxFont(24));
        priceView.setSingleLine();
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceView.setLayoutParams(priceParams);
        priceLayout.addView(priceView);

        // The check column starts hidden, so the row opens in normal mode. Only menuContainer and
        // rootLayout get this listener, which is why onClick switches on just their two ids.
        editLayout.setVisibility(View.GONE);
        menuContainer.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    /**
     * Only swaps the check icon's background drawable. The row keeps no checked state, so the
     * caller must call this again each time a recycled row is rebound.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            checkIcon.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
        } else {
            checkIcon.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        }
    }

    /**
     * Showing the check column also moves the image and text to the right, through the RIGHT_OF
     * chain.
     */
    public void showEditLayout() {
        editLayout.setVisibility(View.VISIBLE);
    }

    public void hideEditLayout() {
        editLayout.setVisibility(View.GONE);
    }

    public ImageLoadView getCarLoadImg() {
        return carImg;
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getPrice() {
        return priceView;
    }

    @Override
    public void onClick(View v) {
        // Whoever binds the row must set the tag to a CollectionDetailEntity. With no tag the
        // click is ignored, and a tag of any other type makes the cast throw ClassCastException.
        CollectionDetailEntity entity = (CollectionDetailEntity) this.getTag();
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.my_collection_menu_container_layout:
                // remove this item from the collection
                Message message1 = new Message();
                // The what value marks this message as coming from the delete button, and the
                // subscriber reads the entity from obj.
                message1.what = 535;
                message1.obj = entity;
                EventBus.getDefault().post(message1);
                break;
            case R.id.my_collection_rootlayout:
                // open the collected car
                Message message2 = new Message();
                // A different what value separates a tap on the body from the delete tap above;
                // obj carries the same entity.
                message2.what = 536;
                message2.obj = entity;
                EventBus.getDefault().post(message2);
                break;
            default:
                break;
        }
    }
}
