/*
 * Wraps LogDetailEntity events as log groups and uploads them to Aliyun Log Service through
 * LOGClient, authenticated with STS keys fetched from the app's own API. init must run first: it
 * configures the client, builds the shared device header and starts the IP lookup and the token
 * fetch; until then send drops events. Each send refreshes user and network fields, wraps the
 * entity JSON in a one-log group, and posts it when all three credentials are set, or else stores
 * it in the SLS SDK's local database. A token success fills the credentials and resends every
 * cached record as one group. A token failure clears the credentials and lets LogHandler retry ten
 * minutes later, and an upload failure with a 401 code requests a new token. The credentials,
 * ipAddress and deviceInfo are shared state, changed by send, the callbacks and the handler.
 */
package com.calrelia.app.service.log;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.aliyun.sls.android.sdk.utils.IPService;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.LogDetailEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.entity.log.LogAccessTokenEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.api.ApiService;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class LogSender {
    public static final String TAG = "c";

    /**
     * Created lazily by getInstance; every LogReporter call goes through this one sender.
     */
    private static LogSender instance;
    private LOGClient client;
    private Context context;
    /**
     * Header fields A_1 to A_10 shared by all sends; built in fillDeviceInfo, with user, network
     * and IP rewritten later.
     */
    private LogDetailEntity deviceInfo;
    /**
     * Public IP from the IPService lookup, unset until it replies; used as the source of each log
     * group.
     */
    private String ipAddress;
    /**
     * Created along with the sender, so it binds to the Looper of the thread that first calls
     * getInstance; Android's Handler() constructor requires that thread to have a Looper.
     */
    private LogHandler handler = new LogHandler(this);
    /**
     * Key fields that uploadGroup checks before posting; while any is empty, groups are cached
     * instead of sent.
     */
    private StsTokenCredentialProvider credentials;

    private static final int MAX_LOG_COUNT = 1000;
    /**
     * Message code for the delayed token refetch. RETRY_DELAY_MS is 10 * 60 * 1000 = 600000 ms, so
     * a retry fires ten minutes after scheduleRetry.
     */
    private static final int WHAT_RETRY = 200;
    /** 请求失败后重试的延迟 */
    private static final int RETRY_DELAY_MS = 10 * 60 * 1000;

    private CompletedCallback<PostLogRequest, PostLogResult> sendCallback = new CompletedCallback<PostLogRequest, PostLogResult>() {

        @Override
        public void onFailure(PostLogRequest request, LogException exception) {
            onSendFailure(request, exception);
        }

        @Override
        public void onSuccess(PostLogRequest request, PostLogResult result) {
            onSendSuccess(request, result);
        }

        public void onSendSuccess(PostLogRequest request, PostLogResult result) {
            // Only this request's logs were sent; groups cached after a failure stay for the next resend.
            LogUtils.iTag(TAG, "send log success ... ");
            LogUtils.v(request.mLogGroup.LogGroupToJsonString());
        }

        public void onSendFailure(PostLogRequest logRequest, LogException exception) {
            LogUtils.iTag(TAG, "send log failure ... ");
            if (exception != null) {
                // The failed group is stored as one DB record, so resendCachedLogs can post it
                // once a new token arrives.
                saveFailedRequest(logRequest);
                if(401 == exception.responseCode){
                    // On a 401 the fetch first clears the credentials, so later sends are cached,
                    // and its success resends the cache, including this group.
                    fetchAccessToken();
                }
            } else {
                // Without exception details the group is still cached, but no new token is
                // requested.
                saveFailedRequest(logRequest);
            }
        }
    };

    private LogSender() {
    }

    /**
     * Only creates the object; nothing is configured until init runs.
     */
    public static LogSender getInstance() {
        if (instance == null) {
            instance = new LogSender();
        }
        return instance;
    }

    /**
     * Must run before send. Calling it again replaces the client and credential provider, rebuilds
     * the header, and starts a new IP lookup and token fetch.
     */
    public void init(Context context) {
        this.context = context;

        if (client != null) {
            client = null;
        }

        // 15-second timeouts, at most 5 concurrent requests and 2 SDK retries. SDK caching is off
        // because this class caches failed and unauthenticated groups itself in
        // SLSDatabaseManager.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setCachable(false);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);

        // The provider starts without keys, so uploadGroup stores every group locally until
        // updateCredentials fills them.
        credentials = new StsTokenCredentialProvider("", "", "");

        client = new LOGClient(context,
                "https://cn-beijing.log.aliyuncs.com", credentials, conf);

        // The header is built before the IP lookup starts, so the handler's reply can write A_8
        // into it.
        fillDeviceInfo();

        fetchIp();
        fetchAccessToken();
    }

    private void fillDeviceInfo() {
        if (context == null) {
            return;
        }
        deviceInfo = new LogDetailEntity();
        //用户ID
        fillUserInfo();
        deviceInfo.setA_2(LogConstants.OperationCode.operationCode);//来源行为
        String model = DeviceUtils.getSDKVersionName();
        int sdk = DeviceUtils.getSDKVersionCode();
        // Go by the calls: A_3 holds the formatted SDK version name and level, and A_4 holds the
        // device model.
        deviceInfo.setA_3(String.format(context.getString(R.string.log_devices_info), model, String.valueOf(sdk)));
        String systemVersion = DeviceUtils.getModel();
        deviceInfo.setA_4(systemVersion);
        deviceInfo.setA_5(LogConstants.SourceCode.sourceTag);//来源的N标识
        deviceInfo.setA_6(AppUtils.getAppVersionName());//软件编号
        deviceInfo.setA_7(String.valueOf(AppUtils.getAppVersionCode()));//软件编号
        // Left unset while the IP is unknown; LogHandler writes A_8 when the lookup replies.
        if (!TextUtils.isEmpty(ipAddress)) {
            deviceInfo.setA_8(ipAddress);//客户端终端IP
        }

    // A_10 gets the same base64 device string that fetchAccessToken sends.
    String info = getDeviceInfo();
        deviceInfo.setA_10(info);
    }

    /**
     * For model X and MAC M, the encoded text is "devicesModel:X&macAddress:M".
     */
    private String getDeviceInfo(){
        String model = Build.MODEL;
        String macAddress = "";
        // The MAC stays empty when init has not yet stored a context.
        if (context != null){
            macAddress = DeviceUtils.getMacAddress();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("devicesModel:").append(model)
                .append("&").append("macAddress:").append(macAddress);
        // If EncodeUtils.base64Encode returns null the result is empty. The same string is also
        // the parameter of the token request.
        byte[] bytes = EncodeUtils.base64Encode(buffer.toString());
        String devices = "";
        if (bytes != null){
            devices = new String(bytes);
        }
        LogUtils.i("devices : " + devices);
        return devices;
        }

    /**
     * Runs on every send, so logging in or out changes A_1 from the next event on.
     */
    private void fillUserInfo() {
        if (deviceInfo == null) {
            return;
        }
        // A_1 stays "-1" when no one is logged in, or when the app reports a login but returns no
        // user info.
        String userId = String.valueOf(-1);
        deviceInfo.setA_1(userId);

        if (App.getInstance().isLoggedIn()){
            UserInfoEntity me = App.getInstance().getUserInfo();
            if(me != null) {
                userId = String.valueOf(me.getMemberId());
                deviceInfo.setA_1(userId);
            }
        }

        fillNetworkType();
    }

    //数据网络标示：wifi——（I1）；mobile——(I2)
    private void fillNetworkType(){
        // A_9 is only ever written, never cleared. Offline, or with Wi-Fi on but not connected and
        // mobile data unusable, it keeps the value from an earlier call.
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.getWifiEnabled()) {  //Wi-Fi连接
                if (NetworkUtils.isWifiConnected()) {
                    deviceInfo.setA_9(LogConstants.NetworkCode.networkWifi);
                }else {//Wi-Fi连接但是不可用：如未登录wifi
                    if (NetworkUtils.getMobileDataEnabled()){//移动数据网络连接
                        if (NetworkUtils.isMobileData()){//移动网络可用
                            deviceInfo.setA_9(LogConstants.NetworkCode.networkMobile);
                        }
                    }
                }
            }else {//Wi-Fi不可用
                if (NetworkUtils.getMobileDataEnabled()){//移动数据网络连接
                    if (NetworkUtils.isMobileData()){
                        deviceInfo.setA_9(LogConstants.NetworkCode.networkMobile);
                    }
                }
            }
        }
    }

    private void attachDeviceInfo(LogDetailEntity original) {
        // The user and network fields are refreshed first, then the shared header is handed to the
        // event's contrastLog.
        fillUserInfo();
        if (deviceInfo ==null) return;
        original.contrastLog(deviceInfo);
    }



    /** 由外部调用方法，异步发送日志 */
    public void send(LogDetailEntity logDetailEntity) {
        // Events are dropped silently until init has set both client and context.
        if (client == null ||
                context==null ||
                logDetailEntity ==null) return ;
        attachDeviceInfo(logDetailEntity);
        // Each send retries the IP lookup while the IP is unknown; the reply arrives later, so
        // this event goes out with a blank source.
        if (TextUtils.isEmpty(ipAddress)){
            fetchIp();
        }
        LogGroup logGroup = new LogGroup("calrelia_log",
                TextUtils.isEmpty(ipAddress)? " " :ipAddress);

        Log log = new Log();
        // Log time is whole seconds since the epoch, cast to int.
        log.PutTime((int) (System.currentTimeMillis() / 1000));
        log.PutContent("body", logDetailEntity.toJson());

        logGroup.PutLog(log);

        LogUtils.iTag(TAG, "sendLog : " + logDetailEntity.toJson());
        uploadGroup(logGroup);

    }

    private void uploadGroup(LogGroup logGroup){
        if (logGroup == null)return;
        if (client == null)return;
        // An empty group JSON clears the whole local cache and sends nothing.
        if (TextUtils.isEmpty(logGroup.LogGroupToJsonString())) {
            SLSDatabaseManager.getInstance().deleteAllData();
            return;
        }

        // If any of the three STS fields is empty (before the first token, while a fetch is
        // running, or after a failure), the group goes to the local DB.
        if (TextUtils.isEmpty(credentials.getAccessKeyId()) || TextUtils.isEmpty(credentials.getSecretKeyId()) || TextUtils.isEmpty(credentials.getSecurityToken())) {
            saveGroupToDb(logGroup);
            return;
        }

        // saveGroupToDb and saveFailedRequest record this same project and store, so resent
        // records reach the same place.
        PostLogRequest request = new PostLogRequest("calrelia", "calrelia-monitor", logGroup);

        try {
            client.asyncPostLog(request, sendCallback);
        } catch (LogException e) {
            // A LogException thrown while submitting is only printed; the group is not cached.
            e.printStackTrace();
        }
    }

    private void clearCredentials() {
        if (credentials == null) {
            return;
        }
        // With the keys emptied, every later upload is diverted to the DB until new keys arrive.
        credentials.setAccessKeyId("");
        credentials.setSecretKeyId("");
        credentials.setSecurityToken("");
    }

    private void fetchAccessToken() {
        String device = getDeviceInfo();
        RxHelper.transform(RetrofitClient.create(ApiService.class).getLogAccessToken(device), null).subscribe(tokenCallback);
    }

    private ApiObserver tokenCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            // Clearing at subscription means logs sent while the token request is in flight are
            // cached rather than posted with old keys.
            clearCredentials();
        }

        @Override
        protected void onFailure(ApiException e) {
            scheduleRetry();
        }

        @Override
        protected void onSuccess(Object response) {
            try {
                Gson gson = new Gson();
                // The response is turned into a string with toString and parsed by Gson; a null
                // result or a parse error also schedules a retry.
                LogAccessTokenEntity accessTokenEntity = gson.fromJson(response.toString(), LogAccessTokenEntity.class);
                if (null != accessTokenEntity) {
                    updateCredentials(accessTokenEntity);
                } else {
                    scheduleRetry();
                }
            } catch (Exception e) {
                e.printStackTrace();
                scheduleRetry();
            }
        }
    };

    private void updateCredentials(LogAccessTokenEntity accessTokenEntity) {
        if (accessTokenEntity == null) {
            return;
        }
        if (credentials == null) {
            return;
        }

        credentials.setAccessKeyId(accessTokenEntity.getAccessKeyId());
        credentials.setSecretKeyId(accessTokenEntity.getAccessKeySecret());
        credentials.setSecurityToken(accessTokenEntity.getSecurityToken());

        // Once the keys are set, everything cached while they were missing, or after failed posts,
        // is uploaded.
        resendCachedLogs();
    }

    private void fetchIp() {
        // The reply comes back as a message to LogHandler on the handler's thread.
        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler);
    }

    private void saveGroupToDb(LogGroup logGroup) {
        if (logGroup == null) {
            return;
        }
        // Stores the group JSON with a seconds timestamp; saveFailedRequest builds the same record
        // from a request's group.
        LogEntity entity = new LogEntity();
        entity.setEndPoint("https://cn-beijing.log.aliyuncs.com");
        entity.setStore("calrelia-monitor");
        entity.setProject("calrelia");

        String content = logGroup.LogGroupToJsonString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        entity.setJsonString(content);
        entity.setTimestamp(System.currentTimeMillis() / 1000);

        SLSDatabaseManager.getInstance().insertRecordIntoDB(entity);
    }

    private void saveFailedRequest(PostLogRequest request) {
        if (request == null) {
            return;
        }
        LogEntity entity = new LogEntity();
        entity.setEndPoint("https://cn-beijing.log.aliyuncs.com");
        entity.setStore("calrelia-monitor");
        entity.setProject("calrelia");

        String content = request.mLogGroup.LogGroupToJsonString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        entity.setJsonString(content);
        entity.setTimestamp(System.currentTimeMillis() / 1000);

        SLSDatabaseManager.getInstance().insertRecordIntoDB(entity);
    }

    private void resendCachedLogs() {
        List<LogEntity> data = SLSDatabaseManager.getInstance().queryRecordFromDB();
        if (data == null || 0 == data.size()) {
            return;
        }

        // The cache is emptied before the upload. A failed post stores the merged group again as a
        // single record, and uploadGroup caches it again if the keys were cleared in the meantime.
        SLSDatabaseManager.getInstance().deleteAllData();

        LogGroup group = groupRecords(data);
        if (group == null) {
            return;
        }

        uploadGroup(group);
    }

    private LogGroup groupRecords(List<LogEntity> records) {
        if (records == null || records.size() == 0) {
            return null;
        }
        LogGroup logGroup = new LogGroup("calrelia_log",
                TextUtils.isEmpty(ipAddress) ? "empty ip" : ipAddress);

        // Each stored record becomes one log whose body is the stored group JSON, with its saved
        // timestamp. Three records give one group of three logs, and the source falls back to
        // "empty ip".
        for (LogEntity item : records) {
            Log log = new Log();
            log.PutTime((int) item.getTimestamp().longValue());
            log.PutContent("body", item.getJsonString());
            logGroup.PutLog(log);
        }
        return logGroup;
    }

    private void scheduleRetry() {
        clearCredentials();
        // Removing any pending retry first keeps at most one queued, so repeated failures never
        // stack timers.
        handler.removeMessages(WHAT_RETRY);
        handler.sendEmptyMessageDelayed(WHAT_RETRY, RETRY_DELAY_MS);
    }

    /**
     * Static, holding only a weak reference, so queued retry messages do not keep the sender
     * reachable.
     */
    public static class LogHandler extends Handler {

        private WeakReference<LogSender> senderRef;

        public LogHandler(LogSender sender) {
            senderRef = new WeakReference<>(sender);
        }

        @Override
        public void handleMessage(Message msg) {
            LogSender logSender = senderRef.get();
            if (logSender == null) {
                return;
            }

            switch (msg.what) {
                case WHAT_RETRY:
                    // Drops any duplicate retry before refetching the token.
                    removeMessages(WHAT_RETRY);
                    logSender.fetchAccessToken();
                    break;
                // IPService 返回的IP地址
                case 1530101:
                    // Keeps the IP for later groups and writes it into header field A_8 once the
                    // header exists.
                    logSender.ipAddress = (String) msg.obj;
                    if (logSender.deviceInfo !=null){
                        logSender.deviceInfo.setA_8(logSender.ipAddress);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
