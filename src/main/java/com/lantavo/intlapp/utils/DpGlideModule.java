package com.lantavo.intlapp.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.fullstory.FS;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

@GlideModule
public class DpGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // False tells Glide not to read modules declared in the manifest as well. Only annotated
        // modules like this one apply.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // A null result skips the certificate block below, and the client keeps the builder's
        // default TLS settings.
        CertVerifier.VerifyResult result = CertVerifier.verify();//加载校证书
        Logger.debug("registerComponents: " + result);
        //创建 okhttp
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //添加fullstory拦截器
        FS.okhttp_addInterceptors(httpClientBuilder);
        // Each of the three duration settings is 30 seconds.
        httpClientBuilder
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        //添加证书
        if (result != null) {
            httpClientBuilder.sslSocketFactory(result.sslContext.getSocketFactory(), result.trustManager);
        }
        OkHttpClient client = httpClientBuilder.build();

        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(client);
        registry.replace(GlideUrl.class, InputStream.class, factory);

    }

}
