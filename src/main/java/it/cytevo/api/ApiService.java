/*
 * Builds a Retrofit proxy for IApi against Constants.API_BASE_URL, with Gson turning response
 * bodies into model objects. The OkHttp client behind it adds an X-Expect header to every request
 * and waits up to 300 seconds to connect and to read. It also reports call events through
 * HttpEventListenerFactory.FACTORY. Each call to service() builds a new client and proxy, so
 * callers share no connection state through this class.
 */
package it.cytevo.api;

import it.cytevo.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ApiService {

    private static final String X_EXPECT = "api-mobile";

    static IApi service() {

        return new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .client(getRequestHeader())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IApi.class);
    }

    private static OkHttpClient getRequestHeader() {

        OkHttpClient.Builder okClient = new OkHttpClient().newBuilder();
        okClient.addInterceptor(requestInterceptor());
        okClient.readTimeout(300, TimeUnit.SECONDS);
        okClient.connectTimeout(300, TimeUnit.SECONDS);
        okClient.eventListenerFactory(HttpEventListenerFactory.FACTORY);

        return okClient.build();
    }

    private static Interceptor requestInterceptor() {

        return chain -> {

            Request.Builder requestBuilder = chain.request().newBuilder();
            // addHeader appends rather than replaces, so a request that already carries X-Expect
            // would send it twice.
            requestBuilder.addHeader("X-Expect", X_EXPECT);

            Request request = requestBuilder.build();

            // Passing the rebuilt request, not chain.request(), is what puts the added header on
            // the wire.
            return chain.proceed(request);
        };
    }
}
