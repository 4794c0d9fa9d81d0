/*
 * Builds a screen in code with a title bar and a column of three text rows centred below it.
 * initData attaches back handling to the title after createContentView has created it. A single
 * onClick picks each row's response by the view's id.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.view.TitleView;

/**
 * Menu with three centered rows. Each tap only passes a fixed text to ToastUtils.showShort; nothing here navigates
 * or changes login state.
 */
public class MySettingMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field because initData attaches the listener after createContentView has built the
     * view.
     */
    private TitleView titleView;//title
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            // Back in the title bar just closes this screen.
            finish();
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };

    @Override
    protected View createContentView() {
        //根布局
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(rootParams);
        //title
        titleView = new TitleView(this);
        titleView.setId(R.id.title_view);
        // The title type is passed straight to TitleView, which decides how it is shown.
        titleView.setTitleType(4);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleView.setLayoutParams(titleParams);
        rootLayout.addView(titleView);
        //菜单布局
        LinearLayout rootMenuView = new LinearLayout(this);
        rootMenuView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootMenuViewParams = new RelativeLayout.LayoutParams(-1, -2);
        // CENTER_IN_PARENT centres the column in the whole root, with no rule tying it below the
        // title.
        rootMenuViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootMenuView.setLayoutParams(rootMenuViewParams);
        rootLayout.addView(rootMenuView);
        //用户协议
        TextView userAgreement = new TextView(this);
        userAgreement.setId(R.id.user_agreement);
        userAgreement.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        userAgreement.setTextSize(densityUtil.scaleTextSize(32.0f));
        userAgreement.setText(R.string.user_agreement_title);
        userAgreement.setGravity(Gravity.CENTER);
        // Each row is full width and 100 scaled units high. The second and third rows add a
        // 30-unit top margin.
        LinearLayout.LayoutParams userAgreementParams = new LinearLayout.LayoutParams(-1, densityUtil.scaleHeight(100.0f));
        userAgreementParams.gravity = Gravity.CENTER;
        userAgreement.setLayoutParams(userAgreementParams);
        rootMenuView.addView(userAgreement);
        //菜单说明
        TextView menuInstructions = new TextView(this);
        menuInstructions.setId(R.id.menu_instructions);
        menuInstructions.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        menuInstructions.setTextSize(densityUtil.scaleTextSize(32.0f));
        menuInstructions.setText(R.string.setting_menu_instructions_title);
        menuInstructions.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams menuInstructionsParams = new LinearLayout.LayoutParams(-1, densityUtil.scaleHeight(100.0f));
        menuInstructionsParams.gravity = Gravity.CENTER;
        menuInstructionsParams.topMargin = densityUtil.scaleHeight(30.0f);
        menuInstructions.setLayoutParams(menuInstructionsParams);
        rootMenuView.addView(menuInstructions);
        //退出登录
        TextView logoutView = new TextView(this);
        logoutView.setId(R.id.user_login_out);
        logoutView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        logoutView.setTextSize(densityUtil.scaleTextSize(32.0f));
        logoutView.setText(R.string.user_login_out_title);
        logoutView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(-1, densityUtil.scaleHeight(100.0f));
        logoutParams.topMargin = densityUtil.scaleHeight(30.0f);
        logoutParams.gravity = Gravity.CENTER;
        logoutView.setLayoutParams(logoutParams);
        rootMenuView.addView(logoutView);

        // All three rows share onClick and are told apart by the ids set above.
        userAgreement.setOnClickListener(this);
        menuInstructions.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        return rootLayout;
    }

    @Override
    protected void initData() {
        initStatusBar();
        titleView.setListener(titleListener);
    }

    @Override
    protected void initListeners() {}

    @Override
    public void onClick(View v) {
        // Any id other than these three does nothing.
        switch(v.getId()) {
            case R.id.user_agreement://用户协议
                ToastUtils.showShort("用户协议..");
                break;
            case R.id.menu_instructions://视听功能说明
                ToastUtils.showShort("视听功能说明..");
                break;
            case R.id.user_login_out://退出登录
                ToastUtils.showShort("退出登录..");
                break;
        }
    }
}
