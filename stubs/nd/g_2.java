// Shim: a lunar date under its shrunk name; each member hands on to cn.6tail:lunar's Lunar.
package nd;

import com.nlf.calendar.Lunar;

public final class g_2 {
    public final Lunar lunar;

    public g_2(Lunar lunar) {
        this.lunar = lunar;
    }

    /** Lunar month in Chinese, e.g. 冬 or 闰四. */
    public String d1() {
        return lunar.getMonthInChinese();
    }

    /** Lunar day in Chinese, e.g. 初一. */
    public String P() {
        return lunar.getDayInChinese();
    }

    /** Weekday in Chinese, 日 to 六. */
    public String S2() {
        return lunar.getWeekInChinese();
    }

    /** Earthly branch of the hour. */
    public String O2() {
        return lunar.getTimeZhi();
    }

    /** 干支 of the day. */
    public String Q() {
        return lunar.getDayInGanZhi();
    }
}
