package md

/**
 * Padding of each widget kind's root, in dp. The personal chart (kind 4) fits eight pillars and so
 * keeps tighter edges.
 */
object WidgetMetrics {
    fun horizontalPadding(kind: Int): Float = if (kind == 4) 8f else 14f

    fun verticalPadding(kind: Int): Float = if (kind == 4) 8f else 12f
}
