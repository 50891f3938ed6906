/*
 * Builds Retrofit ApiService instances on top of three OkHttp client builders. All three come from
 * defaultHttpClient, so they share the same timeouts, body logging and TokenExpiredInterceptor,
 * and each then adds its own header interceptor. service sends the token stored in the Paper
 * "user" book, while authService sends a fixed Authorization header; both parse JSON with
 * GsonHelper.gson against BASE_URL. dodpService parses XML with TikXml and adds a saved session
 * cookie when one exists.
 */
package com.talvalix.tab2read.service

import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.extension.GsonHelper
import io.paperdb.Paper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceManager {
    /**
     * Read once, when the object is first used; if the system property is set, it replaces the
     * default host for service and authService.
     */
    private val BASE_URL = System.getProperty("tab2read.baseUrl") ?: "https://api.service-host.example/"
    private const val HTTP_CONNECT_TIMEOUT: Long = 90
    private const val HTTP_READ_TIMEOUT: Long = 60
    private const val HTTP_WRITE_TIMEOUT: Long = 30

    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Interceptors run in the order they were added, so logging sees the request first,
     * TokenExpiredInterceptor next, and this header interceptor last.
     */
    private val okHttpClient = defaultHttpClient()
        .addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                with(chain.request()) {
                    val newRequest = newBuilder().apply {
                        // This runs inside TokenExpiredInterceptor, so a request retried after a
                        // 403 passes through here again and picks up the token that the refresh
                        // just wrote to the same "user" book.
                        this.header("Authorization", Paper.book("user").read("token", "")!!)
                        this.method(this@with.method, this@with.body)
                    }
                    return chain.proceed(newRequest.build())
                }
            }
        })

    /**
     * Built on first access and then reused, so the client builder is turned into a client only
     * once.
     */
    val service: ApiService by lazy {
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.gson))

        retrofitBuilder.client(okHttpClient.build())
            .build()
            .create(ApiService::class.java)
    }

    private val authOkHttpClient = defaultHttpClient()
        .addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                with(chain.request()) {
                    val newRequest = newBuilder().apply {
                        this.header("Authorization", "Bearer YOUR_API_TOKEN")
                        this.method(this@with.method, this@with.body)
                    }
                    return chain.proceed(newRequest.build())
                }
            }
        })

    val authService: ApiService by lazy {
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.gson))

        retrofitBuilder.client(authOkHttpClient.build())
            .build()
            .create(ApiService::class.java)
    }

    private val dodpOkHttpClient = defaultHttpClient()
        .addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                with(chain.request()) {
                    val newRequest = newBuilder().apply {
                        this.header("Content-Type", "application/xml")
                        // The cookie is added only when a session has been saved; otherwise the
                        // request goes out without one.
                        if (Paper.book("dodp").contains("dodp_session")) {
                            val cookie = Paper.book("dodp").read<String>("dodp_session")!!
                            this.header("Cookie", cookie)
                        }
                        this.method(this@with.method, this@with.body)
                    }
                    return chain.proceed(newRequest.build())
                }
            }
        })

    /**
     * Falls back to a new DodpServerModel when no "library_server" entry is saved in the default
     * book.
     */
    private fun baseUrlDodp() =
        Paper.book().read("library_server", DodpServerModel())!!.getDodpServerUrl()

    private fun defaultHttpClient(): OkHttpClient.Builder {
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)

        builder.interceptors().clear()
        builder.addInterceptor(logging)
        builder.addInterceptor(com.talvalix.tab2read.service.TokenExpiredInterceptor())

        return builder
    }

    /**
     * This is a getter rather than lazy, so each access builds a new Retrofit against the server
     * URL saved at that moment; unread XML is ignored instead of raising an error.
     */
    val dodpService: ApiService
        get() {
            return Retrofit.Builder()
                .baseUrl(baseUrlDodp())
                .addConverterFactory(TikXmlConverterFactory.create(TikXml.Builder().exceptionOnUnreadXml(false).build()))
                .client(dodpOkHttpClient.build())
                .build()
                .create(ApiService::class.java)
        }
}
