/*
 * A lookup from each of the twelve earthly branch characters to one, two or three hidden stem
 * characters. A character outside the twelve gets null from the map.
 */
package tables

object BranchTable {
    /** The stems hidden in each earthly branch, main stem first. */
    val hiddenStems: Map<String, List<String>> = mapOf(
        "子" to listOf("癸"),
        "丑" to listOf("己", "癸", "辛"),
        "寅" to listOf("甲", "丙", "戊"),
        "卯" to listOf("乙"),
        "辰" to listOf("戊", "乙", "癸"),
        "巳" to listOf("丙", "庚", "戊"),
        "午" to listOf("丁", "己"),
        "未" to listOf("己", "丁", "乙"),
        "申" to listOf("庚", "壬", "戊"),
        "酉" to listOf("辛"),
        "戌" to listOf("戊", "辛", "丁"),
        "亥" to listOf("壬", "甲"),
    )
}
