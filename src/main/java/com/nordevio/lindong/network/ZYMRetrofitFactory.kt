/*
 * Builds one shared Retrofit client and HttpApi service on an OkHttp client that stamps and signs
 * every request. The first interceptor adds Content-Type, timestamp, UA and key headers. It then
 * passes the partly built request to getHash, which signs those headers, so the signature header
 * has to come last. Logging runs after signing. Connections use TLS 1.2 or cleartext over HTTP/1.1
 * only. changeBaseUrl rebuilds Retrofit from the same builder and replaces both retrofit and
 * httpApi.
 */
package com.nordevio.lindong.network

import android.text.TextUtils
import android.util.Log
import com.nordevio.lindong.APP
import com.nordevio.lindong.utils.date.AppVersionUtils
import com.nordevio.lindong.utils.date.DataRequest
import app.storage.Md5Utils
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.TlsVersion
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ZYMRetrofitFactory {

    companion object {
        /**
         * Access goes through SingletonHolder, whose object is created on first use, so init runs
         * once and needs APP.instance ready.
         */
        val instance: ZYMRetrofitFactory
            get() = SingletonHolder.INSTANCE
        private const val DEFAULT_CONNECT_TIMEOUT = 30
        private const val DEFAULT_WRITE_TIMEOUT = 30
        private const val DEFAULT_READ_TIMEOUT = 30
    }

    object SingletonHolder {
        val INSTANCE = ZYMRetrofitFactory()
    }

    var retrofit: Retrofit? = null
    var httpApi: HttpApi? = null

    /**
     * Kept as a field so changeBaseUrl can build a new client with the same interceptors, cache
     * and timeouts.
     */
    private val okHttpBuilder = OkHttpClient.Builder()
        .proxy(Proxy.NO_PROXY)

    init {

        val cacheSize = 50 * 1024 * 1024 //50M
        // 50 MiB (52,428,800 bytes) response cache in a folder named after the package, under the
        // external cache directory.
        val cacheDirectory = File(APP.instance.externalCacheDir, APP.instance.packageName)
        val cache = Cache(cacheDirectory, cacheSize.toLong())
        //设置缓存
        okHttpBuilder.cache(cache)

        okHttpBuilder
            .addInterceptor { chain ->
                val request = chain.request()
                val requestBuilder = request.newBuilder()

                val contentTypeHeader = request.header("Content-Type")

                // Multipart bodies and requests that already set Content-Type are left alone; a
                // GET with no body gets the JSON type, and getHash then signs it.
                if (request.body !is MultipartBody && contentTypeHeader == null) {
                    requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8")
                }

                requestBuilder.addHeader("X-Up-Timestamp", "${System.currentTimeMillis()}")
                requestBuilder.addHeader(
                    "X-Up-UA",
                    "${APP.instance.packageName}/${AppVersionUtils.getAppVersion(APP.instance)}"
                )

                requestBuilder.method(request.method, request.body)

                val startRet = DataRequest.fetchStartRet()
                // isEmpty is true for a null or empty appId, so the key header falls back to 0.
                if (TextUtils.isEmpty(startRet.appId)) {
                    requestBuilder.addHeader("X-Up-Key", "0")
                } else {
                    requestBuilder.addHeader("X-Up-Key", "${startRet.appId}")
                }

                // The signature covers everything added so far; any header changed after this line
                // would no longer match it.
                val hash = getHash(requestBuilder.build())
                requestBuilder.addHeader("X-Up-Signature", hash)
                chain.proceed(requestBuilder.build())
            }


            .addInterceptor(LoggingInterceptor())
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(
                arrayListOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build(),
                    ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build(),
                    ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                        .build()
                )
            )
            .protocols(
                arrayListOf(
                    Protocol.HTTP_1_1
                )
            )


        // The lindong.baseUrl JVM system property overrides the default base URL.
        retrofit = Retrofit.Builder()
            .client(okHttpBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("lindong.baseUrl", "https://api.service.example"))
            .build()
        httpApi = retrofit?.create(HttpApi::class.java)
    }


    /**
     * Joins with newlines the method, the body hash (POST with a body only), the content type, the
     * three X-Up headers and the encoded path, then hashes the result with Md5Utils.md5. For
     * example, a GET to /v1/list with no app id signs GET, application/json; charset=utf-8,
     * X-Up-Key:0, X-Up-Timestamp:<ms>, X-Up-UA:<pkg>/<ver>, /v1/list. The query string is left
     * out.
     */
    private fun getHash(request: Request): String {
        // 计算签名

        var stringBuilder = StringBuffer()

        //1,请求方式
        stringBuilder.append(request.method).append("\n")

        //2计算body的hash值
        if (request.method == "POST" && request.body != null) {
            val buffer = Buffer();
            try {
                // On IOException the trace is printed and hashing goes on with whatever bytes
                // reached the buffer.
                request.body!!.writeTo(buffer);
            } catch (e: IOException) {
                e.printStackTrace();
            }

            val mediaType = request.body!!.contentType()
            if (mediaType?.type == "multipart") {
                // Multipart bytes are hashed raw with okio's MD5, hex encoded and uppercased.
                val body = buffer.md5().hex()
                    .uppercase(Locale.getDefault())
                stringBuilder.append(body).append("\n")
            } else {
                // Other bodies are decoded with their declared charset, or UTF-8 if none, before
                // hashing.
                val charset = mediaType?.charset(Charset.forName("UTF-8"))
                    ?: Charset.forName("UTF-8")

                val originalBody = buffer.readString(charset)

                val body =
                    Md5Utils.md5(originalBody).uppercase(Locale.getDefault())
                stringBuilder.append(body).append("\n")
            }
        }

        //3, 插入 contentType
        // 完整版：应包含 MIME 类型和编码参数（如 charset、boundary 等）
        val contentType = if (request.body != null) {
            "${request.body!!.contentType()}"
        } else {
            // With no body this uses the header, or an empty line if it is missing; a body without
            // a media type contributes the text null.
            request.headers["Content-Type"] ?: ""
        }

        stringBuilder.append(contentType).append("\n")

        //4, Http 头部的 X-Up- 头参数
        stringBuilder.append("X-Up-Key:${request.headers["X-Up-Key"]}").append("\n")
        stringBuilder.append("X-Up-Timestamp:${request.headers["X-Up-Timestamp"]}").append("\n")
        stringBuilder.append("X-Up-UA:${request.headers["X-Up-UA"]}").append("\n")

        //5, 请求的 urlPath
        val signStr = stringBuilder.append(request.url.encodedPath).toString();

        Log.i("SignLog", "Sign String:\n$signStr")

        val signature = Md5Utils.md5(signStr)
        Log.i("SignLog", "Final Signature: $signature")

        // Throws NullPointerException if Md5Utils.md5 returns null.
        return signature!!
    }

    /**
     * 切换BaseUrl
     */
    fun changeBaseUrl(baseUrl: String) {
        // Each call builds a new OkHttpClient from the shared builder; anyone holding the previous
        // httpApi keeps the old base URL.
        retrofit = Retrofit.Builder()
            .client(okHttpBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
        httpApi = retrofit?.create(HttpApi::class.java)
    }


}
