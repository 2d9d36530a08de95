/*
 * Checks GmtDates.toGmtDate against one known timestamp.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import org.junit.Assert.assertEquals
import org.junit.Test

class GmtDatesTest {
    @Test
    fun knownTimestampGivesItsGmtFields() {
        // 2021-03-14T15:09:26Z, a Sunday, day 73 of the year.
        val date = GmtDates.toGmtDate(1615734566000L)
        // The fields follow the constructor's order: seconds, minutes, hours, weekday, day of
        // month, day of year, month, year and timestamp.
        assertEquals(
            GmtDate(26, 9, 15, WeekDay.SUNDAY, 14, 73, Month.MARCH, 2021, 1615734566000L),
            date
        )
    }
}
