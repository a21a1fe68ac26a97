/*
 * Tests small app helpers: the VIP dialogs' listener calls, DesCipher against the platform DES
 * cipher, DateUtils' fifteen-day check, and DateUtils.daysBetween across a spring-forward change.
 * The date tests rely on the start time stored in SharedPrefs and on the default time zone, which
 * acrossSpringForward sets and then restores.
 */
package com.nordevio.lindong.misc

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.dialog.CustomVipDialog
import app.dialog.DialogListener
import app.dialog.VipDialog
import app.network.DesCipher
import app.storage.SharedPrefs
import com.nordevio.lindong.R
import com.nordevio.lindong.acrossSpringForward
import com.nordevio.lindong.utils.date.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class MiscSupportTest {

    @Test
    fun vipDialogsReportConfirmAndCancelAndClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val listener = object : DialogListener {
            override fun onConfirm() { calls += "confirm" }
            override fun onCancel() { calls += "cancel" }
        }
        VipDialog.show(activity, listener)
        val dialog = ShadowDialog.getLatestDialog()
        // A click here in VipDialog must count as confirm, and iv_cancel in CustomVipDialog as
        // cancel; afterwards both dialogs must be closed.
        dialog.findViewById<TextView>(R.id.sp_metro_code).performClick()
        CustomVipDialog.show(activity, listener)
        val custom = ShadowDialog.getLatestDialog()
        custom.findViewById<View>(R.id.iv_cancel).performClick()
        assertEquals(listOf("confirm", "cancel"), calls)
        assertFalse(dialog.isShowing || custom.isShowing)
    }

    @Test
    fun desCipherDecryptsWhatPlatformDesEncrypts() {
        val key = "lindong8"
        // Uses the provider's default DES mode and padding. The ciphertext becomes lowercase hex,
        // two digits per byte, which is the form decryptHex takes.
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "DES"))
        val hex = cipher.doFinal("hello 灵动".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals("hello 灵动", DesCipher(key).decryptHex(hex))
    }

    @Test
    fun fifteenDayCheckTurnsTrueOnDayFifteen() {
        assertFalse(DateUtils.isOverFifteenDays()) // the app's first start stored its time
        val day = 24L * 60 * 60 * 1000
        // Fourteen days and one minute back must still be under the limit; fifteen full days back
        // must already count as over.
        SharedPrefs.getInstance().putLong("start_time", System.currentTimeMillis() - 14 * day - 60_000)
        assertFalse(DateUtils.isOverFifteenDays())
        SharedPrefs.getInstance().putLong("start_time", System.currentTimeMillis() - 15 * day)
        assertTrue(DateUtils.isOverFifteenDays())
    }

    @Test
    fun daysBetweenCountsCalendarDaysAcrossASpringForward() {
        acrossSpringForward { date ->
            val end = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
            // daysBetween must return the calendar-day count although the span is an hour off
            // whole days; for example, 30 days across the change is 719 hours, not 720.
            assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), date).toInt(), DateUtils.daysBetween(Date(), end))
        }
    }
}
