/*
 * Debounces connectivity broadcasts: each onReceive cancels a pending check and schedules a new
 * one 500 ms later, so a burst of broadcasts produces one check. The check posts an EventBus
 * Message with what 547 each time the network is down, and 546 only on the first connected check
 * after a down one, tracked by connected.
 */
package com.calrelia.app.view.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.NetworkUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class NetWorkReceiver extends BroadcastReceiver {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the receiver.
     */
    private ReceiverHandler handler = new ReceiverHandler(this);
    private static final int DELAY_MILLIS = 500;

    private static final int MSG_NETWORK_CHECK = 300;

    /**
     * Starts true, so a connected first check posts nothing.
     */
    private boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.handler.removeMessages(MSG_NETWORK_CHECK);
        this.handler.sendEmptyMessageDelayed(MSG_NETWORK_CHECK, DELAY_MILLIS);
    }

    private void checkNetwork() {
        Message message = new Message();
        if (!NetworkUtils.isConnected()) {
            message.what = 547;
            EventBus.getDefault().post(message);
            connected = false;
        } else if (!connected) {
            message.what = 546;
            EventBus.getDefault().post(message);
            connected = true;
        }
    }

    public static class ReceiverHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the receiver reachable; once it has been
         * collected, messages are dropped.
         */
        private WeakReference<NetWorkReceiver> receiverRef;

        public ReceiverHandler(NetWorkReceiver receiver) {
            this.receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            NetWorkReceiver receiver = this.receiverRef.get();
            if (receiver != null) {
                switch (msg.what) {
                    case MSG_NETWORK_CHECK:
                        // Drops any duplicate check still queued behind this one.
                        removeMessages(MSG_NETWORK_CHECK);
                        receiver.checkNetwork();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
