/*
 * Card showing a wallet balance: a large number with a diamond icon beside it and a caption below.
 * The content is centred horizontally and placed 70 design units down a card 240 units high. The
 * text views are locals and the class has no setter, so the number stays 0 and the caption stays
 * wallet_balance once built.
 */
package com.calrelia.app.view.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class WalletBalanceView extends CardView {

    /**
     * Initialized before the constructor body, so dimens is ready when initView runs.
     */
    private ScreenAdapter dimens = new ScreenAdapter(getContext());

    public WalletBalanceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // RelativeLayout params size the card for a RelativeLayout parent: full width and 240
        // design units high.
        RelativeLayout.LayoutParams mainLps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dimens.toPxHeight(240));
        setLayoutParams(mainLps);
        // CardView otherwise pads content away from the rounded corners on platforms without
        // native rounded clipping; false turns that padding off.
        setPreventCornerOverlap(false);
        setCardElevation(dimens.toPxHeight(8));
        //balance layout
        LinearLayout linearLayout = new LinearLayout(getContext());
        // CardView is a FrameLayout, so its child takes FrameLayout params; gravity centres the
        // column horizontally.
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.topMargin=dimens.toPxHeight(70);
        linearLayout.setLayoutParams(llp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        //balance
        LinearLayout balanceLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams balanceLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        balanceLayout.setLayoutParams(balanceLp);
        balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(balanceLayout);
        TextView balanceText = new TextView(getContext());
        LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        balanceParams.gravity = Gravity.CENTER_VERTICAL;
        balanceText.setLayoutParams(balanceParams);
        balanceText.setTextColor(Color.rgb(51, 51, 51));
        balanceText.setTextSize(dimens.toPxFont(56));
        balanceText.setText(String.valueOf(0));
        balanceLayout.addView(balanceText);
        ImageLoadView diamondIcon = new ImageLoadView(getContext());
        // Both sides use toPxWidth, keeping the icon square in pixels.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dimens.toPxWidth(48), dimens.toPxWidth(48));
        imgParams.leftMargin = dimens.toPxWidth(8);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        diamondIcon.setLayoutParams(imgParams);
        diamondIcon.setBackgroundResource(R.drawable.icon_regular_diamond);
        balanceLayout.addView(diamondIcon);
        TextView price = new TextView(getContext());
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceParams.gravity = Gravity.CENTER_HORIZONTAL;
        // 30 units of space separate the caption from the number row.
        priceParams.topMargin = dimens.toPxHeight(30);
        price.setLayoutParams(priceParams);
        price.setTextSize(dimens.toPxFont(24));
        price.setTextColor(Color.rgb(158, 158, 158));
        price.setText(getContext().getString(R.string.wallet_balance));
        linearLayout.addView(price);
    }
}
