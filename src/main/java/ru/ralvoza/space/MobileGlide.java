/*
 * Glide module that makes Glide fetch GlideUrl image requests as InputStreams through an OkHttp
 * client built by RestClient.createHttpClient(), so image loads share that client's setup.
 * applyOptions is left empty, so the builder keeps its defaults.
 */
package ru.ralvoza.space;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import ru.ralvoza.space.network.RestClient;

public class MobileGlide implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client = RestClient.createHttpClient().build();
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
