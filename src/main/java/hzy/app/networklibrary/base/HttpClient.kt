/*
 * Builds the Retrofit API client and the HTTP and WebSocket addresses for a backend whose
 * host:port comes from the hzy.server system property. create() assembles a fresh Gson,
 * OkHttpClient and Retrofit each time, fixing the base URL at that moment, while an interceptor
 * recomputes the version, token, device and language headers on every request. WebSocket addresses
 * append the current user id. The headers and WebSocket addresses read App.instance(), so they
 * fail before App.attachBaseContext has run.
 */
package hzy.app.networklibrary.base

import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.GsonBuilder

import hzy.app.networklibrary.language.MultiLanguageUtils
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.getHttpUrlLocal
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.getUserId

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.schedulers.Schedulers

object HttpClient {

    // host:port of the backend, from the setting hzy.server (read at each use)
    private val server get() = System.getProperty("hzy.server", "203.0.113.10:6002")

    private val baseURLLocal get() = "http://$server/"

    private val baseURLNetWork get() = "http://$server/"
    private val URLWebSocketChatRoomLocal get() = "ws://$server/chatRoomWebSocket/"
    private val URLWebSocketLocal get() = "ws://$server/privateLetterWebSocket/"
    private val URLWebSocketChatRoom get() =
        "ws://$server/chatRoomWebSocket/"
    private val URLWebSocket get() =
        "ws://$server/privateLetterWebSocket/"
    const val CONNECT_TIME_OUT = 20L
    const val READ_TIME_OUT = 20L
    const val TOKEN_KEY = "friendship_token"

    //jPush
    const val JPUSH_REGISTRATION_KEY = "registrationId"

    //设备key
    const val DEVICE_NAME_KEY = "equipmentName"

    //1是android
    const val DEVICE_TYPE_KEY = "deviceType"

    //android的版本
    const val VERSION_KEY = "android_version"
    const val LANGUAGE_KEY = "Accept-Language"

    /**
     * Sends the installed versionCode as text; the annotation lets Java callers catch
     * NameNotFoundException.
     */
    @get:Throws(PackageManager.NameNotFoundException::class)
    val versionValue: String
        get() = App.instance().packageManager.getPackageInfo(App.instance().packageName, 0).versionCode.toString()

    /**
     * True only when a token is stored and getFirstResumeApp reports false; an empty token alone
     * makes it false.
     */
    fun isAllowLoadSdk():Boolean{
        return tokenValue.length > 0 && !getFirstResumeApp(App.instance())
    }
    val jpushValue: String
        get() =
            if (isAllowLoadSdk())  "" else ""

    val deviceNameValue: String
        get() = Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE

    val deviceTypeValue: String
        get() = "1"

    /**
     * The local prefix is used only when LogUtil.DEBUG is set and getHttpUrlLocal is true;
     * otherwise the network prefix is taken.
     */
    fun getBaseUrl(): String {
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                baseURLLocal
            } else {
                baseURLNetWork

            }
        } else {
            baseURLNetWork
        }
    }

    /**
     * Read on each access, so a token saved after create() is still sent on the next request.
     */
    val tokenValue: String
        get() = getToken(App.instance())

    //             通过userId和mChatRoomId()来区分不同的ws
    val webSocketUrl: String
        get() = if (LogUtil.DEBUG) {
            // The same rule as getBaseUrl picks the prefix, then the user id is appended, so user
            // 42 gets .../privateLetterWebSocket/42; each read logs the URL.
            if (getHttpUrlLocal(App.instance())) {
                val url = URLWebSocketLocal + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            } else {
                val url = URLWebSocket + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url

            }
        } else {
            val url = URLWebSocket + getUserId(App.instance())
            LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
          url

        }

    /**
     * Joins prefix, room id, "/" and user id, e.g. room 7 and user 42 give
     * .../chatRoomWebSocket/7/42; the room id is inserted as given.
     */
    fun getWebSocketChatRoomUrl(chatRoomId: String): String {
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                val url = URLWebSocketChatRoomLocal + chatRoomId + "/" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            } else {
                val url = URLWebSocketChatRoom + chatRoomId + "/" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url

            }
        } else {
            val url = URLWebSocketChatRoom + chatRoomId + "/" + getUserId(App.instance())
            LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
           url

        }
    }

    fun create(): API {
        return get()
    }

    /**
     * Runs on each create(), so every API instance gets its own OkHttpClient, and a later change
     * of server or local flag affects only instances made afterwards.
     */
    private fun get(): API {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory()).create()
        val builder = Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client((OkHttpClient.Builder().addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // The header interceptor is added before the logger, so the logged request
                    // already carries these headers; Accept-Language is whatever setLocale returns
                    // for the app context.
                    return chain.proceed(
                        chain.request()
                            .newBuilder()
                            .addHeader(VERSION_KEY, versionValue)
                            .addHeader(TOKEN_KEY, tokenValue)
                            .addHeader(JPUSH_REGISTRATION_KEY, jpushValue)
                            .addHeader(DEVICE_NAME_KEY, deviceNameValue)
                            .addHeader(DEVICE_TYPE_KEY, deviceTypeValue)
                            .addHeader(
                                LANGUAGE_KEY,
                                MultiLanguageUtils.getInstance().setLocale(App.instance())
                            ) //添加多语言统一设置
                            .build()
                    )
                }
            }))
                .addInterceptor(BaseHttpLoggingInterceptor(BaseHttpLoggingInterceptor.Logger { message ->
                    LogUtil.show(message, "HttpClient")
                }).setLevel(BaseHttpLoggingInterceptor.Level.BODY))
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .build())
            // 添加Gson转换器
            .addConverterFactory(GsonConverterFactory.create(gson))
            // 添加Rx适配器
            .addCallAdapterFactory(
                RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
            )
        // The Rx adapter subscribes each call on Schedulers.io(), so subscribers must move to the
        // main thread for UI work; connect and read timeouts are 20 seconds each.
        return builder.build().create(API::class.java)
    }


    /**
     * These getters return the header names that the interceptor uses, so other code can refer to
     * the same keys.
     */
    fun getDeviceNameKey(): String {
        return DEVICE_NAME_KEY
    }
    fun getDeviceTypeKey(): String {
        return DEVICE_TYPE_KEY
    }

    fun getJpushKey(): String {
        return JPUSH_REGISTRATION_KEY
    }

    fun getTokenKey(): String {
        return TOKEN_KEY
    }
    fun getVersionKey(): String {
        return VERSION_KEY
    }



}
