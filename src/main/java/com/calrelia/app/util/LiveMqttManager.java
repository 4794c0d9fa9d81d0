package com.calrelia.app.util;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.service.entity.live.mqtt.LiveStatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

/**
 * MQTT connection of the live screens (player, replay and push). One room at a time: connecting
 * to a room drops the previous connection. Messages arriving for the room are posted on the
 * EventBus as {@link Message}s:
 * <ul>
 * <li>{@code live/<liveRoomId>} — a barrage, the JSON of a {@link DanmuEntity}: what 540, obj the
 * barrage text, data bundle "danmuentity" the entity;</li>
 * <li>{@code live/<liveRoomId>/status} — the JSON of a {@link LiveStatusEntity}: what 581, arg1 the
 * room state, obj the entity;</li>
 * <li>{@code live/<liveRoomId>/close} — the room was closed: what 582;</li>
 * <li>{@code live/<liveRoomId>/like/<liveId>} — the like count (a whole number as text) of the
 * stream being watched: what 580, obj the count.</li>
 * </ul>
 * The broker is read from the system property {@code mqtt.broker.uri}
 * (default {@code tcp://127.0.0.1:1883}). Connecting does not block: the topics are subscribed when
 * the connection completes, and again after an automatic reconnect.
 */
public class LiveMqttManager {

    private static final String TAG = "LiveMqttManager";

    public static final String BROKER_URI_PROPERTY = "mqtt.broker.uri";

    public static final String DEFAULT_BROKER_URI = "tcp://127.0.0.1:1883";

    private static final int QOS = 1;

    private static volatile LiveMqttManager instance;

    private final Gson gson = new Gson();

    private MqttAsyncClient client;

    /**
     * Room of the current connection, as the callers pass it (the numeric id as text).
     */
    private String roomId;

    /**
     * Stream whose like count is followed; 0 when none.
     */
    private int likeLiveId;

    private LiveMqttManager() {
    }

    public static LiveMqttManager getInstance() {
        if (instance == null) {
            synchronized (LiveMqttManager.class) {
                if (instance == null) {
                    instance = new LiveMqttManager();
                }
            }
        }
        return instance;
    }

    private static String getBrokerUri() {
        return System.getProperty(BROKER_URI_PROPERTY, DEFAULT_BROKER_URI);
    }

    /**
     * Player and replay screens: joins the room of the detail and follows the like count of
     * liveId (the main stream).
     */
    public void connectWithDetail(String roomId, LiveDetailEntity detail, int liveId) {
        connect(roomId, liveId);
    }

    /**
     * Joins the room roomId (barrages, status, close) and follows the like count of liveId.
     */
    public synchronized void connect(String roomId, int liveId) {
        disconnect();
        this.roomId = roomId;
        this.likeLiveId = liveId;
        try {
            MqttAsyncClient newClient = new MqttAsyncClient(getBrokerUri(), MqttAsyncClient.generateClientId(),
                    new MemoryPersistence());
            newClient.setCallback(new RoomCallback(newClient));
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(30);
            client = newClient;
            newClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w(TAG, "connect to " + getBrokerUri() + " failed: " + exception);
                }
            });
        } catch (MqttException e) {
            Log.w(TAG, "connect to " + getBrokerUri() + " failed", e);
            client = null;
        }
    }

    /**
     * Follows the like count of liveId instead of the previous stream's. Before any connection it
     * only remembers the id; the subscription is made when the room connects.
     */
    public synchronized void updateLikeLive(int liveId) {
        if (liveId == likeLiveId) {
            return;
        }
        int previous = likeLiveId;
        likeLiveId = liveId;
        if (client == null || !client.isConnected() || roomId == null) {
            return;
        }
        try {
            if (previous != 0) {
                client.unsubscribe(likeTopic(roomId, previous));
            }
            client.subscribe(likeTopic(roomId, liveId), QOS);
        } catch (MqttException e) {
            Log.w(TAG, "like subscription of live " + liveId + " failed", e);
        }
    }

    /**
     * Leaves the room. The connection is closed on the shared thread pool, so this returns at once;
     * messages still arriving from the old connection are dropped.
     */
    public synchronized void disconnect() {
        final MqttAsyncClient old = client;
        client = null;
        roomId = null;
        likeLiveId = 0;
        if (old == null) {
            return;
        }
        AppUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    old.disconnectForcibly(0, 1000);
                } catch (MqttException e) {
                    Log.w(TAG, "disconnect failed", e);
                }
                try {
                    old.close();
                } catch (MqttException e) {
                    Log.w(TAG, "close failed", e);
                }
            }
        });
    }

    private static String roomTopic(String roomId) {
        return "live/" + roomId;
    }

    private static String likeTopic(String roomId, int liveId) {
        return roomTopic(roomId) + "/like/" + liveId;
    }

    /**
     * Subscribes the room topics of the current connection, if client is still the current one.
     */
    private synchronized void subscribeRoom(MqttAsyncClient connected) {
        if (connected != client || roomId == null) {
            return;
        }
        String room = roomTopic(roomId);
        try {
            connected.subscribe(new String[]{room, room + "/status", room + "/close"}, new int[]{QOS, QOS, QOS});
            if (likeLiveId != 0) {
                connected.subscribe(likeTopic(roomId, likeLiveId), QOS);
            }
        } catch (MqttException e) {
            Log.w(TAG, "subscribe to " + room + " failed", e);
        }
    }

    private void dispatch(MqttAsyncClient from, String topic, String payload) {
        String room;
        int liveId;
        synchronized (this) {
            if (from != client || roomId == null) {
                return;
            }
            room = roomTopic(roomId);
            liveId = likeLiveId;
        }
        if (topic.equals(room)) {
            postDanmu(payload);
        } else if (topic.equals(room + "/status")) {
            postStatus(payload);
        } else if (topic.equals(room + "/close")) {
            Message message = new Message();
            message.what = 582;
            EventBus.getDefault().post(message);
        } else if (liveId != 0 && topic.equals(room + "/like/" + liveId)) {
            postLikeCount(payload);
        }
    }

    private void postDanmu(String payload) {
        DanmuEntity entity;
        try {
            entity = gson.fromJson(payload, DanmuEntity.class);
        } catch (JsonParseException e) {
            Log.w(TAG, "barrage is not a danmu: " + payload);
            return;
        }
        if (entity == null) {
            return;
        }
        Message message = new Message();
        message.what = 540;
        message.obj = entity.getText();
        Bundle bundle = new Bundle();
        bundle.putParcelable("danmuentity", entity);
        message.setData(bundle);
        EventBus.getDefault().post(message);
    }

    private void postStatus(String payload) {
        LiveStatusEntity entity;
        try {
            entity = gson.fromJson(payload, LiveStatusEntity.class);
        } catch (JsonParseException e) {
            Log.w(TAG, "status is not a live status: " + payload);
            return;
        }
        if (entity == null) {
            return;
        }
        Message message = new Message();
        message.what = 581;
        message.arg1 = entity.getState();
        message.obj = entity;
        EventBus.getDefault().post(message);
    }

    private void postLikeCount(String payload) {
        String count = payload.trim();
        // The like view parses the count as an int.
        if (!count.matches("\\d{1,9}")) {
            Log.w(TAG, "like count is not a number: " + payload);
            return;
        }
        Message message = new Message();
        message.what = 580;
        message.obj = count;
        EventBus.getDefault().post(message);
    }

    /**
     * Callback of one connection; it knows its client so that a replaced connection stays silent.
     */
    private class RoomCallback implements MqttCallbackExtended {
        private final MqttAsyncClient owner;

        RoomCallback(MqttAsyncClient owner) {
            this.owner = owner;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            subscribeRoom(owner);
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.w(TAG, "connection lost: " + cause);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            dispatch(owner, topic, new String(message.getPayload(), StandardCharsets.UTF_8));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
