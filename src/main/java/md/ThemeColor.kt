package md

/**
 * A text colour for light mode and one for dark mode, as ARGB ints.
 */
data class ThemeColor(
    @get:JvmName("light") val light: Int,
    @get:JvmName("dark") val dark: Int,
) {
    fun resolve(isDark: Boolean): Int = if (isDark) dark else light
}
