/*
 * Widget kind 3; all behavior comes from DesktopWidgetProvider.
 */
package com.pelvetia.mopp.widgets;

public final class TodayCalendarWidget extends DesktopWidgetProvider {
}
