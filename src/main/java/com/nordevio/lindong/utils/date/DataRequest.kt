package com.nordevio.lindong.utils.date

import android.content.Context
import app.network.ReportService
import com.google.gson.Gson
import com.nordevio.lindong.APP
import com.nordevio.lindong.bean.WallpaperBean
import com.nordevio.lindong.bean.dj.InstallBean
import com.nordevio.lindong.bean.dj.ResponseBase
import com.nordevio.lindong.bean.dj.StartRet
import com.nordevio.lindong.event.dj.ActiveEvent
import com.nordevio.lindong.network.HttpApi
import com.nordevio.lindong.network.XtmHttp
import com.nordevio.lindong.network.XtmObserver
import com.nordevio.lindong.network.ZYMRetrofitFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * The app's calls to its server. Answers arrive on the main thread.
 */
object DataRequest {

    interface DataCallback {
        fun onSuccess(data: Any)
        fun onFailure()
    }

    private val gson = Gson()
    private var startRet = StartRet()

    /** The start config last fetched; its appId is empty until prefetch has been answered. */
    @JvmStatic
    fun fetchStartRet(): StartRet = startRet

    private fun api(): HttpApi = ZYMRetrofitFactory.instance.httpApi!!

    private fun reportService(): ReportService =
        ZYMRetrofitFactory.instance.retrofit!!.create(ReportService::class.java)

    private fun body(fields: Map<String, Any?>): RequestBody =
        gson.toJson(fields).toRequestBody("application/json; charset=utf-8".toMediaType())

    /** Fetches the start config (appId); the appId is also stored for the customer-service entry. */
    @JvmStatic
    fun prefetch() {
        XtmHttp.toSubscribe(api().start(body(mapOf("packageName" to APP.instance.packageName))),
            object : XtmObserver<StartRet>() {
                override fun onNext(t: ResponseBase<StartRet>) {
                    super.onNext(t)
                    t.data?.let {
                        startRet = it
                        app.storage.AppSettings.setAppId(it.appId.orEmpty())
                    }
                }
            })
    }

    /**
     * Reports the install; the answer is the activation state, posted as [ActiveEvent] with [source], and
     * "original" mode, stored before the event.
     * No answer (an error) counts as not active.
     */
    @JvmStatic
    fun requestInstall(context: Context, source: Int) {
        val fields = mapOf(
            "type" to "install",
            "source" to source,
            "deviceToken" to AdLauncher.getDeviceToken(context),
            "userToken" to AdLauncher.getUserToken(context)
        )
        XtmHttp.toSubscribe(reportService().reportingBehavior(body(fields)), object : XtmObserver<InstallBean>() {
            override fun onNext(t: ResponseBase<InstallBean>) {
                super.onNext(t)
                val bean = t.data
                if (!bean?.installId.isNullOrEmpty()) AppSettings.setInstallId(bean!!.installId)
                AppSettings.setIsFirstTime(false)
                AppSettings.setIsOriginal(bean?.isOriginal == true)
                EventBus.getDefault().post(ActiveEvent(t.isSuccess() && bean?.isActive == true, source))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                EventBus.getDefault().post(ActiveEvent(false, source))
            }
        })
    }

    /** Behaviour report (an event name). */
    @JvmStatic
    fun report(event: String) {
        XtmHttp.toSubscribe(reportService().reportingBehavior(body(mapOf("type" to "event", "event" to event))),
            object : XtmObserver<InstallBean>() {})
    }

    @JvmStatic
    fun submitPassword(password: String) {
        XtmHttp.toSubscribe(api().submitPassword(body(mapOf("password" to password))), object : XtmObserver<Any>() {})
    }

    /** Wallpaper list; [DataCallback.onSuccess] gets an ArrayList<WallpaperBean>. */
    @JvmStatic
    fun requestWallpapers(category: String?, page: Int, size: Int, callback: DataCallback) {
        XtmHttp.toSubscribe(api().wallpapers(category, page, size), callbackObserver<ArrayList<WallpaperBean>>(callback))
    }

    /** An observer that hands a successful answer's data, or a failure, on to [callback]. */
    fun <T> callbackObserver(callback: DataCallback): XtmObserver<T> = object : XtmObserver<T>() {
        override fun onNext(t: ResponseBase<T>) {
            super.onNext(t)
            val data = t.data
            if (t.isSuccess() && data != null) callback.onSuccess(data) else callback.onFailure()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onFailure()
        }
    }
}
