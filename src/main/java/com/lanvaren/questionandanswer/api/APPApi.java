package com.lanvaren.questionandanswer.api;

import com.lanvaren.questionandanswer.net.XApi;

/**
 * The server the app talks to.
 */
public class APPApi {
    /**
     * The server's address, ending in '/': the replacement server on this machine unless the
     * system property server.url names another. Web pages and files of the server are read from
     * here too. A change takes effect on the next getHttpService().
     */
    public static String BASE_URL = System.getProperty("server.url", "http://127.0.0.1:8090/");

    private static APPService service;
    private static String serviceUrl;

    public static synchronized APPService getHttpService() {
        if (service == null || !BASE_URL.equals(serviceUrl)) {
            service = XApi.get(BASE_URL, APPService.class);
            serviceUrl = BASE_URL;
        }
        return service;
    }
}
