/*
 * Widget kind 5; all behavior comes from DesktopWidgetProvider.
 */
package com.pelvetia.mopp.widgets;

public final class WeeklyGanzhiWidget extends DesktopWidgetProvider {
}
