/*
 * Builds TLS settings from platform defaults. The verifier field holds the default
 * HttpsURLConnection hostname check, and getSslContext returns a fresh TLS context on each call.
 */
package com.hj.app.galdaro.capabilities.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS settings of every request: the platform's trust store and hostname check.
 */
public class SslConfig {

    public static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static SSLContext getSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Three nulls select the default key managers, trust managers and random source; any
            // failure is rethrown unchecked.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
