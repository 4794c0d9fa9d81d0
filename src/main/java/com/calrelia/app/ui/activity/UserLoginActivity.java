/*
 * Builds a login screen entirely in code and supports two ways to sign in: a mobile number with a
 * 4-digit SMS code, or WeChat, QQ or Sina authorization through the UMeng share SDK. Every click
 * goes to onClick, which checks the input and passes a parameter map to UserLoginPresenter; the
 * presenter is given this activity as its UserHomeView. A login ends in showUserHome, which stores
 * the user on App and closes the screen, and onResume also closes it whenever App already holds a
 * user. CountdownHandler shares countdownSeconds, sendCodeButton and sendCodeText with onClick to
 * lock the resend button for 60 seconds. The profile from a third-party login is kept in userInfo,
 * so that a later 102 error can open the bind-phone screen with it.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.kingja.loadsir.core.LoadService;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.OuthorUserInfo;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.UserLoginPresenter;
import com.calrelia.app.ui.view.UserHomeView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener, UserHomeView {
    /**
     * The what value of the Message that CountdownHandler acts on. Messages with any other what
     * value pass through handleMessage without effect.
     */
    public static final int COUNTDOWN_MSG = 200;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeText;
    private RelativeLayout sendCodeButton;
    private RelativeLayout contentLayout;
    /**
     * Seconds left before the send-code button is enabled again. It counts down from 60 to 0 and
     * is set back to 60 when it reaches 0, so the next countdown starts full.
     */
    private int countdownSeconds = 60;

    private LoadService loadService;
    private UserLoginPresenter presenter;

    /**
     * Created together with the activity, but it queues nothing until the send-code button is
     * clicked. onDestroy empties its queue.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);
    private App app;

    private com.kingja.loadsir.callback.Callback.OnReloadListener reloadListener = new com.kingja.loadsir.callback.Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };


    /**
     * Ticks the resend-code countdown once per second and re-enables the button when it ends.
     */
    public static class CountdownHandler extends Handler {
        /**
         * The reference is weak so that a delayed tick still in the queue does not keep a finished
         * activity in memory. When the reference has been cleared, handleMessage returns without
         * doing anything.
         */
        private WeakReference<UserLoginActivity> activityRef;

        public CountdownHandler(UserLoginActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case COUNTDOWN_MSG:
                    // Drops any other pending tick, so only one chain of one-second messages runs
                    // even if a tick was queued twice.
                    removeMessages(COUNTDOWN_MSG);
                    activity.countdownSeconds--;
                    // Worked case: the click shows 60 and queues the first tick, and the ticks
                    // then show 59, 58 and so on down to 1. The 60th tick comes about one minute
                    // after the click, brings the count to 0 and ends the countdown here.
                    if (activity.countdownSeconds <= 0) {
                        // Clears every queued message and restores the button, its label and the
                        // counter, so the next click starts a fresh countdown from 60.
                        removeCallbacksAndMessages(null);
                        activity.sendCodeButton.setEnabled(true);
                        activity.sendCodeText.setText(R.string.user_login_send_code);
                        activity.countdownSeconds = 60;
                    } else {
                        activity.sendCodeText.setText(String.format(activity.getString(R.string.user_login_send_code_finis), String.valueOf(activity.countdownSeconds)));
                        sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
                    }
                    break;
            }
        }
    }


    @Override
    protected View createContentView() {
        // Alpha 0 makes the status bar see-through over the background image. The close bar
        // further down adds the status bar height as its top margin, so it is not drawn under the
        // bar.
        BarUtils.setStatusBarAlpha(this, 0);
        // The root stacks three children in order: the column holding the form, the hidden prompt
        // text, and contentLayout, which covers everything.
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setBackgroundResource(R.drawable.icon_user_log_bg);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(mainLayout);

        TextView messageText = new TextView(this);
        messageText.setId(R.id.user_login_prompt);
        messageText.setTextColor(Color.argb(120, 255, 255, 255));
        messageText.setTextSize(DensityUtil.scaleTextSize(20));
        messageText.setText(R.string.user_login_prompt_title);
        messageText.setPadding(0, DensityUtil.scaleHeight(5), 0, DensityUtil.scaleHeight(5));
        RelativeLayout.LayoutParams messagePrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messagePrams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        messagePrams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messagePrams.bottomMargin = DensityUtil.scaleHeight(50);
        messageText.setLayoutParams(messagePrams);
        rootLayout.addView(messageText);
        // It is hidden from the start, so the click listener that opens the service agreement has
        // no effect unless something makes this view visible.
        messageText.setVisibility(View.GONE);

        // A full-screen overlay that initLoadService registers with LoadSir, so it must exist
        // before initListeners runs. It is neither focusable nor clickable, so it does not take
        // the touches meant for the form beneath it.
        contentLayout = new RelativeLayout(this);
        contentLayout.setFocusable(false);
        contentLayout.setClickable(false);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        rootLayout.addView(contentLayout);


        // The whole bar carries the close ID and a click listener, so tapping anywhere in it
        // closes the screen, not only on the icon.
        RelativeLayout topLayout = new RelativeLayout(this);
        topLayout.setId(R.id.user_login_close);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(250), DensityUtil.scaleHeight(84));
        topParams.topMargin = BarUtils.getStatusBarHeight();
        topLayout.setLayoutParams(topParams);
        mainLayout.addView(topLayout);

        ImageView closeImage = new ImageView(this);
        closeImage.setBackgroundResource(R.drawable.ico_login_close_bg);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.leftMargin = DensityUtil.scaleWidth(30);
        closeImage.setLayoutParams(closeParams);
        topLayout.addView(closeImage);


        ImageView logoImage = new ImageView(this);
        logoImage.setBackgroundResource(R.drawable.icon_login_logo);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(320), DensityUtil.scaleWidth(138));
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoParams.topMargin = DensityUtil.scaleHeight(120);
        logoImage.setLayoutParams(logoParams);
        mainLayout.addView(logoImage);


        RelativeLayout nameLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(70));
        nameParams.leftMargin = DensityUtil.scaleWidth(140);
        nameParams.rightMargin = DensityUtil.scaleWidth(140);
        nameParams.topMargin = DensityUtil.scaleHeight(190);
        nameLayout.setLayoutParams(nameParams);
        mainLayout.addView(nameLayout);


        ImageView nameDivide = new ImageView(this);
        nameDivide.setBackgroundColor(Color.argb(120, 255, 255, 255));
        RelativeLayout.LayoutParams nameDivideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(1));
        nameDivideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nameDivideParams.bottomMargin = DensityUtil.scaleHeight(10);
        nameDivide.setLayoutParams(nameDivideParams);
        nameLayout.addView(nameDivide);


        // Phone field: it opens the phone keypad and accepts at most 11 characters. onClick then
        // checks the text with RegexUtils.isMobileSimple before sending a code or logging in.
        phoneEdit = new EditText(this);
        phoneEdit.setTextSize(DensityUtil.scaleTextSize(24));
        phoneEdit.setTextColor(Color.WHITE);
        phoneEdit.setSingleLine();
        phoneEdit.setBackgroundColor(Color.TRANSPARENT);
        phoneEdit.setHint(getString(R.string.plase_input_user_name_title));
        phoneEdit.setHintTextColor(Color.argb(120, 255, 255, 255));
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        RelativeLayout.LayoutParams editNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEdit.setLayoutParams(editNameParams);
        nameLayout.addView(phoneEdit);


        RelativeLayout passLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams passParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(70));
        passParams.leftMargin = DensityUtil.scaleWidth(140);
        passParams.rightMargin = DensityUtil.scaleWidth(140);
        passParams.topMargin = DensityUtil.scaleHeight(20);
        passLayout.setLayoutParams(passParams);
        mainLayout.addView(passLayout);


        ImageView passDivide = new ImageView(this);
        passDivide.setBackgroundColor(Color.argb(120, 255, 255, 255));
        RelativeLayout.LayoutParams passDivideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(1));
        passDivideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passDivideParams.bottomMargin = DensityUtil.scaleHeight(10);
        passDivide.setLayoutParams(passDivideParams);
        passLayout.addView(passDivide);


        // Code field: digits only, with at most 4 characters. The login check rejects anything
        // shorter, so only exactly 4 characters get through.
        codeEdit = new EditText(this);
        codeEdit.setTextSize(DensityUtil.scaleTextSize(24));
        codeEdit.setTextColor(Color.WHITE);
        codeEdit.setSingleLine();
        codeEdit.setBackgroundColor(Color.TRANSPARENT);
        codeEdit.setHint(getString(R.string.plase_input_user_pass_title));
        codeEdit.setHintTextColor(Color.argb(120, 255, 255, 255));
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setGravity(Gravity.CENTER_VERTICAL);
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        RelativeLayout.LayoutParams editPassParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editPassParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeEdit.setLayoutParams(editPassParams);
        passLayout.addView(codeEdit);


        // Sits at the right end of the code row. onClick disables it during the countdown, and
        // CountdownHandler enables it again.
        sendCodeButton = new RelativeLayout(this);
        sendCodeButton.setId(R.id.login_send_code);
        RelativeLayout.LayoutParams sendCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sendCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendCodeParams.bottomMargin = DensityUtil.scaleHeight(10);
        sendCodeButton.setLayoutParams(sendCodeParams);
        passLayout.addView(sendCodeButton);

        sendCodeText = new TextView(this);
        sendCodeText.setTextColor(Color.argb(125, 255, 255, 255));
        sendCodeText.setTextSize(DensityUtil.scaleTextSize(23));
        sendCodeText.setSingleLine();
        sendCodeText.setText(getString(R.string.user_login_send_code));
        RelativeLayout.LayoutParams sendCodeTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendCodeTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sendCodeText.setLayoutParams(sendCodeTextParams);
        sendCodeButton.addView(sendCodeText);


        TextView loginButton = new TextView(this);
        loginButton.setId(R.id.user_login_button);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTextSize(DensityUtil.scaleTextSize(31));
        loginButton.setText(R.string.user_login_title);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setBackgroundResource(R.drawable.user_login_button_bg);
        LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(442), DensityUtil.scaleHeight(84));
        loginButtonParams.topMargin = DensityUtil.scaleHeight(70);
        loginButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        loginButton.setLayoutParams(loginButtonParams);
        mainLayout.addView(loginButton);


        // A row of three 100-wide platform buttons, each 74 apart, with the icons centred inside
        // them.
        LinearLayout otherLayout = new LinearLayout(this);
        otherLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLayoutParams.topMargin = DensityUtil.scaleHeight(150);
        otherLayoutParams.leftMargin = DensityUtil.scaleWidth(134);
        otherLayoutParams.rightMargin = DensityUtil.scaleWidth(134);
        otherLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        otherLayout.setLayoutParams(otherLayoutParams);
        mainLayout.addView(otherLayout);


        RelativeLayout weichatButton = new RelativeLayout(this);
        weichatButton.setId(R.id.user_login_weichar_button);
        weichatButton.setBackgroundResource(R.drawable.login_thredd_bg);
        weichatButton.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.scaleWidth(100), DensityUtil.scaleWidth(100)));
        otherLayout.addView(weichatButton);

        ImageView weichatImage = new ImageView(this);
        weichatImage.setBackgroundResource(R.drawable.icon_weichat_login_bg);
        RelativeLayout.LayoutParams weichatImageParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(62), DensityUtil.scaleWidth(62));
        weichatImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weichatImage.setLayoutParams(weichatImageParams);
        weichatButton.addView(weichatImage);


        RelativeLayout qqButton = new RelativeLayout(this);
        qqButton.setId(R.id.user_login_qq_button);
        qqButton.setBackgroundResource(R.drawable.login_thredd_bg);
        LinearLayout.LayoutParams qqButtonParams = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(100), DensityUtil.scaleWidth(100));
        qqButtonParams.leftMargin = DensityUtil.scaleWidth(74);
        qqButton.setLayoutParams(qqButtonParams);
        otherLayout.addView(qqButton);

        ImageView qqImage = new ImageView(this);
        qqImage.setBackgroundResource(R.drawable.icon_qq_login_bg);
        RelativeLayout.LayoutParams qqImageParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(62), DensityUtil.scaleWidth(62));
        qqImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        qqImage.setLayoutParams(qqImageParams);
        qqButton.addView(qqImage);


        RelativeLayout sinaButton = new RelativeLayout(this);
        sinaButton.setId(R.id.user_login_sina_button);
        sinaButton.setBackgroundResource(R.drawable.login_thredd_bg);
        LinearLayout.LayoutParams sinaParams = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(100), DensityUtil.scaleWidth(100));
        sinaParams.leftMargin = DensityUtil.scaleWidth(74);
        sinaButton.setLayoutParams(sinaParams);
        otherLayout.addView(sinaButton);

        ImageView sinaImage = new ImageView(this);
        sinaImage.setBackgroundResource(R.drawable.icon_sina_login_bg);
        RelativeLayout.LayoutParams sinaImageParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(62), DensityUtil.scaleWidth(62));
        sinaImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sinaImage.setLayoutParams(sinaImageParams);
        sinaButton.addView(sinaImage);

        // Uses reflection to set the private TextView field mCursorDrawableRes on both fields.
        // getDeclaredField throws if this platform's TextView has no such field; the catch then
        // prints the error and the fields keep the default cursor.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(phoneEdit, R.drawable.login_editext_cursor); //这里设置自己的光标Drawable
            f.set(codeEdit, R.drawable.login_editext_cursor); //这里设置自己的光标Drawable
        } catch (Exception e) {
            e.printStackTrace();
        }


        // All of these clicks go to onClick, which tells them apart by the IDs set above. The
        // close image and the logo have no listener of their own, and a tap on the close image is
        // handled by the close bar around it.
        sendCodeButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weichatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        messageText.setOnClickListener(this);
        return rootLayout;
    }

    @Override
    protected void initListeners() {
        // Registers loadService before the presenter is created, because onComplete2 and onStart2
        // call loadService.
        initLoadService();
        presenter = new UserLoginPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks the number the same way as the login button does. It then disables the button
            // and starts the countdown before asking the presenter to send the code, so further
            // taps are ignored while the request is running.
            case R.id.login_send_code: {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_name_title));
                    phoneEdit.requestFocus();
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_error_title));
                    phoneEdit.requestFocus();
                    return;
                }
                sendCodeButton.setEnabled(false);
                // Shows the full 60 right away; the first tick one second later shows 59.
                sendCodeText.setText(String.format(getString(R.string.user_login_send_code_finis), String.valueOf(countdownSeconds)));
                countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
                presenter.sendCode(phone);
                break;
            }
            case R.id.user_login_close:
                // Logs the same event as a Back key press in dispatchKeyEvent, then closes the
                // screen.
                LogReporter.reportEvent(null, "X1", getPageName(), null);
                finish();
                break;
            // Checks run in order: phone empty, phone rejected by RegexUtils.isMobileSimple, code
            // empty, code not 4 characters. The first failure shows a message and stops the login.
            // A wrong code length does not move focus.
            case R.id.user_login_button: {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_name_title));
                    phoneEdit.requestFocus();
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_error_title));
                    phoneEdit.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_pass_title));
                    codeEdit.requestFocus();
                    return;
                }
                if (code.length() != 4) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_error_pass_title));
                    return;
                }
                // A loginType of 1 marks a phone login. The third-party logins in authListener
                // send 2, 3 or 4 instead.
                Map<String, String> data = new HashMap<>();
                data.put("loginType", String.valueOf(1));
                data.put("smsCode", code);
                data.put("mobile",phone);
                presenter.login(data);

                break;
            }
            case R.id.user_login_weichar_button:{
                // WeChat and QQ check first that the app is installed and show a message if it is
                // not. Sina goes straight to authorization with no such check.
                if (!isAppInstalled(SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort(getString(R.string.others_login_no_install));
                    return;
                }
                startPlatformAuth(SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.user_login_qq_button:{
                if (!isAppInstalled(SHARE_MEDIA.QQ)) {
                    ToastUtils.showShort(getString(R.string.others_login_no_install));
                    return;
                }
                startPlatformAuth(SHARE_MEDIA.QQ);
                break;
            }
            case R.id.user_login_sina_button:
                startPlatformAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.user_login_prompt:
                // This is reached only from the prompt text, which is hidden by createContentView.
                ActivityNavigator.openUserServiceAgree(this);
                break;
        }
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String success) {
        ToastUtils.showShort(success);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    private void initLoadService() {
        // Registers contentLayout with LoadSir's default setup. The returned service switches that
        // area between LoadingCallback and the normal content.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(contentLayout, reloadListener);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a login finished on another screen also closes
        // this one.
        super.onResume();
        UserInfoEntity user = App.getInstance().getUserInfo();
        if (user != null) {
            finish();
        }
    }

    @Override
    public void showUserHome(UserInfoEntity userInfoEntity) {
        // A null user shows a login-error message and leaves the screen open so the user can try
        // again.
        if (userInfoEntity == null) {
            ToastUtils.showShort(getString(R.string.login_user_error_title));
            return;
        }
        // Casts the Application only once and caches it in app for later calls.
        if (app == null) {
            app = (App) getApplication();
        }
        app.setUser(userInfoEntity);
        LogReporter.reportLoginEvent(String.valueOf(userInfoEntity.getMemberId()));
        // Closes the screen 300 ms later, through contentLayout's message queue rather than at
        // once.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }


    @Override
    protected void handleApiException(ApiException e) {
        // Error code 102 opens the bind-phone screen with the profile from the last third-party
        // authorization. If there is no such profile, as after a phone login, the error is dropped
        // and no message is shown. Every other code goes to the handling in BaseActivity.
        switch (e.getCode()) {
            case "102": {
                if (userInfo == null) {
                    return;
                }
                ActivityNavigator.openLoginBindPhone(this, userInfo);
                break;
            }
            default:
                super.handleApiException(e);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so that no countdown message is handled after the activity is
        // gone.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Profile from the last completed third-party authorization. It stays null until
     * authListener.onComplete runs, and handleApiException reads it afterwards.
     */
    private OuthorUserInfo userInfo;
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Every completion builds a new profile, which replaces any profile from an earlier
            // attempt.
            userInfo = new OuthorUserInfo();
            // Login types sent to the server: Sina 3, WeChat 2 and QQ 4. Phone login uses 1. Any
            // other platform leaves the type unset.
            if (platform == SHARE_MEDIA.SINA) {
                userInfo.setLoginType(3);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                userInfo.setLoginType(2);
            } else if (platform == SHARE_MEDIA.QQ) {
                userInfo.setLoginType(4);
            }
            for (String key : data.keySet()) {
                if ("gender".equals(key)) {
                    String gender = data.get(key);
                    // The gender value is compared with the app's own localized strings for man
                    // and woman, giving 1 or 2. Any other value, including null, gives 3.
                    if (getString(R.string.user_info_man_title).equals(gender)) {
                        userInfo.setGender(1);
                    } else if (getString(R.string.user_info_woman_title).equals(gender)) {
                        userInfo.setGender(2);
                    } else {
                        userInfo.setGender(3);
                    }
                }
                if ("name".equals(key)) {
                    userInfo.setNikeName(data.get(key));
                }
                if ("iconurl".equals(key)) {
                    userInfo.setPic(data.get(key));
                }
                if ("uid".equals(key)) {
                    userInfo.setUid(data.get(key));
                }
            }
            // String.valueOf turns a missing nickname into the text "null". openId and pic are
            // stored as they are and may be null, which HashMap allows.
            Map<String, String> requestData = new HashMap<>();
            requestData.put("loginType", String.valueOf(userInfo.getLoginType()));
            requestData.put("sex", String.valueOf(userInfo.getGender()));
            requestData.put("nikeName", String.valueOf(userInfo.getNikeName()));
            requestData.put("openId", userInfo.getUid());
            requestData.put("pic", userInfo.getPic());
            presenter.login(requestData);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * @desc 授权。如果授权成功，则获取用户信息
     */
    private void startPlatformAuth(SHARE_MEDIA platform) {
        // A new config is applied on every call so that the SDK asks for authorization before it
        // fetches user info. The result then arrives in authListener.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the SDK, which needs it to finish the platform login and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private boolean isAppInstalled(SHARE_MEDIA target) {
        // Used only for WeChat and QQ; Sina is not checked.
        return UMShareAPI.get(this).isInstall(this, target);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is logged, so each press logs one event. The event is not
        // consumed, and the super call keeps normal key handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LogReporter.reportEvent(null, "X1", getPageName(), null);
        }
        return super.dispatchKeyEvent(event);
    }
}
