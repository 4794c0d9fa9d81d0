/*
 * Builds one store row in code for a RecyclerView: a 480-unit text column on the left, holding a
 * bold title and two grey single-line texts, and to its right two square tap targets for sharing
 * and phone. Whatever binds the row fills the three texts through the getters and must store the
 * row's LocationStoreEntity as the view tag. onClick reads that tag and posts an
 * android.os.Message on the default EventBus, with obj set to the entity and what set to 520 for
 * the share target or 521 for the phone target. Nothing is posted while the tag is null.
 */
package com.calrelia.app.view.location;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.local.LocationStoreEntity;
import com.calrelia.app.util.ScreenAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 门店列表item
 */

public class LocationListItemView extends LinearLayout implements View.OnClickListener {
    /**
     * These are kept as fields so the binder can set text through the getters; all three are
     * single-line and cut with an ellipsis at the end.
     */
    private TextView locationTitle;
    private TextView longTitle;
    private TextView locationValue;
    private ScreenAdapter screenAdapter;

    public LocationListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // RecyclerView.LayoutParams are used because the row is meant to be a RecyclerView child;
        // the fixed height of 186 units keeps every row the same height regardless of text length.
        this.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(186)));

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setPadding(screenAdapter.toPxWidth(26), 0, 0, 0);
        // The column has a fixed width of 480 units and 26 units of left padding, so long texts
        // are cut with an ellipsis instead of pushing the buttons off the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(480), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(layoutParams);
        addView(linearLayout);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(titleLayout);

        ImageView selectImg = new ImageView(getContext());
        selectImg.setBackgroundResource(R.drawable.icon_location_store_selected_bg);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(32), screenAdapter.toPxWidth(32));
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        selectImg.setLayoutParams(layoutParams1);
        titleLayout.addView(selectImg);
        // The selection marker starts GONE and is not kept in a field, so in this class the title
        // begins at the column's left edge plus its 6-unit margin.
        selectImg.setVisibility(GONE);

        locationTitle = new TextView(getContext());
        locationTitle.setTextSize(screenAdapter.toPxFont(28));
        locationTitle.setTextColor(Color.rgb(33, 33, 33));
        locationTitle.setSingleLine();
        locationTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = screenAdapter.toPxWidth(6);
        locationTitle.setLayoutParams(layoutParams2);
        titleLayout.addView(locationTitle);
        // Bold is faked on the paint, which thickens the strokes of the current typeface instead
        // of switching to a bold typeface.
        locationTitle.getPaint().setFakeBoldText(true);

        longTitle = new TextView(getContext());
        longTitle.setTextColor(Color.rgb(158, 158, 158));
        longTitle.setTextSize(screenAdapter.toPxFont(24));
        longTitle.setSingleLine();
        longTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams3.topMargin = screenAdapter.toPxHeight(4);
        longTitle.setLayoutParams(layoutparams3);
        linearLayout.addView(longTitle);

        locationValue = new TextView(getContext());
        locationValue.setTextSize(screenAdapter.toPxFont(24));
        locationValue.setTextColor(Color.rgb(158, 158, 158));
        locationValue.setSingleLine();
        locationValue.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = screenAdapter.toPxHeight(4);
        locationValue.setLayoutParams(layoutParams4);
        linearLayout.addView(locationValue);

        LinearLayout imgLayout = new LinearLayout(getContext());
        imgLayout.setOrientation(HORIZONTAL);
        // MATCH_PARENT takes the width left after the text column, less the 20-unit left margin.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.gravity = Gravity.CENTER_VERTICAL;
        layoutParams5.leftMargin = screenAdapter.toPxWidth(20);
        imgLayout.setLayoutParams(layoutParams5);
        addView(imgLayout);

        //行程分享
        RelativeLayout location_shared = new RelativeLayout(getContext());
        // onClick switches on this id to tell the share target from the phone target.
        location_shared.setId(R.id.location_shared);
        // Both sides use toPxWidth, so the target stays square at 72 by 72 width units.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(72), screenAdapter.toPxWidth(72));
        layoutParams6.gravity = Gravity.CENTER_VERTICAL;
        location_shared.setLayoutParams(layoutParams6);
        imgLayout.addView(location_shared);

        ImageView img1 = new ImageView(getContext());
        img1.setBackgroundResource(R.drawable.icon_location_travel_bg);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams7.addRule(RelativeLayout.CENTER_IN_PARENT);
        img1.setLayoutParams(layoutParams7);
        location_shared.addView(img1);

        //电话
        RelativeLayout location_phone = new RelativeLayout(getContext());
        location_phone.setId(R.id.location_phone);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(72), screenAdapter.toPxWidth(72));
        layoutParams8.gravity = Gravity.CENTER_VERTICAL;
        // A 40-unit margin separates the phone target from the share target.
        layoutParams8.leftMargin = screenAdapter.toPxWidth(40);
        location_phone.setLayoutParams(layoutParams8);
        imgLayout.addView(location_phone);

        ImageView img2 = new ImageView(getContext());
        img2.setBackgroundResource(R.drawable.icon_location_phone_bg);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams9.addRule(RelativeLayout.CENTER_IN_PARENT);
        img2.setLayoutParams(layoutParams9);
        location_phone.addView(img2);

        // The row itself handles clicks for both targets, so onClick must dispatch by view id.
        location_shared.setOnClickListener(this);
        location_phone.setOnClickListener(this);
    }

    public TextView getLocationTitle() {
        return locationTitle;
    }

    public TextView getLongTitle() {
        return longTitle;
    }

    public TextView getLocationValue() {
        return locationValue;
    }

    @Override
    public void onClick(View v) {
        // The cast expects the tag to be a LocationStoreEntity; any other non-null tag throws
        // ClassCastException.
        LocationStoreEntity locationStoreEntity = (LocationStoreEntity) getTag();
        if (locationStoreEntity == null) return;
        // A new Message carries the entity in obj, and Message subscribers on the default EventBus
        // tell the two actions apart by what.
        Message message = new Message();
        message.obj = locationStoreEntity;
        // Clicks from views with any other id match no case and post nothing.
        switch (v.getId()) {
            case R.id.location_shared:
                message.what = 520;
                EventBus.getDefault().post(message);
                break;
            case R.id.location_phone:
                message.what = 521;
                EventBus.getDefault().post(message);
                break;
        }
    }
}
