package ugo.uclite.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the sections server. The base URL is the system property sections.base.url
 * when a run sets it, else the placeholder server.
 */
public class RetrofitClientInstance {

    private static final String BASE_URL = "https://YOUR_SECTIONS_SERVER/";

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Callbacks touch views, so they are delivered on the main thread.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sections.base.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
