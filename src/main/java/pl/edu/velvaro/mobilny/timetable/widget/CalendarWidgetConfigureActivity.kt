/*
 * Configuration screen for a newly placed widget. It reads the widget id from the launching intent
 * and presets a cancelled result. When the add button is pressed, it returns RESULT_OK with that
 * id. The spinner offers one fixed entry.
 */
package pl.edu.velvaro.mobilny.timetable.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import pl.lodz.uni.musos.R

class CalendarWidgetConfigureActivity : Activity() {
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    lateinit var widgetSelector: Spinner

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set first so that leaving without pressing add reports cancellation. canceledResult is
        // 0, the value of RESULT_CANCELED.
        setResult(canceledResult)
        setContentView(R.layout.calendar_widget_configure)
        widgetSelector = findViewById(R.id.widget_selector)
        findViewById<Button>(R.id.add_button).setOnClickListener(addButtonListener)
        val extras = intent.extras
        if (extras != null) {
            widgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        // With no valid id there is nothing to configure, so the activity closes with the
        // cancelled result already set.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayOf("Schedule"))
            .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            .also { widgetSelector.adapter = it }
    }

    companion object {
        const val canceledResult = 0
    }

    /**
     * Replaces the cancelled result with RESULT_OK and returns the same widget id that was
     * received, as the widget host expects.
     */
    val addButtonListener = View.OnClickListener {
        setResult(
            RESULT_OK,
            Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId) },
        )
        finish()
    }
}
