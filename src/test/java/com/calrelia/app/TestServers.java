package com.calrelia.app;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/**
 * Brings up, once, what the app talks to: the backend stand-in (stubs/server) on 127.0.0.1, on the
 * port the build reserved (backend.port; the build also sets the app's api.base.url to it, before
 * the application starts), and a mosquitto MQTT broker on 127.0.0.1, and points the app
 * (mqtt.broker.uri) and the backend's publisher at the broker.
 */
public final class TestServers {

    private static BackendServer backend;

    private TestServers() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                String broker = startBroker();
                System.setProperty("mqtt.broker.uri", broker);
                System.setProperty("backend.mqtt", broker);
                backend = BackendServer.start(Integer.getInteger("backend.port", 0));
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the test servers", e);
            }
            if (System.getProperty("api.base.url") == null) System.setProperty("api.base.url", backend.baseUrl());
        }
        return backend;
    }

    private static String startBroker() throws IOException, InterruptedException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n")
                .getBytes(StandardCharsets.UTF_8));
        Process p = new ProcessBuilder(new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return "tcp://127.0.0.1:" + port;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IOException("mosquitto did not start on port " + port);
    }

    /** Logs a member in on the backend by SMS code, as the login screen does; returns the member's JSON. */
    public static com.google.gson.JsonObject login(String mobile) {
        stubs.backend.BackendStore store = backend().store();
        stubs.backend.BackendStore.Request send = new stubs.backend.BackendStore.Request();
        send.params.put("mobile", mobile);
        store.call("sms/sendRegisterCode", send);
        stubs.backend.BackendStore.Request login = new stubs.backend.BackendStore.Request();
        login.params.put("loginType", "1");
        login.params.put("mobile", mobile);
        login.params.put("smsCode", store.smsCode(mobile));
        return store.call("member/login", login).getAsJsonObject().deepCopy();
    }
}
