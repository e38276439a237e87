package dates

import java.util.Date
import md.CalendarUtils

object DateFormatter {
    /** The current moment, formatted with pattern. */
    fun format(pattern: String): String = CalendarUtils.format(pattern, Date())
}
