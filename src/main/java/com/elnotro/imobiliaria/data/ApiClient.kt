package com.elnotro.imobiliaria.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit on ApiConfig.baseUrl, rebuilt when the server changes; adds the session's bearer token. */
object ApiClient {
    private var url: String? = null
    private var api: ApiService? = null

    private val http = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            val token = ApiConfig.token
            // Logout sends its own Authorization header after the session is cleared.
            if (token.isNullOrEmpty() || request.header("Authorization") != null) chain.proceed(request)
            else chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        }
        .build()

    @Synchronized
    fun service(): ApiService {
        val base = ApiConfig.baseUrl
        api?.let { if (url == base) return it }
        return Retrofit.Builder()
            .baseUrl(base)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { url = base; api = it }
    }
}
