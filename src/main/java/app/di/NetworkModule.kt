package app.di

import app.ext.FlowCallAdapterFactory
import app.ext.JsonConverterFactory
import app.http.HttpManager
import app.net.LatamApi
import app.net.VacApiInterceptor
import app.net.handler.ParamsUtil
import com.lantavo.en.latam.ktx.util.addTimingInterceptor
import com.lantavo.en.latam.manager.CertManager
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.utils.CertVerifier
import com.fullstory.FS
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module(includes = [BindingModule::class])
class NetworkModule {

    private fun resolveHost(): String {
        return RegionManager.getCurrentHost()
    }
    /**
     * Built once per graph, and the host is read at that moment. A later region change does not
     * move this client or its base URL.
     */
    @Singleton
    @Provides
    fun provideApiService(): LatamApi {
        val paramsUtil = ParamsUtil()
        // Pinning result for the current host. When it is null, a stored result loaded from
        // HttpManager.context is used instead.
        var certificateVerifyResult: CertVerifier.VerifyResult? =
            CertManager.verifyUrl(resolveHost())
        val okHttpClientBuilder = OkHttpClient.Builder()
        // FS interceptors are added before VacApiInterceptor and the default interceptors, so they
        // come first in the chain.
        FS.okhttp_addInterceptors(okHttpClientBuilder)
        okHttpClientBuilder.addInterceptor(VacApiInterceptor(paramsUtil))
        // after VacApiInterceptor, which rebases every request onto the current region host
        okHttpClientBuilder.addInterceptor(app.net.BackendHostInterceptor())
        okHttpClientBuilder
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .addTimingInterceptor()

        val verifyResult = certificateVerifyResult ?: CertVerifier.loadVerifyResult(HttpManager.context)
        // If both results are null, no custom socket factory is set and the client keeps OkHttp's
        // default TLS setup.
        verifyResult?.run {
            okHttpClientBuilder.sslSocketFactory(sslContext.socketFactory, mX509TrustManager)
        }

        val retrofit =
            Retrofit.Builder()
                .baseUrl(resolveHost())
                .client(okHttpClientBuilder.build())
                .addConverterFactory(com.alibaba.fastjson2.support.retrofit.Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(JsonConverterFactory())
                .addCallAdapterFactory(FlowCallAdapterFactory.create(true))
                .build()
        return retrofit.create(LatamApi::class.java)


    }

}
