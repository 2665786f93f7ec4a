/*
 * App widget provider with no overrides, keeping AppWidgetProvider's default behavior.
 */
package com.peltaro.goodday;

import android.appwidget.AppWidgetProvider;

public class DayWidget extends AppWidgetProvider {
}
