/*
 * Base observer for ResponseBase results that ignores subscription and completion, and only logs
 * errors and response codes; subclasses override onNext or onError to act on results.
 */
package com.nordevio.lindong.network

import com.nordevio.lindong.bean.dj.ResponseBase
import com.nordevio.lindong.utils.app.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class XtmObserver<T> : Observer<ResponseBase<T>> {
    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        e.printStackTrace()
        Logger.info("confiInit", "Throwable=" + e.message)
    }

    override fun onNext(t: ResponseBase<T>) {
        Logger.info("confiInit", "Response=" + t.code)
    }
}
