package feedback

import com.nordevio.lindong.bean.CustomerResult
import com.nordevio.lindong.network.XtmHttp
import com.nordevio.lindong.network.ZYMRetrofitFactory
import com.nordevio.lindong.utils.date.DataRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Sends a feedback / ad complaint (contact phone, description, category id, e-mail, one image) to the
 * app's server. The server answers with the record it keeps.
 */
object FeedbackSubmitter {

    interface Callback : DataRequest.DataCallback

    fun submit(phone: String, description: String, category: String, email: String, image: File, callback: Callback) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("contact", phone)
            .addFormDataPart("content", description)
            .addFormDataPart("issuesId", category)
            .addFormDataPart("email", email)
            .addFormDataPart("file", image.name, image.asRequestBody("image/*".toMediaType()))
            .build()
        XtmHttp.toSubscribe(ZYMRetrofitFactory.instance.httpApi!!.feedback(body), DataRequest.callbackObserver<CustomerResult>(callback))
    }
}
