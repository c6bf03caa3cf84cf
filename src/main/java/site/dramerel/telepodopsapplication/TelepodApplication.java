package site.dramerel.telepodopsapplication;

import android.app.Application;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import site.dramerel.telepodopsapplication.client.ServerAPI;
import site.dramerel.telepodopsapplication.client.interceptors.InternetConnectionListener;
import site.dramerel.telepodopsapplication.client.interceptors.NetworkConnectionInterceptor;
import site.dramerel.telepodopsapplication.utils.LocalSharedPreferences;

/**
 * Holds the Retrofit ServerAPI that every client wraps and the secure preferences that hold the
 * login token.
 */
public class TelepodApplication extends Application {
    private ServerAPI apiService;
    /**
     * One interceptor for every service built, so the listener set on it outlives a rebuild. It
     * reads the context only per request, after the application is attached.
     */
    private final NetworkConnectionInterceptor connectionInterceptor = new NetworkConnectionInterceptor(this);

    /**
     * Built on first use. Clients keep the instance they get here.
     */
    public ServerAPI getApiService() {
        if (apiService == null) rebuildApiService();
        return apiService;
    }

    /**
     * Replaces the service for clients created from now on. Services built earlier keep working
     * after a login or logout, because every service reads the stored token per request.
     */
    public void rebuildApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(connectionInterceptor)
                .addInterceptor(chain -> {
                    // Without a stored token the request goes out unchanged.
                    String token = getLocalSharedPref().getUserToken();
                    Request request = chain.request();
                    if (token != null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("telepod.server.url", ServerAPI.URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServerAPI.class);
    }

    public LocalSharedPreferences getLocalSharedPref() {
        return LocalSharedPreferences.getInstance(this);
    }

    /**
     * The listener is told about connectivity failures of every request, whichever screen sent it.
     */
    public void setInternetConnectionListener(InternetConnectionListener listener) {
        connectionInterceptor.setInternetConnectionListener(listener);
    }
}
