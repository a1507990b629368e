/*
 * create builds one Retrofit, shared by every caller under the class lock, and rebuilds it only
 * when baseUrl() no longer equals the address it was built with, as after the app.base.url
 * property changes. Each request passes through an OkHttp interceptor that sets the token header.
 */
package app.common;

import com.jn.jsyx.app.R;
import com.jn.sxg.CustomApplication;

import java.io.IOException;

import app.user.UserManager;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the API services. The server's address is the base_url setting, or the system property
 * app.base.url where one is given.
 */
public class RxRequest {
    private static Retrofit retrofit;

    public static String baseUrl() {
        // The system property wins over the base_url resource. Retrofit needs the address to end
        // in "/", and pages such as "h5/service" are appended to it.
        return System.getProperty("app.base.url", CustomApplication.getInstance().getString(R.string.base_url));
    }

    public static synchronized <T> T create(Class<T> api) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl())) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The token is read per request, so a login made after the client was built is
                    // still sent; with no session the header is empty.
                    String token = UserManager.getInstance().getUser().sessionId;
                    return chain.proceed(chain.request().newBuilder().header("token", token == null ? "" : token).build());
                }
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(api);
    }
}
