// Stand-in for libadb-android (io.github.muntashirakon:libadb-android), which Maven Central does not serve:
// only the members the elevated code calls. The real class browses mDNS; this stand-in sends no multicast and
// reports 127.0.0.1 with the port the system property "libadb.mdns.<service type>" gives (e.g.
// "libadb.mdns.adb-tls-connect"), and reports nothing when the property is unset.
package io.github.muntashirakon.adb.android;

import android.content.Context;

public class AdbMdns {
    public interface OnAdbDaemonDiscoveredListener {
        void onPortChanged(String hostAddress, int port);
    }

    private final String serviceType;
    private final OnAdbDaemonDiscoveredListener listener;
    private volatile boolean running;

    public AdbMdns(Context context, String serviceType, OnAdbDaemonDiscoveredListener listener) {
        this.serviceType = serviceType;
        this.listener = listener;
    }

    public void start() {
        running = true;
        String value = System.getProperty("libadb.mdns." + serviceType);
        int port;
        try {
            port = value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            port = -1;
        }
        if (port > 0 && port < 65536) {
            final int found = port;
            Thread t = new Thread(() -> { if (running) listener.onPortChanged("127.0.0.1", found); }, "adb-mdns");
            t.setDaemon(true);
            t.start();
        }
    }

    public void stop() { running = false; }
}
