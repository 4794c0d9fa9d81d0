package com.calrelia.app.view.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.ChargeBalanceEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

/**
 * One recharge-option cell, 140 design units high: a balance number with a diamond icon beside it
 * and a caption below, centred horizontally. setData sets both texts and then the colour state.
 * refreshSelection reapplies only the colour state, so a selection change need not touch the
 * texts.
 */
public class RechargeItemView extends RelativeLayout {

    /**
     * Initialized before the constructor body, so dimens is ready when initView runs.
     */
    private ScreenAdapter dimens = new ScreenAdapter(getContext());
    private TextView balanceText;
    private TextView balanceLabel;

    public RechargeItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutParams mainLps = new LayoutParams(LayoutParams.MATCH_PARENT, dimens.toPxHeight(140));
        setLayoutParams(mainLps);
        setBackgroundColor(Color.rgb(245, 245, 245));
        //balance layout
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The inner column is 210 units wide and as tall as the cell, offset 36 units down.
        LayoutParams llp = new LayoutParams(dimens.toPxWidth(210), dimens.toPxHeight(140));
        llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llp.topMargin = dimens.toPxHeight(36);
        linearLayout.setLayoutParams(llp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        //balance
        LinearLayout balanceLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams balanceLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        balanceLayout.setLayoutParams(balanceLp);
        // Gravity is set after setLayoutParams but on the same params object, so it still takes
        // effect at layout.
        balanceLp.gravity = Gravity.CENTER_HORIZONTAL;
        balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(balanceLayout);
        balanceText = new TextView(getContext());
        LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        balanceParams.gravity = Gravity.CENTER_VERTICAL;
        balanceText.setLayoutParams(balanceParams);
        balanceText.setTextColor(Color.rgb(51, 51, 51));
        balanceText.setTextSize(dimens.toPxFont(36));
        // The number shows 0, and the caption below shows wallet_balance, until setData runs.
        balanceText.setText(String.valueOf(0));
        balanceLayout.addView(balanceText);
        ImageLoadView diamondIcon = new ImageLoadView(getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dimens.toPxWidth(32), dimens.toPxWidth(32));
        imgParams.leftMargin = dimens.toPxWidth(8);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        diamondIcon.setLayoutParams(imgParams);
        diamondIcon.setBackgroundResource(R.drawable.icon_regular_diamond);
        balanceLayout.addView(diamondIcon);
        //price
        balanceLabel = new TextView(getContext());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelParams.topMargin = dimens.toPxHeight(10);
        balanceLabel.setLayoutParams(labelParams);
        balanceLabel.setTextSize(dimens.toPxFont(22));
        balanceLabel.setTextColor(Color.rgb(158, 158, 158));
        balanceLabel.setText(getContext().getString(R.string.wallet_balance));
        linearLayout.addView(balanceLabel);
    }

    public void setData(ChargeBalanceEntity entity) {
        if (entity == null) {
            return;
        }
        // Only the entity's choose flag is read; the texts are the same for every entity: "100"
        // for the number, and 10 joined to the wallet_price string for the caption.
        balanceText.setText(String.valueOf(100));
        balanceLabel.setText(10 + getContext().getString(R.string.wallet_price));
        applyState(entity);
    }

    /**
     * Selected: dark background with a white number and caption. Unselected: the light grey
     * background, dark number and grey caption from initView, so a cell can switch both ways.
     */
    private void applyState(ChargeBalanceEntity entity) {
        if (entity.isChoose()) {
            setBackgroundColor(Color.rgb(66, 66, 66));
            balanceText.setTextColor(Color.WHITE);
            balanceLabel.setTextColor(Color.WHITE);
        } else {
            setBackgroundColor(Color.rgb(245, 245, 245));
            balanceText.setTextColor(Color.rgb(51, 51, 51));
            balanceLabel.setTextColor(Color.rgb(158, 158, 158));
        }
    }

    /**
     * Has no null check, unlike setData; callers must pass a non-null entity, since applyState
     * reads its flag directly.
     */
    public void refreshSelection(ChargeBalanceEntity entity) {
        applyState(entity);
    }
}
