package com.calveria.server;

import com.calveria.network.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's online-course server (the hosts the presenters name, under /client-api).
 * One MockWebServer takes the proxied http requests, a second one the https ones through CONNECT;
 * JVM proxy and trust-store settings send the app's requests there, so no app code changes.
 */
public final class Backend {
    private static final String[] HOSTS = {"api.example", "api.learning.example", "api.school.example", "app-server.example",
            "edu-api.example", "edu-server.example", "edu.example", "learning.example", "school.example", "study.example", "zx.school.example"};
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    static volatile Store store;
    private static boolean started;

    private Backend() {
    }

    /** Starts the servers once per JVM, before the app's first request, and seeds the state afresh on every call. */
    public static synchronized void start() throws Exception {
        store = new Store();
        if (started) return;
        SERVER_LOG.setLevel(Level.WARNING);
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("course server stand-in");
        for (String host : HOSTS) builder.addSubjectAlternativeName(host);
        HeldCertificate certificate = builder.build();
        MockWebServer http = new MockWebServer(), https = new MockWebServer();
        http.setDispatcher(new Routes(false));
        https.setDispatcher(new Routes(true));
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        https.setProtocolNegotiationEnabled(false);
        http.start();
        https.start();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", certificate.certificate());
        File file = File.createTempFile("course-server", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "stand-in".toCharArray());
        }
        System.setProperty("http.proxyHost", http.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", https.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        started = true;
    }

    /** The last verification code printed for this phone and not used yet, or null. */
    public static String lastCode(String phone) {
        return store.codes.get(phone);
    }

    /** Whether a request for this path (after /client-api/) came in over plain http. */
    public static boolean cleartext(String path) {
        return store.cleartext.contains(path);
    }

    /** Drops the app's RetrofitClient singletons, which keep the first application context they saw. */
    public static void resetClient() throws ReflectiveOperationException {
        for (String name : new String[]{"instance", "loginInstance"}) {
            Field instance = RetrofitClient.class.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
