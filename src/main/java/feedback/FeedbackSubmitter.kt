package feedback

import com.nordevio.lindong.bean.CustomerResult
import com.nordevio.lindong.bean.dj.ResponseBase
import com.nordevio.lindong.network.XtmHttp
import com.nordevio.lindong.network.XtmObserver
import com.nordevio.lindong.network.ZYMRetrofitFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Sends a feedback / ad complaint (contact phone, description, category id, e-mail, one image) to the
 * app's server. The server answers with the record it keeps.
 */
object FeedbackSubmitter {

    interface Callback {
        fun onSuccess(response: Any)
        fun onFailure()
    }

    fun submit(phone: String, description: String, category: String, email: String, image: File, callback: Callback) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("contact", phone)
            .addFormDataPart("content", description)
            .addFormDataPart("issuesId", category)
            .addFormDataPart("email", email)
            .addFormDataPart("file", image.name, image.asRequestBody("image/*".toMediaType()))
            .build()
        XtmHttp.toSubscribe(ZYMRetrofitFactory.instance.httpApi!!.feedback(body), object : XtmObserver<CustomerResult>() {
            override fun onNext(t: ResponseBase<CustomerResult>) {
                super.onNext(t)
                val data = t.data
                if (t.isSuccess() && data != null) callback.onSuccess(data) else callback.onFailure()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                callback.onFailure()
            }
        })
    }
}
