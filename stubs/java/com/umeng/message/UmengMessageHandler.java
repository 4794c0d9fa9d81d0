/* Stand-in for the Umeng push SDK's UmengMessageHandler (not served by Maven Central): handles each message
 * the push agent receives; this one shows nothing. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage message) {
    }
}
