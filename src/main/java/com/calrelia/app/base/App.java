package com.calrelia.app.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.calrelia.app.service.db.DatabaseManager;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PushMsgInfoEntity;
import com.calrelia.app.service.entity.SplashInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.log.LogSender;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.view.loadsir.callback.ArticeDetailLoadingCallback;
import com.calrelia.app.view.loadsir.callback.AuthorLoadingCallback;
import com.calrelia.app.view.loadsir.callback.ConstantCarEmptyCallback;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.HomeLoadingCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.loadsir.callback.LocalErrorCallback;
import com.calrelia.app.view.loadsir.callback.MyAboutEmptyCallback;
import com.calrelia.app.view.loadsir.callback.MyFocusEmptyCallback;
import com.calrelia.app.view.loadsir.callback.StoreListEmptyCallback;
import com.calrelia.app.view.loadsir.callback.TimeoutCallback;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It sets up the libraries at start and holds the app-wide state: the logged-in
 * member (kept in preferences, so it survives a restart until logout), the local like/collect
 * state of articles seen on the home lists, the push message count and the share info from the
 * splash request.
 */
public class App extends Application {

    /**
     * Preferences file and key of the logged-in member, stored as JSON.
     */
    private static final String USER_PREFERENCES = "USER_INFO";
    private static final String USER_KEY = "USER_INFO_JSON";

    /**
     * Manifest meta-data naming the distribution channel.
     */
    private static final String CHANNEL_META_DATA = "UMENG_CHANNEL";

    private static App instance;

    private final Gson gson = new Gson();

    /**
     * Null while nobody is logged in.
     */
    private UserInfoEntity user;

    /**
     * Articles whose like or collect state changed on this run; the lists show these states
     * instead of the ones they loaded.
     */
    private final List<HomeColumnInfoEntity> homeColumns = new ArrayList<>();

    private PushMsgInfoEntity pushMsg;

    private SplashInfoEntity.ShareBean splashForShare;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        user = readUser();
        Utils.init(this);
        FileDownloader.setup(this);
        Aria.init(this);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new HomeLoadingCallback())
                .addCallback(new ArticeDetailLoadingCallback())
                .addCallback(new AuthorLoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ConstantCarEmptyCallback())
                .addCallback(new MyAboutEmptyCallback())
                .addCallback(new MyFocusEmptyCallback())
                .addCallback(new StoreListEmptyCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new LocalErrorCallback())
                .addCallback(new TimeoutCallback())
                .commit();
        DatabaseManager.getInstance(this);
        LogSender.getInstance().init(this);
        initPush();
    }

    /**
     * Registers with the push service; each incoming message is broadcast to HomeActivity, which
     * raises the unread badge.
     */
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage message) {
                super.handleMessage(context, message);
                context.sendBroadcast(new Intent(HomeActivity.MESSAGE_ACTION).setPackage(context.getPackageName()));
            }
        });
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.d("push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("push registration failed: " + code + " " + message);
            }
        });
    }

    // ---------------------------------------------------------------- logged-in member

    private SharedPreferences userPreferences() {
        return getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    private UserInfoEntity readUser() {
        String json = userPreferences().getString(USER_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, UserInfoEntity.class);
    }

    /**
     * Stores the member that logged in, or logs out with null. The member is written to the
     * preferences at once, so it is there after a restart.
     */
    public void setUser(UserInfoEntity user) {
        this.user = user;
        SharedPreferences.Editor editor = userPreferences().edit();
        if (user == null) {
            editor.remove(USER_KEY);
        } else {
            editor.putString(USER_KEY, gson.toJson(user));
        }
        editor.commit();
    }

    /**
     * The logged-in member, or null. (Named getUserInfo: Context already has a getUser().)
     */
    public UserInfoEntity getUserInfo() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * The member's token, or null when nobody is logged in.
     */
    public String getToken() {
        return user == null ? null : user.getToken();
    }

    /**
     * The member's id, or -1 when nobody is logged in.
     */
    public int getMemberId() {
        return user == null ? -1 : user.getMemberId();
    }

    /**
     * The distribution channel from the manifest meta-data, or "" when there is none.
     */
    public String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_META_DATA) != null) {
                return String.valueOf(metaData.get(CHANNEL_META_DATA));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    // ---------------------------------------------------------------- home column cache

    /**
     * Records the article's like state (like true) or collect state (like false). An article not
     * yet recorded is added as it is.
     */
    public void saveHomeColumn(HomeColumnInfoEntity info, boolean like) {
        if (info == null) {
            return;
        }
        for (HomeColumnInfoEntity cached : homeColumns) {
            if (cached != null && cached.getArticleId() == info.getArticleId()) {
                if (like) {
                    cached.setLike(info.isLike());
                } else {
                    cached.setCollection(info.isCollection());
                }
                return;
            }
        }
        homeColumns.add(info);
    }

    public List<HomeColumnInfoEntity> getHomeColumns() {
        return homeColumns;
    }

    /**
     * Forgets the recorded states; the lists call this before they reload.
     */
    public void clearHomeColumns() {
        homeColumns.clear();
    }

    // ---------------------------------------------------------------- author state

    /**
     * Carries the author's follow state into the recorded articles by that author.
     */
    public void setAuthor(AuthorInfoEntity author) {
        if (author == null) {
            return;
        }
        for (HomeColumnInfoEntity cached : homeColumns) {
            AuthorInfoEntity cachedAuthor = cached == null ? null : cached.getAuthor();
            if (cachedAuthor != null && cachedAuthor.getAuthorId() == author.getAuthorId()) {
                cachedAuthor.setFollow(author.isFollow());
            }
        }
    }

    // ---------------------------------------------------------------- push messages

    public PushMsgInfoEntity getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsgInfoEntity pushMsg) {
        this.pushMsg = pushMsg;
    }

    // ---------------------------------------------------------------- splash share info

    public SplashInfoEntity.ShareBean getSplashForShare() {
        return splashForShare;
    }

    public SplashInfoEntity.ShareBean getmSplashForShareEntity() {
        return getSplashForShare();
    }

    public void setSplashForShare(SplashInfoEntity.ShareBean share) {
        this.splashForShare = share;
    }
}
