/*
 * Drives a home-screen timetable widget whose state lives in one private SharedPreferences file,
 * with the widget id appended to each key: schedule id, expanded rows, today or tomorrow, last
 * refresh time and a refresh-in-progress flag. updateAppWidget rebuilds the whole RemoteViews each
 * time. It binds the list to CalendarWidgetService, shows today's or tomorrow's date, and wires
 * the day-switch, reload and row taps to broadcasts back to this provider. onReceive handles those
 * broadcasts by writing the stored state first and then redrawing, so the redraw always reads the
 * new values. onDeleted erases a removed widget's keys.
 */
package pl.edu.velvaro.mobilny.timetable.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import app.util.logIf as logIfWithDefault
import app.util.toWeekdayIndex
import pl.lodz.uni.musos.R
import java.util.ArrayList
import java.util.Calendar

class CalendarWidget : AppWidgetProvider() {
    /**
     * Each instance the system passes in is redrawn independently from its own stored state.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Removes five per-widget keys, each with its own apply. Keys of other widget ids in the same
     * file are untouched, and removing a key that was never written does nothing.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .remove("appwidget_$widgetId")
                .apply()
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .remove("expanded_$widgetId")
                .apply()
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .remove("today_$widgetId")
                .apply()
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .remove("lastRefreshTimestamp_$widgetId")
                .apply()
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .remove("refreshInProgress_$widgetId")
                .apply()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // When the extra is missing this is INVALID_APPWIDGET_ID, and the reads and writes below
        // then use keys ending in that id.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.EXPAND_ACTION") {
            // The tapped row's index arrives as the listItem extra. When the extra is absent (-1),
            // the broadcast goes only to the base class.
            val idx = intent.getIntExtra("listItem", -1)
            if (idx == -1) {
                super.onReceive(context, intent)
                return
            }
            // Copies the stored list into a mutable ArrayList so one entry can be flipped. An
            // index past the end (for example size 3, idx 3) returns without saving and without
            // calling super.
            val expanded = ArrayList<Boolean>(loadExpandedState(context, appWidgetId))
            if (expanded.size <= idx) {
                return
            }
            expanded[idx] = !expanded[idx]
            saveExpandedState(context, appWidgetId, expanded)
            // Makes the list's adapter reload its rows so the toggled row is drawn again; the
            // header and buttons are left as they are.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.timetableView)
        } else if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.SWITCH_DAY_ACTION") {
            logIfWithDefault("widget", "switch day")
            // Inverts the stored day. The default is today, so the first tap on a fresh widget
            // moves to tomorrow.
            setShowingToday(context, appWidgetId, !isShowingToday(context, appWidgetId))
            updateAppWidget(context, appWidgetManager, appWidgetId)
        } else if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_ACTION") {
            logIfWithDefault("widget", "refresh requested")
            // The throttle counts in seconds. With a stored refresh at 1000, a tap at 1500
            // (difference 500) is denied and one at 1601 (difference 601) proceeds. A widget never
            // refreshed reads 0, so its first request is accepted.
            val appTime = System.currentTimeMillis() / 1000
            val lastRefreshTime =
                context
                    .getSharedPreferences(
                        "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                        Context.MODE_PRIVATE,
                    )
                    .getLong("lastRefreshTimestamp_$appWidgetId", 0)
            if (appTime - lastRefreshTime > 600) { // 10 min
                // The timestamp is stored before the redraw, so another tap within ten minutes is
                // refused even while the refresh is still running.
                val newAppTime = System.currentTimeMillis() / 1000
                context
                    .getSharedPreferences(
                        "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                        Context.MODE_PRIVATE,
                    )
                    .edit()
                    .putLong("lastRefreshTimestamp_$appWidgetId", newAppTime)
                    .apply()
                // While set, updateAppWidget hides the reload button and shows the wait indicator,
                // until REFRESH_DONE_ACTION clears the flag.
                setRefreshInProgress(context, appWidgetId, true)
                updateAppWidget(context, appWidgetManager, appWidgetId)
            } else {
                logIfWithDefault("widget", "refresh denied")
                Toast.makeText(
                    context,
                    context.getString(
                        R.string.widget_refresh_denied,
                    ),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } else if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_DONE_ACTION") {
            logIfWithDefault("widget", "refresh done")
            // Only the flag is cleared, not the timestamp, so the ten-minute limit still counts
            // from the request.
            setRefreshInProgress(context, appWidgetId, false)
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        // Also reached after the custom actions, so AppWidgetProvider can route standard
        // broadcasts such as updates and deletions to onUpdate and onDeleted.
        super.onReceive(context, intent)
    }

    companion object {
        /**
         * Builds and pushes the complete layout for one widget. It needs only a context and a
         * manager, so it can be called outside the provider.
         */
        fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            logIfWithDefault("widget", "updateAppWidget")
            // Null when no schedule was stored for this widget; it is forwarded unchanged as an
            // extra.
            val scheduleId =
                context
                    .getSharedPreferences(
                        "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                        Context.MODE_PRIVATE,
                    )
                    .getString("appwidget_$appWidgetId", null)
            val serviceIntent = Intent(context, CalendarWidgetService::class.java)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            serviceIntent.putExtra("scheduleId", scheduleId)
            // Turning the intent into its own URI puts the extras into the data. Without this,
            // intents for different widget ids would compare equal when the system matches intents
            // and ignores extras.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            val views = RemoteViews(context.packageName, R.layout.calendar_widget)
            views.setRemoteAdapter(R.id.timetableView, serviceIntent)
            // emptyView is shown in place of the list while the adapter reports no rows.
            views.setEmptyView(R.id.timetableView, R.id.emptyView)
            val expandIntent = Intent(context, CalendarWidget::class.java)
            expandIntent.action = "pl.edu.velvaro.mobilny.timetable.widget.EXPAND_ACTION"
            expandIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Same URI step as for the service intent. Request code appWidgetId together with
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier matching PendingIntent.
            expandIntent.data = Uri.parse(expandIntent.toUri(Intent.URI_INTENT_SCHEME))
            val expandPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    expandIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                )
            // List rows get a shared template rather than their own click intents; a tapped row
            // supplies its listItem index.
            views.setPendingIntentTemplate(R.id.timetableView, expandPendingIntent)
            // Exactly one of btnReload and btnWait is visible at a time, chosen by the stored
            // flag.
            val refreshInProgress = isRefreshInProgress(context, appWidgetId)
            views.setViewVisibility(R.id.btnReload, if (refreshInProgress) View.GONE else View.VISIBLE)
            views.setViewVisibility(R.id.btnWait, if (refreshInProgress) View.VISIBLE else View.GONE)
            // Only one arrow shows at a time: btnRight while today is displayed, btnLeft while
            // tomorrow is.
            val showingToday = isShowingToday(context, appWidgetId)
            views.setViewVisibility(R.id.btnRight, if (showingToday) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.btnLeft, if (showingToday) View.GONE else View.VISIBLE)
            val daysOfWeek = context.resources.getStringArray(R.array.days_of_week)
            val calendar = Calendar.getInstance()
            // Tomorrow is one day ahead. Calendar.add rolls over month and year, so 31 January
            // becomes 1 February.
            calendar.add(Calendar.DAY_OF_MONTH, if (showingToday) 0 else 1)
            // The returned index selects from days_of_week, so that array needs an entry for every
            // index this can return.
            val currentDay = toWeekdayIndex(calendar)
            // Uses the device's short date format. The header is the weekday name followed by the
            // date in parentheses.
            val dateStr = DateFormat.getDateFormat(context).format(calendar.time)
            views.setTextViewText(R.id.date, daysOfWeek[currentDay] + " (" + dateStr + ")")
            val switchDayIntent = Intent(context, CalendarWidget::class.java)
            switchDayIntent.action = "pl.edu.velvaro.mobilny.timetable.widget.SWITCH_DAY_ACTION"
            switchDayIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            switchDayIntent.data = Uri.parse(switchDayIntent.toUri(Intent.URI_INTENT_SCHEME))
            val switchDayPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    switchDayIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                )
            views.setOnClickPendingIntent(R.id.btnRight, switchDayPendingIntent)
            // Both arrows share one intent because the handler just inverts the stored day.
            views.setOnClickPendingIntent(R.id.btnLeft, switchDayPendingIntent)
            val refreshIntent = Intent(context, CalendarWidget::class.java)
            refreshIntent.action = "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_ACTION"
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            refreshIntent.data = Uri.parse(switchDayIntent.toUri(Intent.URI_INTENT_SCHEME))
            val refreshPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    refreshIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                )
            views.setOnClickPendingIntent(R.id.btnReload, refreshPendingIntent)
            // The layout is pushed first, then the list is invalidated so its rows reload for the
            // day now shown.
            appWidgetManager.updateAppWidget(appWidgetId, views)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.timetableView)
        }

        fun setRefreshInProgress(context: Context, appWidgetId: Int, refresh: Boolean) {
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .putBoolean("refreshInProgress_$appWidgetId", refresh)
                .apply()
        }

        fun setShowingToday(context: Context, appWidgetId: Int, showingToday: Boolean) {
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                ).edit()
                .putBoolean("today_$appWidgetId", showingToday)
                .apply()
        }

        /**
         * Defaults to true, so a widget with no stored choice shows today.
         */
        fun isShowingToday(context: Context, appWidgetId: Int) =
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                )
                .getBoolean("today_$appWidgetId", true)

        /**
         * Defaults to false, so the reload button shows unless a refresh has been started.
         */
        fun isRefreshInProgress(context: Context, appWidgetId: Int) =
            context
                .getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                )
                .getBoolean("refreshInProgress_$appWidgetId", false)

        /**
         * Flags are stored as a JSON array of booleans, one per list row, for example
         * [false,true,false]. A missing key yields an empty list, so every tapped index is out of
         * range until a longer list is saved.
         */
        fun loadExpandedState(context: Context, appWidgetId: Int): List<Boolean> {
            val prefs =
                context.getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                )
            val json = prefs.getString("expanded_$appWidgetId", "[]")!!
            return jacksonObjectMapper().readValue(json)
        }

        fun saveExpandedState(context: Context, appWidgetId: Int, expanded: List<Boolean>) {
            val prefs =
                context.getSharedPreferences(
                    "pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget",
                    Context.MODE_PRIVATE,
                )
            // Overwrites the whole array; each call creates a new ObjectMapper.
            val json = jacksonObjectMapper().writeValueAsString(expanded)
            prefs.edit().putString("expanded_$appWidgetId", json).apply()
        }
    }
}
