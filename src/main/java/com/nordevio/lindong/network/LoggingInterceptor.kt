package com.nordevio.lindong.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request line and the answer's status with the time it took.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.i("HttpLog", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.i("HttpLog", "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }
}
