/*
 * Tests the app's HTTP layer against the local AppServer. They check that DataRequest's start
 * request arrives with the expected path and user-agent header. They also check that a request
 * from a bare OkHttpClient is refused with 401 and the error reaches XtmObserver.onError. Finally,
 * they check that the install report posts ActiveEvent carrying the server's active flag. The test
 * instance subscribes to ActiveEvent on the default EventBus for each test, and AppServer.active
 * is reset afterwards.
 */
package com.nordevio.lindong.network

import org.robolectric.RuntimeEnvironment
import com.nordevio.lindong.APP
import com.nordevio.lindong.bean.dj.ResponseBase
import com.nordevio.lindong.bean.dj.StartRet
import com.nordevio.lindong.event.dj.ActiveEvent
import com.nordevio.lindong.utils.date.AppSettings
import com.nordevio.lindong.utils.date.DataRequest
import com.nordevio.lindong.waitUntil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /**
     * The ActiveEvents received while this test is registered, in order of arrival.
     */
    private val events = ArrayList<ActiveEvent>()

    @Subscribe fun onActive(event: ActiveEvent) { events.add(event) }

    @Before fun setUp() {
        AppServer.start()
        EventBus.getDefault().register(this)
    }

    @After fun tearDown() {
        EventBus.getDefault().unregister(this)
        AppServer.active = false
    }

    @Test fun signedRequestReachesTheStandIn() {
        // AppServer.calls may already hold earlier requests, so the test counts from its size
        // beforehand.
        val before = AppServer.calls.size
        DataRequest.prefetch()
        // prefetch completes in the background, so the test waits until a new call is logged and
        // the fetched start result carries the server's appId.
        waitUntil { AppServer.calls.size > before && DataRequest.fetchStartRet().appId == AppServer.appId }
        // single() requires that prefetch made exactly one new call.
        val call = AppServer.calls.drop(before).single()
        assertEquals("/dj-tools-api/app/v2/start", call.path)
        assertTrue(call.headers.getValue("x-up-ua").startsWith("com.nordevio.lindong/"))
    }

    @Test fun unsignedRequestIsRefusedAndTheObserverGetsTheError() {
        // The Retrofit client has no interceptors of its own; the server's 401 reaches onError as
        // an HttpException through the RxJava2 adapter.
        val api = Retrofit.Builder().baseUrl(AppServer.url).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(HttpApi::class.java)
        var error: Throwable? = null
        XtmHttp.toSubscribe(api.start("{}".toRequestBody("application/json".toMediaType())), object : XtmObserver<StartRet>() {
            // Any answer delivered to onNext fails the test.
            override fun onNext(t: ResponseBase<StartRet>) = throw AssertionError("answered")
            override fun onError(e: Throwable) { error = e }
        })
        waitUntil { error != null }
        assertEquals(401, (error as HttpException).code())
    }

    @Test fun installReportAnswersNotActiveUnlessTheServerSaysActive() {
        val app = RuntimeEnvironment.getApplication() as APP
        // The second argument is returned in the event: 2 here and 1 in the second report.
        DataRequest.requestInstall(app, 2)
        waitUntil { events.isNotEmpty() }
        // With the server not active, the event reports false; the report also stores an install
        // id beginning with install- and clears the first-time flag.
        assertEquals(ActiveEvent(false, 2), events.last())
        assertTrue(AppSettings.getInstallId().startsWith("install-"))
        assertEquals(false, AppSettings.getIsFirstTime())

        AppServer.active = true
        DataRequest.requestInstall(app, 1)
        // Waits for two events, because the list still holds the first report's event.
        waitUntil { events.size == 2 }
        assertEquals(ActiveEvent(true, 1), events.last())
    }
}
