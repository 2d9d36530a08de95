/*
 * Turns an epoch millisecond timestamp, or the current time when none is given, into a GmtDate by
 * reading each field from a fresh Calendar fixed to GMT with the root locale.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

import java.util.Locale
import java.util.TimeZone

/**
 * Converts timestamps into [GmtDate] values in the Greenwich (GMT) timezone.
 */
public object GmtDates {
    @PublishedApi
    internal val GMT: TimeZone = TimeZone.getTimeZone("GMT")

    public fun toGmtDate(timestamp: Long?): GmtDate {
        val calendar = java.util.Calendar.getInstance(GMT, Locale.ROOT)

        // A null timestamp leaves the calendar at its creation time, so the result describes the
        // current moment.
        if (timestamp != null) {
            calendar.timeInMillis = timestamp
        }

        val gmtOffset = calendar.get(java.util.Calendar.ZONE_OFFSET) +
            calendar.get(java.util.Calendar.DST_OFFSET)

        // Calendar counts Sunday as 1, so (day + 5) % 7 maps Monday 2 to index 0 and Sunday 1 to
        // index 6; timestamp 0 is a Thursday, 5, giving index 3. Calendar months start at 0,
        // matching the order of Month.entries.
        return GmtDate(
            calendar.get(java.util.Calendar.SECOND),
            calendar.get(java.util.Calendar.MINUTE),
            calendar.get(java.util.Calendar.HOUR_OF_DAY),
            WeekDay.entries[(calendar.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7],
            calendar.get(java.util.Calendar.DAY_OF_MONTH),
            calendar.get(java.util.Calendar.DAY_OF_YEAR),
            Month.entries[calendar.get(java.util.Calendar.MONTH)],
            calendar.get(java.util.Calendar.YEAR),
            calendar.timeInMillis + gmtOffset
        )
    }
}
