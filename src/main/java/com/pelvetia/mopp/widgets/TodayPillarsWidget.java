/*
 * Widget kind 1; all behavior comes from DesktopWidgetProvider.
 */
package com.pelvetia.mopp.widgets;

public final class TodayPillarsWidget extends DesktopWidgetProvider {
}
