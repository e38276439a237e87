/*
 * Widget kind 6; all behavior comes from DesktopWidgetProvider.
 */
package com.pelvetia.mopp.widgets;

public final class TodayEnergyWidget extends DesktopWidgetProvider {
}
