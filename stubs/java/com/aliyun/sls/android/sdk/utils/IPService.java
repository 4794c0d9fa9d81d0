/* Stand-in for the Aliyun log service (SLS) SDK's IPService (not served by Maven Central). It asks no
 * outside service: the handler gets message 1530101 with this machine's own address (the first
 * non-loopback IPv4 address of its interfaces, else 127.0.0.1). */
package com.aliyun.sls.android.sdk.utils;

import android.os.Handler;
import android.os.Message;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPService {
    private static final int MSG_IP = 1530101;
    private static final IPService INSTANCE = new IPService();

    private IPService() {
    }

    public static IPService getInstance() {
        return INSTANCE;
    }

    public void asyncGetIp(String url, Handler handler) {
        if (handler == null) return;
        Message message = handler.obtainMessage(MSG_IP, localAddress());
        handler.sendMessage(message);
    }

    private static String localAddress() {
        try {
            if (NetworkInterface.getNetworkInterfaces() == null) return "127.0.0.1";
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            // no interface list: fall back to loopback
        }
        return "127.0.0.1";
    }
}
