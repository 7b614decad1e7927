package com.synolor.global.constant;

/**
 * Server settings. The base URL is a setting (system property "synolor.server") that defaults to
 * the server on this machine.
 */
public class HttpConfig {
    /**
     * Page size of every paged list request.
     */
    public static final int LIMIT = 10;

    public static String getBaseUrl() {
        return System.getProperty("synolor.server", "http://127.0.0.1:8080/");
    }
}
