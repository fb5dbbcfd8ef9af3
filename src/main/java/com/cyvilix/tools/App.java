/*
 * Application subclass whose static fields hold a cookie and a current url, shared by the whole
 * app.
 */
package com.cyvilix.tools;

import android.app.Application;

public class App extends Application {

    /**
     * Cookie and url of the page the browser finished last.
     */
    public static String cookie;
    public static String currentUrl;
}
