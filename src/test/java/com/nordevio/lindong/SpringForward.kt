package com.nordevio.lindong

import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import kotlin.math.abs

/**
 * Runs [block] with America/New_York as the default time zone and hands it the nearest date whose span from today
 * crosses a spring-forward clock change (an hour short of whole days); the default zone is restored afterwards.
 */
fun <T> acrossSpringForward(block: (LocalDate) -> T): T {
    val zone = ZoneId.of("America/New_York")
    val today = LocalDate.now(zone)
    val date = (1L..366L).flatMap { listOf(today.plusDays(it), today.minusDays(it)) }
        .first { abs(Duration.between(today.atStartOfDay(zone), it.atStartOfDay(zone)).toHours()) % 24 == 23L }
    val saved = TimeZone.getDefault()
    TimeZone.setDefault(TimeZone.getTimeZone(zone))
    try {
        return block(date)
    } finally {
        TimeZone.setDefault(saved)
    }
}
