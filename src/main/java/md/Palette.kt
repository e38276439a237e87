package md

/**
 * The widgets' colours: text, highlight, badge and wealth colours, and the five-element colour of
 * a stem, branch or element character.
 */
class Palette {
    fun primaryText() = ThemeColor(0xFF1F1F1F.toInt(), 0xFFF2F2F2.toInt())

    fun secondaryText() = ThemeColor(0xFF4F4F4F.toInt(), 0xFFCCCCCC.toInt())

    fun mutedText() = ThemeColor(0xFF808080.toInt(), 0xFF9E9E9E.toInt())

    fun highlight() = ThemeColor(0xFFC62828.toInt(), 0xFFFF6E60.toInt())

    fun badgeText() = ThemeColor(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())

    fun wealthColor() = ThemeColor(0xFFB8860B.toInt(), 0xFFE6B422.toInt())

    /** Wood green, fire red, earth brown, metal gold, water blue; any other text is primary. */
    fun colorFor(text: String): ThemeColor = when (text) {
        "甲", "乙", "寅", "卯", "木" -> ThemeColor(0xFF2E7D32.toInt(), 0xFF66BB6A.toInt())
        "丙", "丁", "巳", "午", "火" -> ThemeColor(0xFFD32F2F.toInt(), 0xFFEF5350.toInt())
        "戊", "己", "辰", "戌", "丑", "未", "土" -> ThemeColor(0xFF8D6E63.toInt(), 0xFFBCAAA4.toInt())
        "庚", "辛", "申", "酉", "金" -> ThemeColor(0xFFC79100.toInt(), 0xFFFFCA28.toInt())
        "壬", "癸", "亥", "子", "水" -> ThemeColor(0xFF1565C0.toInt(), 0xFF42A5F5.toInt())
        else -> primaryText()
    }
}
