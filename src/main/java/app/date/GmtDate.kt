/*
 * Holds the broken-down GMT fields of one moment together with its millisecond timestamp, and
 * orders values by that timestamp alone.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

/**
 * A date in GMT timezone.
 */
@Suppress("KDocMissingDocumentation")
public data class GmtDate(
    public val seconds: Int,
    public val minutes: Int,
    public val hours: Int,
    public val dayOfWeek: WeekDay,
    public val dayOfMonth: Int,
    public val dayOfYear: Int,
    public val month: Month,
    public val year: Int,
    public val timestamp: Long
) : Comparable<GmtDate> {

    /**
     * Ordering ignores every field except timestamp, so two values can compare as zero while the
     * data class equals still reports them as different.
     */
    override fun compareTo(other: GmtDate): Int = timestamp.compareTo(other.timestamp)
    override fun toString() = "GMTDate(" +
        "seconds=$seconds, " +
        "minutes=$minutes, " +
        "hours=$hours, " +
        "dayOfWeek=$dayOfWeek, " +
        "dayOfMonth=$dayOfMonth, " +
        "dayOfYear=$dayOfYear, " +
        "month=$month, " +
        "year=$year, " +
        "timestamp=$timestamp" +
        ")"

    public companion object {
        /**
         * Loading the companion converts timestamp 0 once and discards the result, which
         * initializes GmtDates first.
         */
        init {
            GmtDates.toGmtDate(0L)
        }
    }
}
