/*
 * Runs a response Observable on the io scheduler and delivers results to an XtmObserver on the
 * Android main thread.
 */
package com.nordevio.lindong.network

import com.nordevio.lindong.bean.dj.ResponseBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object XtmHttp {
    fun <T> toSubscribe(
        observable: Observable<ResponseBase<T>>,
        observer: XtmObserver<T>,
        retryCount: Long = 0L,
    ) {
        observable
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(retryCount)
            .subscribe(observer)
    }
}
