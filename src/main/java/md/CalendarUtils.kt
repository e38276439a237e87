package md

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date formatting and the lunar calendar (cn.6tail:lunar) for the widgets, in the device's time
 * zone: the lunar calendar is built from the local date and time, as the formatted texts are.
 */
object CalendarUtils {
    fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    fun lunarOf(date: Date): Lunar = Solar.fromCalendar(calendarOf(date)).lunar

    /** The year, month, day and hour 干支 of the moment, labelled 年, 月, 日 and 时. */
    fun currentPillars(date: Date): List<Pair<String, String>> {
        val eightChar = lunarOf(date).eightChar
        return listOf(
            Pair("年", eightChar.year),
            Pair("月", eightChar.month),
            Pair("日", eightChar.day),
            Pair("时", eightChar.time),
        )
    }

    /** Sunday to Saturday of the date's week, each at the date's time of day. */
    fun weekOf(date: Date): List<Date> {
        val calendar = calendarOf(date)
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        return (0 until 7).map {
            calendar.time.also { calendar.add(Calendar.DAY_OF_MONTH, 1) }
        }
    }
}
