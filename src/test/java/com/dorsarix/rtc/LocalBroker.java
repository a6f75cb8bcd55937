package com.dorsarix.rtc;

import io.moquette.broker.Server;

import java.io.File;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * The RTC signalling broker on this machine: the served embeddable MQTT broker (moquette) on a free
 * TLS port of 127.0.0.1, with the test key store (CN=localhost). It also sets what the app and the
 * gateway need to reach it: the trust store of the TLS client and rtc.broker.host/port, which the
 * gateway's RTC token names.
 * Start on its own: java -cp <test class path> com.dorsarix.rtc.LocalBroker
 */
public class LocalBroker {
    public static final String KEY_STORE = "src/test/rtc/broker.jks";
    public static final String PASSWORD = "brokerpass";

    private Server server;
    public int port;

    public LocalBroker start() throws Exception {
        port = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "disabled");
        p.setProperty("ssl_port", String.valueOf(port));
        p.setProperty("jks_path", new File(KEY_STORE).getAbsolutePath());
        p.setProperty("key_store_password", PASSWORD);
        p.setProperty("key_manager_password", PASSWORD);
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        server = new Server();
        server.startServer(p);
        System.setProperty("javax.net.ssl.trustStore", new File(KEY_STORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("rtc.broker.host", "localhost");
        System.setProperty("rtc.broker.port", String.valueOf(port));
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
        System.clearProperty("rtc.broker.port");
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void main(String[] args) throws Exception {
        LocalBroker broker = new LocalBroker().start();
        System.out.println("RTC broker on ssl://localhost:" + broker.port);
    }
}
