package app.network;

import com.zalsalin.jdvda.bean.InstallBean;
import com.zalsalin.jdvda.bean.ResponseBase;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportService {
    @POST("/dj-tools-api/app/v2/report")
    Observable<ResponseBase<InstallBean>> reportingBehavior(@Body RequestBody body);
}
