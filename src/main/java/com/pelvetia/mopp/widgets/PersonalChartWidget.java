/*
 * Widget kind 4; all behavior comes from DesktopWidgetProvider.
 */
package com.pelvetia.mopp.widgets;

public final class PersonalChartWidget extends DesktopWidgetProvider {
}
