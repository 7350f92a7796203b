/*
 * Koin definitions. baseUrlModule builds the Retrofit HxService on one OkHttp client, whose
 * interceptors run in the order added: common headers, common body, token header, then host
 * rewrite. appModule wires the dispatcher provider, preferences, the local data sources, the app
 * repository chain and two view models. injectModules registers appModule only.
 */
package com.jalvanor.scb.di

import android.content.Context
import android.content.SharedPreferences
import com.jalvanor.api.HxService
import com.jalvanor.api.app.AppRemoteDataSource
import com.jalvanor.api.app.AppRespository
import com.jalvanor.api.login.AuthTokenLocalDataSource
import com.jalvanor.api.login.LoginLocalDataSource
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.core.extension.versionName
import com.jalvanor.core.interceptor.CommomBodyInterceptor
import com.jalvanor.core.interceptor.CommonHeadersInterceptor
import com.jalvanor.scb.domain.AppCase
import com.jalvanor.scb.ui.MainActivityViewModel
import com.jalvanor.scb.ui.SplashViewModel
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one HxService. Its urls are absolute, so the base url is only a placeholder. When the system
 * property scb.server is set (the stand-in server's address), every request goes to that address,
 * keeping its path and query.
 */
val baseUrlModule = module {
    // Built once, when first requested, and then shared with every caller.
    single<HxService> {
        // Looked up once when the service is built. The token itself is read inside the
        // interceptor on each request, so a new login or logout applies from the next call.
        val tokenLocalDataSource = get<AuthTokenLocalDataSource>()
        val client = OkHttpClient.Builder()
            .addInterceptor(CommonHeadersInterceptor(androidContext()))
            .addInterceptor(CommomBodyInterceptor(androidContext().versionName()))
            // The stored token tells the server who the user is.
            .addInterceptor { chain ->
                val token = tokenLocalDataSource.authToken
                val request = chain.request()
                // With no token the request goes on unchanged. Otherwise header() replaces any
                // earlier "token" header instead of adding a second one.
                chain.proceed(if (token == null) request else request.newBuilder().header("token", token).build())
            }
            .addInterceptor { chain ->
                val server = System.getProperty("scb.server")?.toHttpUrl()
                // The property is read for each request. Only its scheme, host and port are used,
                // and its path is ignored. A value that is not a valid http or https url makes
                // toHttpUrl throw inside the chain.
                val request = chain.request()
                chain.proceed(
                    if (server == null) request
                    else request.newBuilder().url(
                        request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                    ).build()
                )
            }
            .build()
        Retrofit.Builder()
            .baseUrl("https://tool.server.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HxService::class.java)
    }
}

/**
 * Definitions made with single are shared across the app. The remote source, repository and case
 * use factory, so each injection gets a new instance.
 */
val appModule = module {
    single { CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Default) }
    // The only SharedPreferences definition here, so any get() of that type in these modules
    // receives this private file.
    single<SharedPreferences> { androidContext().getSharedPreferences("scb", Context.MODE_PRIVATE) }
    single { AuthTokenLocalDataSource(get()) }
    single { LoginLocalDataSource(get()) }
    factory { AppRemoteDataSource(get()) }
    factory { AppRespository(get()) }
    factory { AppCase(get()) }
    // Each get() is resolved by parameter type, so every constructor parameter type needs a
    // definition that is loaded in Koin.
    viewModel { MainActivityViewModel(get(), get(), get()) }
    viewModel { SplashViewModel(get(), get()) }
}

fun KoinApplication.injectModules() = modules(appModule)
