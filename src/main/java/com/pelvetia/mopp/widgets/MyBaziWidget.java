/*
 * Widget kind 2; all behavior comes from DesktopWidgetProvider.
 */
package com.pelvetia.mopp.widgets;

public final class MyBaziWidget extends DesktopWidgetProvider {
}
