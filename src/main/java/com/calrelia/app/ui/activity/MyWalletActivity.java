/*
 * Builds the wallet screen in code as a white, full-screen RelativeLayout. A title bar, a balance
 * panel and a recharge amount list are stacked top to bottom, each placed BELOW the previous one
 * by view id. initListeners wires up the back button, the list and the dialog. Tapping an item
 * marks it selected and opens a recharge dialog, and any dismissal of that dialog clears the
 * selection again, so an item stays highlighted only while its dialog is open.
 */
package com.calrelia.app.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.wallet.RechargeDialog;
import com.calrelia.app.view.wallet.RechargeQuotaView;
import com.calrelia.app.view.wallet.WalletBalanceView;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    private TitleView titleView;

    private RechargeQuotaView rechargeQuotaView;

    @Override
    protected View createContentView() {
        RelativeLayout bodyView = new RelativeLayout(this);
        bodyView.setBackgroundColor(Color.WHITE);
        bodyView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TitleView(this);
        // The id is required because the balance panel's BELOW rule refers to R.id.wallet_title;
        // without it the panel would be laid out at the top of the parent.
        titleView.setId(R.id.wallet_title);
        titleView.setTitleType(27);
        bodyView.addView(titleView);

        WalletBalanceView balanceView = new WalletBalanceView(this);
        // The id is what the quota list's BELOW rule refers to.
        balanceView.setId(R.id.wallet_balance);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(240));
        lp.addRule(RelativeLayout.BELOW, R.id.wallet_title);
        lp.leftMargin = DensityUtil.scaleWidth(30);
        lp.rightMargin = DensityUtil.scaleWidth(30);
        lp.topMargin = DensityUtil.scaleHeight(30);
        balanceView.setLayoutParams(lp);
        bodyView.addView(balanceView);

        rechargeQuotaView = new RechargeQuotaView(this);
        // The height is MATCH_PARENT together with the BELOW rule, so the list takes the remaining
        // space under the balance panel.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.topMargin = DensityUtil.scaleHeight(80);
        lp2.addRule(RelativeLayout.BELOW, R.id.wallet_balance);
        rechargeQuotaView.setLayoutParams(lp2);
        bodyView.addView(rechargeQuotaView);
        return bodyView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        titleView.setListener(titleListener);
        rechargeQuotaView.setOnItemClickListener(itemClickListener);
        // The entities are loaded only after the item click listener is attached.
        rechargeQuotaView.loadEntities();
    }

    TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onTitleClick() {

        }

        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightClick() {

        }
    };

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // The selection is marked before the dialog is shown, and only dismissListener clears
            // it.
            rechargeQuotaView.selectEntity(position);
            RechargeDialog rechargeDialog = new RechargeDialog(MyWalletActivity.this, R.style.Theme_Light_Dialog_Menu);
            rechargeDialog.setOnDismissListener(dismissListener);
            rechargeDialog.show();
        }
    };

    /**
     * Runs on every dismissal, whether a recharge went ahead or not, so the list never keeps a
     * stale highlight.
     */
    DialogInterface.OnDismissListener dismissListener = dialog -> {
        rechargeQuotaView.clearSelection();
    };
}
