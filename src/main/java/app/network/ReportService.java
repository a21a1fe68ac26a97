/*
 * Retrofit declaration of a single POST call that sends a raw RequestBody and emits the parsed
 * ResponseBase<InstallBean> through an RxJava Observable.
 */
package app.network;

import com.nordevio.lindong.bean.dj.InstallBean;
import com.nordevio.lindong.bean.dj.ResponseBase;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportService {
    @POST("/dj-tools-api/app/v2/report")
    Observable<ResponseBase<InstallBean>> reportingBehavior(@Body RequestBody body);
}
