/*
 * Retrofit declarations of the server calls: start config, password submit, multipart feedback and
 * paged wallpaper lists. Each one answers with an RxJava Observable of ResponseBase.
 */
package com.nordevio.lindong.network

import com.nordevio.lindong.bean.WallpaperBean
import com.nordevio.lindong.bean.dj.ResponseBase
import com.nordevio.lindong.bean.dj.StartRet
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HttpApi {
    @POST("/dj-tools-api/app/v2/start")
    fun start(@Body body: RequestBody): Observable<ResponseBase<StartRet>>

    @POST("/dj-tools-api/app/v2/password")
    fun submitPassword(@Body body: RequestBody): Observable<ResponseBase<Any>>

    @POST("/dj-tools-api/app/v2/feedback")
    fun feedback(@Body body: okhttp3.MultipartBody): Observable<ResponseBase<com.nordevio.lindong.bean.CustomerResult>>

    /**
     * A null category leaves that query parameter out of the URL; page and size are always sent.
     */
    @GET("/dj-tools-api/app/v2/wallpapers")
    fun wallpapers(
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<ResponseBase<ArrayList<WallpaperBean>>>
}
