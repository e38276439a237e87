/*
 * Calls the injected request function for up to four archive endpoints in order, casting each
 * reply to JSONObject or JSONArray, and builds the chart step by step. It first runs a login and
 * self-archive check, then adds the four natal pillars, and for type 4 adds the current day,
 * month, year and luck pillars, found through entries flagged check=1. A logged-out reply throws
 * WidgetData.Unauthorized. Malformed replies fail through check(), a failed cast or a missing JSON
 * key.
 */
package com.pelvetia.mopp.widgets

import dates.DateFormatter
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import tables.BranchTable

/**
 * Builds the legacy chart JSON (hasSelf/pillars/star/hidden/hiddenStars) from the archive API.
 */
internal object LegacyChart {

    fun buildChartJson(type: Int, request: (String) -> Any?): JSONObject {
        val check = request("/member/archive/hasBenRen") as JSONObject
        // Only an explicit isLogin of 0 counts as logged out; a missing field reads as -1 and
        // continues.
        if (check.optInt("isLogin", -1) == 0) throw WidgetData.Unauthorized()
        // A missing hasBenRen reads as 0, so it also yields hasSelf=false.
        if (check.optInt("hasBenRen") != 1) return JSONObject().put("hasSelf", false)
        val archiveId = check.getString("archiveId")
        // The id must be all digits because it is placed unescaped into later request paths.
        check(archiveId.isNotEmpty() && archiveId.all { it in '0'..'9' })
        val result = JSONObject()
            .put("hasSelf", true)
            .put("archiveId", archiveId)
            .put("date", DateFormatter.format("yyyy-MM-dd"))
        if (type == 5 || type == 6) return result  // types 5 and 6 carry only the date
        val detail = request("/member/archive/detail/$archiveId?offsetHour=0") as JSONObject
        val zhuList = detail.getJSONArray("zhuList")
        check(zhuList.length() == 4)
        val names = listOf("年柱", "月柱", "日柱", "时柱")
        // zhuList is read in year, month, day, hour order to match names.
        val pillars = (0..3).map { index ->
            buildPillar(zhuList.getJSONObject(index), names[index])
        }
        pillars[2].put("star", "日主")  // the day master
        result.put("name", detail.optString("name"))
            .put("gender", detail.optInt("gender"))
        result.put("pillars", JSONArray(pillars))
        // Types other than 4, 5 and 6 return here with just the four natal pillars.
        if (type != 4) return result
        // Type 4 also gets the current luck, year, month and day pillars.
        val daYunList = detail.getJSONArray("daYunList")
        // Both indexes are sent back to getMdhm so the server resolves the same luck period and
        // year.
        val daYunIndex = daYunList.findCheckIndex()
        val daYun = daYunList.getJSONObject(daYunIndex)
        val yearList = daYun.getJSONArray("liuNianList")
        val yearIndex = yearList.findCheckIndex()
        val year = yearList.getJSONObject(yearIndex)
        val xiaoYun = daYun.optInt("isXiaoYun") == 1
        // When the luck period is flagged isXiaoYun, the pillar comes from the year's xiaoYunZhu
        // and is titled 小运 below.
        val yunZhu = if (xiaoYun) year.getJSONObject("xiaoYunZhu") else daYun.getJSONObject("daYunZhu")
        val mdhm = request(
            "/member/archive/getMdhm/$archiveId?offsetHour=0&check=1&daYunIndex=$daYunIndex&yearIndex=$yearIndex",
        ) as JSONObject
        val dayList = mdhm.getJSONArray("liuRiList")
        val monthList = mdhm.getJSONArray("liuYueList")
        val currentDay = dayList.getJSONObject(dayList.findCheckIndex())
        val currentMonth = monthList.getJSONObject(monthList.findCheckIndex())
        // Index 0 is the day and index 1 the month, so the query sends "dayGan,monthGan" in that
        // order.
        val tianGan = listOf(currentDay, currentMonth).map { it.getString("tianGan") }
        val diZhi = listOf(currentDay, currentMonth).map { it.getString("diZhi") }
        val switchQuery = mapOf(
            "tianGan" to tianGan.joinToString(","),
            "diZhi" to diZhi.joinToString(","),
            "dayGan" to pillars[2].getString("gan"),
            "gender" to detail.optInt("gender").toString(),
            "zhuIndex" to "-1",
        ).entries.joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" }
        // The reply must hold two entries in the same day-then-month order as the query.
        val switchTjd = request("/member/archive/switchTjd?$switchQuery") as JSONArray
        check(switchTjd.length() == 2)
        val liuZhuList = JSONArray()
        val liuNames = listOf("流日", "流月")
        repeat(2) { index ->
            val hidden = BranchTable.hiddenStems[diZhi[index]] ?: throw IllegalStateException("Unknown branch")
            val stars = switchTjd.getJSONObject(index).getJSONArray("cangGanShiShen")
            check(hidden.size == stars.length())
            liuZhuList.put(
                JSONObject()
                    .put("title", liuNames[index])
                    .put("gan", tianGan[index])
                    .put("zhi", diZhi[index])
                    .put("star", switchTjd.getJSONObject(index).optString("zhuXing"))
                    .put("hidden", JSONArray(hidden))
                    .put("hiddenStars", stars),
            )
        }
        // The final list is day, month, year and luck, followed by the four natal pillars: eight
        // entries that replace the earlier pillars key.
        liuZhuList.put(buildPillar(year.getJSONObject("zhu"), "流年"))
        liuZhuList.put(buildPillar(yunZhu, if (xiaoYun) "小运" else "大运"))
        pillars.forEach { liuZhuList.put(it) }
        return result.put("pillars", liuZhuList)
    }

    private fun buildPillar(item: JSONObject, title: String): JSONObject {
        val gan = item.getString("tianGan")
        val zhi = item.getString("diZhi")
        // Each stem and branch must be a single character.
        check(gan.length == 1 && zhi.length == 1)
        return JSONObject()
            .put("title", title)
            .put("gan", gan)
            .put("zhi", zhi)
            .put("star", item.optString("zhuXing"))
            .put("hidden", item.optJSONArray("cangGan") ?: JSONArray())
            .put("hiddenStars", item.optJSONArray("cangGanShiShen") ?: JSONArray())
    }

    /**
     * Returns the first index flagged check=1; first throws NoSuchElementException when none is
     * flagged.
     */
    private fun JSONArray.findCheckIndex(): Int =
        (0 until length()).first { getJSONObject(it).optInt("check") == 1 }
}
