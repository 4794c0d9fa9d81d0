/* Stand-in for the Umeng push SDK's PushAgent (not served by Maven Central): no push service is reached.
 * register() marks the app registered; receive() hands an incoming message to the message handler, as the
 * push service does, once the app is registered. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private boolean registered;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        registered = true;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** A message arriving from the push service. */
    public void receive(UMessage message) {
        if (registered && messageHandler != null) {
            messageHandler.handleMessage(context, message);
        }
    }
}
