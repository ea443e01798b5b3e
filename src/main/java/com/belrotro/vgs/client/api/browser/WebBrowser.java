/*
 * Contract for opening a web page, launching an app, or handling a URL.
 */
package com.belrotro.vgs.client.api.browser;

public interface WebBrowser {
    void showWeb(String theUrl, String title);
    void showApp(String appName, String intent);
    void parseUrl(String url);
}
