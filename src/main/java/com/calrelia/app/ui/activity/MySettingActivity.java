/*
 * Builds a settings screen in code: a clear-cache row that shows the cache size, two playback
 * switches, a definition picker, a version row and a logout button. Every view starts invisible,
 * and refreshSettingState reveals them 300 ms after initData, filled with values from ConfigStore.
 * While the screen is resumed, a static CacheSizeHandler refreshes the cache-size text every 2000
 * ms. Clear-cache and logout clicks first store actionType and then open a dialog. When the dialog
 * reports action 208, dialogListener carries out whichever action actionType names.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.ImageCacheManager;
import com.calrelia.app.view.DefinitionView;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.my.MySettingDefinitionView;
import com.calrelia.app.view.my.MySettingSwitchView;

import java.lang.ref.WeakReference;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View tags read by switchListener: 1 marks the wifi auto-play switch and 2 marks the wap
     * switch.
     */
    private static final int    TYPE_CLEAR_CACHE_ACTION     = 1;
    private static final int    TYPE_UNUSED_SECOND          = 2;
    /**
     * Message code the handler acts on. Each handled message schedules the next one after
     * CACHE_REFRESH_DELAY_MS.
     */
    private static final int    MSG_REFRESH_CACHE           = 3;//缓存刷新 MSG
    private static final int    CACHE_REFRESH_DELAY_MS      = 2000;//缓存更新间隔
    /**
     * Values for actionType. They share the numbers 1 and 2 with the switch tags but are read in a
     * separate switch.
     */
    private static final int    TYPE_CLEAR_CACHE            = 1;//设置类型, 清楚缓存操作
    private static final int    TYPE_LOGOUT                 = 2;//设置类型, 退出登录操作
    private TitleView           titleView;//自定义标题栏
    private RelativeLayout      clearCacheItem;//清楚缓存操作
    private MySettingSwitchView wifiAutoPlaySwitch;//wifi下自动播放开关
    private MySettingSwitchView wapSwitch;//2G/3G/4G下播放提示开关
    private MySettingDefinitionView definitionView;//清晰度选择
    private RelativeLayout  versionItem;//版本选项
    private TextView        cacheSizeText;//缓存大小
    private LinearLayout    rootLayout;//根布局
    private TextView        logoutButton;//登出按钮
    /**
     * Set in onClick just before a dialog opens and read when the dialog confirms, so only the
     * most recent click decides the action.
     */
    private int             actionType;//操作标识, 清楚缓存/退出登录
    private App             app;
    /**
     * Created with the activity instance. It holds the activity only weakly, so a delayed message
     * does not keep a finished activity reachable.
     */
    private CacheSizeHandler cacheHandler = new CacheSizeHandler(this);//handler 类
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };
    private MySettingSwitchView.OnSwitchChangeListener switchListener = new MySettingSwitchView.OnSwitchChangeListener() {
        @Override
        public void onSwitchChanged(View view, boolean isChecked) {
            // Every switch using this listener must carry an Integer tag, because the tag is cast
            // and unboxed here.
            switch((Integer) view.getTag()) {
                case TYPE_CLEAR_CACHE_ACTION:
                    // Saves the wifi setting, then reports the change with D1 for on or D2 for off
                    // under C11.
                    ConfigStore.getInstance().setWifiConfig(MySettingActivity.this, isChecked);
                    if(isChecked) {
                        //统计
                        LogReporter.reportFeedback("X18", "C11", "D1", null);
                    } else {
                        //统计
                        LogReporter.reportFeedback("X18", "C11", "D2", null);
                    }
                    break;
                case TYPE_UNUSED_SECOND:
                    // Same pattern for the wap switch, reported under C12.
                    ConfigStore.getInstance().setWrapConfig(MySettingActivity.this, isChecked);
                    if(isChecked) {
                        LogReporter.reportFeedback("X18", "C12", "D1", null);
                    } else {
                        LogReporter.reportFeedback("X18", "C12", "D2", null);
                    }
                    break;
            }
        }
    };//开关监听
    private DefinitionView.OnTypeSelectedListener definitionListener = new DefinitionView.OnTypeSelectedListener() {
        @Override
        public void onTypeSelected(int type) {
            // Each selection is saved at once, with no confirmation step.
            ConfigStore.getInstance().setDefinition(MySettingActivity.this, type);
        }
    };
    private DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void onAction(int type) {
            // Codes 202 and 207 only close the dialog. Code 208 closes it and then runs the stored
            // action. Other codes are ignored.
            switch(type) {
                case 202:
                case 207:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 208:
                    DialogManager.getInstance().dismissDialog();
                    switch(actionType) {
                        case TYPE_CLEAR_CACHE: {//清除缓存
                            ImageCacheManager.getInstance().clearAllCache(MySettingActivity.this);
                            //统计
                            LogReporter.reportFeedback("X18", "C17", "D1", null);
                        }
                        break;
                        case TYPE_LOGOUT: {//登出
                            // The user is read before being cleared so that its member id can
                            // still be reported. finish runs whether or not anyone was logged in.
                            if(app.isLoggedIn()) {
                                UserInfoEntity userInfoEntity = app.getUserInfo();//注销前获取用户
                                app.setUser(null);//重置用户
                                if(userInfoEntity != null) {
                                    LogReporter.reportPlayEvent(String.valueOf(userInfoEntity.getMemberId()));//注销事件
                                }
                            }
                            finish();
                        }
                        break;
                    }
                    break;
            }
        }
    };//回话框点击监听


    //创建视图
    @Override
    protected View createContentView() {
        //根布局
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(rootParams);
        //title view
        titleView = new TitleView(this);
        titleView.setTitleType(3);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleView.setLayoutParams(titleParams);
        rootLayout.addView(titleView);
        //清楚缓存item
        clearCacheItem = createSettingItem(getString(R.string.my_clear_cache_title), "");
        clearCacheItem.setId(R.id.clear_cache);
        rootLayout.addView(clearCacheItem);
        //缓存大小view
        cacheSizeText = (TextView) clearCacheItem.findViewById(R.id.setting_value);
        //wifi下自动播放开关
        wifiAutoPlaySwitch = new MySettingSwitchView(this);
        wifiAutoPlaySwitch.setId(R.id.wifi_auto_play);
        // The tag tells switchListener which setting this switch controls.
        wifiAutoPlaySwitch.setTag(TYPE_CLEAR_CACHE_ACTION);
        wifiAutoPlaySwitch.setListener(switchListener);
        wifiAutoPlaySwitch.setTitle(getString(R.string.wifi_auto_play_title));
        rootLayout.addView(wifiAutoPlaySwitch);
        //wap下播放开关
        wapSwitch = new MySettingSwitchView(this);
        wapSwitch.setId(R.id.have_wap);
        wapSwitch.setTag(TYPE_UNUSED_SECOND);
        wapSwitch.setListener(switchListener);
        wapSwitch.setTitle(getString(R.string.have_wap_title));
        rootLayout.addView(wapSwitch);
        //清晰度
        definitionView = new MySettingDefinitionView(this);
        definitionView.setListener(definitionListener);
        definitionView.setTitle(getString(R.string.default_definition_title));
        rootLayout.addView(definitionView);
        //版本
        versionItem = createSettingItem(getString(R.string.my_version_title), AppUtils.getVersionName(this));
        versionItem.setId(R.id.version_layout);
        rootLayout.addView(versionItem);
        //登出
        logoutButton = new TextView(this);
        logoutButton.setId(R.id.user_login_out);
        logoutButton.setTextColor(Color.WHITE);
        // densityUtil scales the design sizes here: 31 text, 88 height, 40 top margin and 30 side
        // margins.
        logoutButton.setTextSize(densityUtil.scaleTextSize(31.0f));
        logoutButton.setGravity(Gravity.CENTER);
        logoutButton.setText(R.string.user_login_out_title);
        logoutButton.setBackgroundResource(R.drawable.user_out_login_button_bg);
        LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(-1, densityUtil.scaleHeight(88.0f));
        logoutParams.topMargin = densityUtil.scaleHeight(40.0f);
        logoutParams.leftMargin = densityUtil.scaleWidth(30.0f);
        logoutParams.rightMargin = densityUtil.scaleWidth(30.0f);
        logoutButton.setLayoutParams(logoutParams);
        rootLayout.addView(logoutButton);

        // Every view is hidden until refreshSettingState shows it. There the logout button stays
        // visible only for a logged-in user.
        titleView.setVisibility(View.INVISIBLE);
        clearCacheItem.setVisibility(View.INVISIBLE);
        wifiAutoPlaySwitch.setVisibility(View.INVISIBLE);
        wapSwitch.setVisibility(View.INVISIBLE);
        definitionView.setVisibility(View.INVISIBLE);
        versionItem.setVisibility(View.INVISIBLE);
        logoutButton.setVisibility(View.INVISIBLE);

        // Only these three views go through onClick. The switches and the definition picker use
        // their own listeners.
        clearCacheItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        return rootLayout;
    }

    //创建item
    private RelativeLayout createSettingItem(String title, String value) {
        //根布局
        RelativeLayout rootView = new RelativeLayout(this);
        // Each row is 115 scaled units high, with a 1-unit divider at the bottom inset 30 on both
        // sides, the title on the left and the value on the right.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, densityUtil.scaleHeight(115.0f));
        rootView.setLayoutParams(rootParams);
        //分割线
        ImageView splitLine = new ImageView(this);
        splitLine.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
        RelativeLayout.LayoutParams splitLineParams = new RelativeLayout.LayoutParams(-1, densityUtil.scaleHeight(1.0f));
        splitLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        splitLineParams.leftMargin = densityUtil.scaleWidth(30.0f);
        splitLineParams.rightMargin = densityUtil.scaleWidth(30.0f);
        splitLine.setLayoutParams(splitLineParams);
        rootView.addView(splitLine);
        //TextView标题
        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        titleView.setTextSize(densityUtil.scaleTextSize(28.0f));
        titleView.setSingleLine();
        titleView.setText(title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.leftMargin = densityUtil.scaleWidth(30.0f);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleParams);
        rootView.addView(titleView);
        //设置值
        TextView valueView = new TextView(this);
        // Both rows give their value view this same id, which still works because callers search
        // from the row itself.
        valueView.setId(R.id.setting_value);
        valueView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        valueView.setTextSize(densityUtil.scaleTextSize(28.0f));
        valueView.setSingleLine();
        valueView.setText(value);
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(-2, -2);
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        valueParams.rightMargin = densityUtil.scaleWidth(30.0f);
        valueView.setLayoutParams(valueParams);
        rootView.addView(valueView);
        return rootView;
    }

    //初始化数据
    @Override
    protected void initData() {
        initStatusBar();
        //app
        app = (App) getApplication();
        //标题
        titleView.setListener(titleListener);
        //判断状态
        refreshSettingState();
    }

    //初始化事件
    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //每两秒更新缓存大小
        cacheHandler.sendEmptyMessage(MSG_REFRESH_CACHE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(cacheHandler == null) return;
        // Drops pending refreshes so polling stops while the screen is paused. onResume starts it
        // again.
        cacheHandler.removeCallbacksAndMessages(null);//清楚所有消息
    }

    //销毁页面取消所有消息
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cacheHandler == null) return;
        cacheHandler.removeCallbacksAndMessages(null);//清楚所有消息
    }

    public void refreshSettingState() {
        // Runs 300 ms later on rootLayout. It shows the views and applies the stored definition.
        // Each switch gets toggle when its stored flag is true and resetState otherwise.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleView.setVisibility(View.VISIBLE);
                clearCacheItem.setVisibility(View.VISIBLE);
                wifiAutoPlaySwitch.setVisibility(View.VISIBLE);
                wapSwitch.setVisibility(View.VISIBLE);
                definitionView.setVisibility(View.VISIBLE);
                versionItem.setVisibility(View.VISIBLE);
                definitionView.setDefaultType(ConfigStore.getInstance().getDefinition(MySettingActivity.this));
                if(ConfigStore.getInstance().isWifiConfig(MySettingActivity.this)) {
                    wifiAutoPlaySwitch.toggle();
                } else {
                    wifiAutoPlaySwitch.resetState();
                }
                if(ConfigStore.getInstance().isWrapConfig(MySettingActivity.this)) {
                    wapSwitch.toggle();
                } else {
                    wapSwitch.resetState();
                }
                if(app.isLoggedIn()) {
                    logoutButton.setVisibility(View.VISIBLE);
                } else {
                    logoutButton.setVisibility(View.INVISIBLE);
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.clear_cache: {//清除缓存
                actionType = TYPE_CLEAR_CACHE;//操作类型
                // The choice made in this dialog arrives in dialogListener, which uses actionType
                // to tell clear-cache apart from logout.
                DialogManager.getInstance().showShareDialog(this, dialogListener);
            }
            break;
            case R.id.version_layout: {//版本
                ActivityNavigator.openVersion(this);
                //统计
                LogReporter.reportShare("X18", "X23", getPageName(), null);
            }
            break;
            case R.id.user_login_out: {//退出登录
                actionType = TYPE_LOGOUT;
                DialogManager.getInstance().showNoticeDialog(this, dialogListener);
            }
            break;
        }
    }

    //缓存大小显示 handler
    public static class CacheSizeHandler extends Handler {
        private WeakReference<MySettingActivity> activityRef;

        public CacheSizeHandler(MySettingActivity activity) {
            activityRef = new WeakReference<MySettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MySettingActivity activity = activityRef.get();
            if(activity == null) return;
            if(msg.what == MSG_REFRESH_CACHE) {
                // Clears queued messages first, so only one refresh stays pending. For example, a
                // message sent by onResume won't start a second chain next to a delayed one.
                removeCallbacksAndMessages(null);//清楚所有消息
                // Reads the current cache size and shows it in the clear-cache row.
                String cacheSize = ImageCacheManager.getInstance().getCacheSize(activity);
                activity.cacheSizeText.setText(cacheSize);
                sendEmptyMessageDelayed(MSG_REFRESH_CACHE, CACHE_REFRESH_DELAY_MS);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the page exit after the activity has been asked to finish.
        LogReporter.reportShare(null, "X18", getPageName(), null);
    }
}
