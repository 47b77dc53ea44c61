/*
 * Builds one shared Retrofit instance for the stock web service, once, in the static initializer,
 * and hands out Services proxies bound to it. Its OkHttp client logs full request and response
 * bodies and allows 60 seconds each to connect and to read.
 */
package com.lemon.dsexport.Server;

import com.lemon.dsexport.Util.JSONParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retro {
    private static Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path lacks a trailing slash, so whatever routeUrl
        // returns must keep it.
        builder.baseUrl(JSONParser.routeUrl("https://diamondstock.example/WServices/GenerelService.svc/"));
        builder.client(createClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    private static OkHttpClient createClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);

        int timeout = 60;
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);

        return builder.build();
    }

    public static Services createService() {
        return retrofit.create(Services.class);
    }
}
