// Stands in for the ad SDK's helper (banner/feed, interstitial, reward and splash ads): no ad is shown; every
// callback the app waits on (reward earned, ad closed, splash done) is called at once.
package com.zalsalin.jdvda.helper

import android.app.Activity
import android.view.ViewGroup

object DJAdsUtils {

    /** Banner/feed ad into container: left empty. */
    @JvmStatic
    fun showSimple1(activity: Activity, scene: String, container: ViewGroup) {
    }

    /** Interstitial ad: none. */
    @JvmStatic
    fun showInterstitial1(activity: Activity, scene: String) {
    }

    /** Rewarded ad with its dialog: the reward is granted. */
    @JvmStatic
    fun showReward1(activity: Activity, scene: String, onReward: () -> Unit) {
        onReward()
    }

    /** Rewarded ad without the dialog: done. */
    @JvmStatic
    fun showRewardWithOutDialog(activity: Activity, scene: String, onDone: () -> Unit) {
        onDone()
    }

    /** Splash ad chain into container: finished. */
    @JvmStatic
    fun showSplashChain(activity: Activity, container: ViewGroup, onDone: () -> Unit, timeoutMs: Long, scene: String) {
        onDone()
    }
}
