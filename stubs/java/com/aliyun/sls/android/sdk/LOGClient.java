/* Stand-in for the Aliyun log service (SLS) SDK's LOGClient (not served by Maven Central). Nothing leaves
 * the machine: each posted log group is kept in memory and the callback answers success. */
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.List;

public class LOGClient {
    private final Context context;
    private final String endPoint;
    private final StsTokenCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;
    private final List<LogGroup> postedLogGroups = new ArrayList<>();

    public LOGClient(Context context, String endPoint, StsTokenCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.context = context;
        this.endPoint = endPoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        synchronized (postedLogGroups) {
            postedLogGroups.add(request.mLogGroup);
        }
        if (callback != null) callback.onSuccess(request, new PostLogResult());
    }
}
