/*
 * Screen that binds a phone number to an account passed in as OuthorUserInfo: it sends a
 * verification code, then submits phone, code and account fields to LoginBindPhonePresenter.
 * createContentView builds the layout in code, and onClick validates input before either asking
 * the presenter for a code or calling bindPhone. A static CountdownHandler drives the 60-second
 * resend countdown by posting one message per second and writing into the activity's
 * countdownSeconds and button views. The presenter reports through the UserInfoView callbacks,
 * which toggle a LoadSir loading overlay, show messages and, on success, store the user and close
 * the screen.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.OuthorUserInfo;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.LoginBindPhonePresenter;
import com.calrelia.app.ui.view.UserInfoView;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LoginBingPhoneActivity extends BaseActivity implements View.OnClickListener,
        UserInfoView {


    private TitleView titleView;
    private EditText phoneEdit, codeEdit;
    private RelativeLayout sendCodeLayout, loadingContainer;
    private TextView sendCodeText;

    private LoginBindPhonePresenter presenter;
    private OuthorUserInfo outherUserInfo;

    /**
     * Countdown settings for the send-code button: one tick per 1000 ms, identified by
     * MSG_WHAT_COUNTDOWN, counting down from 60 and reset to 60 when it reaches zero.
     */
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    private static final int MSG_WHAT_COUNTDOWN = 300;
    private int countdownSeconds = 60;
    private LoadService loadService;
    /**
     * Created together with the activity; its pending messages are cleared in onDestroy.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Static handler that holds the activity only through a WeakReference, so queued ticks don't
     * keep a finished activity in memory; it returns early once the activity has been collected.
     */
    public static class CountdownHandler extends Handler {

        private WeakReference<LoginBingPhoneActivity> activityRef;

        public CountdownHandler(LoginBingPhoneActivity activity) {
            this.activityRef = new WeakReference<LoginBingPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginBingPhoneActivity theActivity = activityRef.get();
            if (theActivity == null) {
                return;
            }

            if (msg.what == MSG_WHAT_COUNTDOWN) {
                // Drops any other queued tick first, so at most one countdown message is pending
                // and the count can't fall two steps in one second.
                removeMessages(MSG_WHAT_COUNTDOWN);

                // Trace: a click shows 60 and posts a tick; the first tick shows 59, and the 60th
                // tick reaches 0, clears all messages, re-enables the button, restores its label
                // and resets the count to 60 for the next request.
                theActivity.countdownSeconds--;
                if (theActivity.countdownSeconds <= 0) {
                    removeCallbacksAndMessages(null);
                    theActivity.sendCodeLayout.setEnabled(true);
                    theActivity.sendCodeText.setText(R.string.bind_phone_send_code_title);

                    theActivity.countdownSeconds = 60;
                } else {
                    theActivity.sendCodeText.setText(String.format(theActivity.getString(R.string.user_login_send_code_finis), String.valueOf(theActivity.countdownSeconds)));

                    // Each tick schedules the next one, so the chain stops only at zero or when
                    // the messages are removed.
                    sendEmptyMessageDelayed(MSG_WHAT_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                }
            }
        }
    }

    /**
     * The left title button closes the screen; center and right clicks do nothing.
     */
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onCenterClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    /**
     * The column holds the title bar, the phone row, the code row with the send-code button on its
     * right, and the finish button. A full-screen loading container is added after the column.
     * Sizes go through the DensityUtil scale methods.
     */
    @Override
    protected View createContentView() {
        RelativeLayout content = new RelativeLayout(this);
        content.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout loginLayout = new LinearLayout(this);
        loginLayout.setBackgroundColor(Color.WHITE);
        loginLayout.setOrientation(LinearLayout.VERTICAL);
        loginLayout.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.addView(loginLayout);

        titleView = new TitleView(this);
        titleView.setTitleType(13);
        LinearLayout.LayoutParams helpParems = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(helpParems);
        loginLayout.addView(titleView);

        RelativeLayout accountLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams accountParems = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(88.0F));
        accountParems.topMargin = DensityUtil.scaleHeight(40.0F);
        accountParems.leftMargin = DensityUtil.scaleWidth(30.0F);
        accountParems.rightMargin = DensityUtil.scaleWidth(30.0F);
        accountLayout.setLayoutParams(accountParems);
        loginLayout.addView(accountLayout);

        ImageView accountLine = new ImageView(this);
        accountLine.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams accountLineParems = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(2.0F));
        accountLineParems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        accountLine.setLayoutParams(accountLineParems);
        accountLayout.addView(accountLine);

        phoneEdit = new EditText(this);
        phoneEdit.setTextSize(DensityUtil.scaleTextSize(32.0F));
        phoneEdit.setTextColor(Color.rgb(33, 33, 33));
        phoneEdit.setHint(getString(R.string.phone_bind_hint_title));
        phoneEdit.setHintTextColor(Color.rgb(158, 158, 158));
        phoneEdit.setSingleLine();
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setBackgroundColor(Color.TRANSPARENT);
        // Input is capped at 11 characters with a phone keypad; the number's format is checked by
        // RegexUtils on click.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        RelativeLayout.LayoutParams phoneEditParems = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        phoneEditParems.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEdit.setLayoutParams(phoneEditParems);
        accountLayout.addView(phoneEdit);


        RelativeLayout passwordLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams passwordParems = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(88.0F));
        passwordParems.leftMargin = DensityUtil.scaleWidth(30.0F);
        passwordParems.rightMargin = DensityUtil.scaleWidth(30.0F);
        passwordParems.topMargin = DensityUtil.scaleHeight(40.0F);
        passwordLayout.setLayoutParams(passwordParems);
        loginLayout.addView(passwordLayout);

        ImageView passwordLine = new ImageView(this);
        passwordLine.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams passwordLineParems = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(2.0F));
        passwordLineParems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passwordLine.setLayoutParams(passwordLineParems);
        passwordLayout.addView(passwordLine);

        sendCodeLayout = new RelativeLayout(this);
        // The id lets onClick tell this button apart from the finish button.
        sendCodeLayout.setId(R.id.send_code);
        RelativeLayout.LayoutParams sendCodeParems = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(220.0F),
                DensityUtil.scaleHeight(46.0F));
        sendCodeParems.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendCodeParems.addRule(RelativeLayout.CENTER_VERTICAL);
        sendCodeLayout.setLayoutParams(sendCodeParems);
        passwordLayout.addView(sendCodeLayout);

        ImageView senDLongLine = new ImageView(this);
        senDLongLine.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams senDLongLineParems = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(2.0F),
                DensityUtil.scaleHeight(46.0F));
        senDLongLineParems.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        senDLongLine.setLayoutParams(senDLongLineParems);
        sendCodeLayout.addView(senDLongLine);

        sendCodeText = new TextView(this);
        sendCodeText.setTextColor(Color.rgb(244, 175, 50));
        sendCodeText.setTextSize(DensityUtil.scaleTextSize(28.0F));
        sendCodeText.setText(getString(R.string.bind_phone_send_code_title));
        RelativeLayout.LayoutParams sendCodeTextParems = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        sendCodeTextParems.addRule(RelativeLayout.CENTER_IN_PARENT);
        sendCodeText.setLayoutParams(sendCodeTextParems);
        sendCodeLayout.addView(sendCodeText);

        codeEdit = new EditText(this);
        codeEdit.setTextSize(DensityUtil.scaleTextSize(32.0F));
        codeEdit.setTextColor(Color.rgb(33, 33, 33));
        codeEdit.setHintTextColor(Color.rgb(158, 158, 158));
        codeEdit.setHint(getString(R.string.bind_phone_code_title));
        // The code is capped at 4 characters of numeric input.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams passwordEditParems = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        passwordEditParems.addRule(RelativeLayout.CENTER_VERTICAL);
        codeEdit.setLayoutParams(passwordEditParems);
        passwordLayout.addView(codeEdit);


        TextView loginTextView = new TextView(this);
        loginTextView.setId(R.id.login_bind_fiish);
        loginTextView.setTextColor(Color.WHITE);
        loginTextView.setTextSize(DensityUtil.scaleTextSize(31.0F));
        loginTextView.setText(R.string.bind_phone_finish_title);
        loginTextView.setGravity(Gravity.CENTER);
        loginTextView.setBackgroundResource(R.drawable.login_bind_phone_finish_bg);
        LinearLayout.LayoutParams loginTextViewParems = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(84.0F));
        loginTextViewParems.topMargin = DensityUtil.scaleHeight(40.0F);
        loginTextViewParems.leftMargin = DensityUtil.scaleWidth(30.0F);
        loginTextViewParems.rightMargin = DensityUtil.scaleWidth(30.0F);
        loginTextView.setLayoutParams(loginTextViewParems);
        loginLayout.addView(loginTextView);

        // Target for LoadSir in initLoadService. As the later child of the RelativeLayout, its
        // loading view is drawn over the form.
        loadingContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams loadingContainerParems = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        loadingContainer.setLayoutParams(loadingContainerParems);
        content.addView(loadingContainer);


        // 通过反射设置输入框光标样式
        try {
            // Sets TextView's private mCursorDrawableRes field so both inputs use the app's cursor
            // drawable. If the field is missing or can't be set, the exception is printed and the
            // default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(phoneEdit, R.drawable.editext_cursor);
            field.set(codeEdit, R.drawable.editext_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendCodeLayout.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        return content;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes pending ticks so no countdown message is handled after the screen is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initData() {
        // The presenter and loading overlay are set up before the account info is read from the
        // OUTHER_INFO extra; without that extra the screen finishes, since binding needs it.
        presenter = new LoginBindPhonePresenter(this, this);
        initLoadService();
        outherUserInfo = getIntent().getParcelableExtra("OUTHER_INFO");
        if (outherUserInfo == null) {
            finish();
            return;
        }
    }

    @Override
    protected void initListeners() {
        initStatusBar();
        titleView.setListener(titleListener);
    }

    @Override
    public void onClick(View view) {
        // Both fields are read up front. Each branch checks them in order and stops at the first
        // problem with a toast and focus on that field.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        switch (view.getId()) {
            case R.id.send_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_name_title));
                    phoneEdit.requestFocus();
                    return;
                }
                // The format check runs after the empty check, so an empty field gets the input
                // prompt rather than the format error.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(getString(R.string.plase_input_user_error_title));
                    phoneEdit.requestFocus();
                    return;
                }
                // The button is disabled and the countdown started before the request is made, so
                // the countdown runs whatever the request's outcome.
                sendCodeLayout.setEnabled(false);
                sendCodeText.setText(String.format(getString(R.string.user_login_send_code_finis),
                        String.valueOf(countdownSeconds)));
                countdownHandler.sendEmptyMessageDelayed(MSG_WHAT_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                presenter.sendVerifyCode(phone);
                break;
            case R.id.login_bind_fiish:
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
                // The code is only checked for being non-empty; its length is already capped by
                // the input filter.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(getString(R.string.bind_phone_code_title));
                    codeEdit.requestFocus();
                    return;
                }
                // Covers the case where initData finished the activity because the account info
                // was missing.
                if (outherUserInfo == null) {
                    return;
                }
                bindPhone(outherUserInfo, phone, code);
                break;
        }
    }

    /**
     * Builds the request form from the account fields and the entered phone and code. Login type,
     * gender and nickname are converted to text with String.valueOf, while openId and pic are put
     * as returned.
     */
    private void bindPhone(OuthorUserInfo outherUserInfo, String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("loginType", String.valueOf(outherUserInfo.getLoginType()));
        map.put("sex", String.valueOf(outherUserInfo.getGender()));
        map.put("nikeName", String.valueOf(outherUserInfo.getNikeName()));
        map.put("openId", outherUserInfo.getUid());
        map.put("pic", outherUserInfo.getPic());
        map.put("mobile", phone);
        map.put("smsCode", code);
        presenter.bindPhone(map);
    }

    /**
     * Shows the loading overlay over the form.
     */
    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * Hides the loading overlay so the form can be used; initLoadService also calls it once, so
     * the screen starts without the loading view.
     */
    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void onFailure(ApiException e) {
        // Error display is delegated to handleApiException.
        handleApiException(e);
    }

    /**
     * 初始化 loadService
     */
    private void initLoadService() {
        // Registers the loading container with the default LoadSir; the reload listener does
        // nothing.
        loadService = LoadSir.getDefault().register(loadingContainer, reloadListener);
        onStart2();
    }

    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
        }
    };

    @Override
    public void showUserInfo(UserInfoEntity entity) {
        // A null entity leaves the screen open; otherwise the user is stored through
        // App.getInstance() and the screen closes.
        if (entity == null) {
            return;
        }
        App.getInstance().setUser(entity);
        finish();
    }
}
