/*
 * Declares two no-argument callbacks, one for an unavailable internet connection and one for an
 * unavailable cache.
 */
package site.dramerel.telepodopsapplication.client.interceptors;

public interface InternetConnectionListener {
    void onInternetUnavailable();

    void onCacheUnavailable();
}
