/*
 * Builds Retrofit clients for the API interface. Both point at the base URL read from the app's
 * string resources through the static AndroidApplication.context, so that context must be set
 * before either method is called. getAPI and getV2API each build a new Retrofit instance on every
 * call. Each uses a Jackson converter set up by getObjectMapper and an RxJava2 call adapter, so
 * endpoints return Observables. getV2API differs only by an OkHttp client whose interceptor adds a
 * versioned Accept header to every request it sends.
 */
package com.obdetor.data;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.api.API;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Singleton
public class DataSource {

    public static API getAPI() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AndroidApplication.context.getString(R.string.base_url))
                .build();

        return retrofit.create(API.class);
    }

    public static API getV2API() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // OkHttp requests are immutable, so a modified copy is built. addHeader
                        // appends rather than replaces, so a call that already passes its own
                        // Accept header, such as getTimelineLeaderboard, ends up sending both
                        // values.
                        Request request = original.newBuilder()
                                .addHeader("Accept", "application/vnd.app.v2")
                                .build();

                        return chain.proceed(request);
                    }
                }).build())
                .baseUrl(AndroidApplication.context.getString(R.string.base_url))
                .build();

        return retrofit.create(API.class);
    }

    /**
     * Creates a default Jackson object mapper for any REST calls made to API
     *
     * @return Object Mapper
     */
    private static ObjectMapper getObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // JodaModule lets Joda types such as the DateTime start time of a match be read from JSON.
        objectMapper.registerModule(new JodaModule());
        // With snake_case naming, JSON keys like total_points map to fields like totalPoints, and
        // request bodies are written the same way.
        objectMapper = objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        // Unknown keys are skipped instead of failing the whole response, so entities need not
        // declare every field the server sends.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper;
    }
}
