package site.dramerel.telepodopsapplication.client.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once when the device has no connectivity, and reports each connectivity
 * failure to the listener set last (none until a screen sets one).
 */
public class NetworkConnectionInterceptor implements Interceptor {
    private final Context context;
    private InternetConnectionListener listener;

    public NetworkConnectionInterceptor(Context context) {
        this.context = context;
    }

    public void setInternetConnectionListener(InternetConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * False when there is no active network or the active network is not connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Runs on the request's thread, so the listener is called off the main thread.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isConnected(context)) {
            if (listener != null) listener.onInternetUnavailable();
            throw new IOException("No internet connection");
        }
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // The client keeps no cache, so a request that fails on the way has no cached
            // response to fall back on.
            if (listener != null) listener.onCacheUnavailable();
            throw e;
        }
    }
}
