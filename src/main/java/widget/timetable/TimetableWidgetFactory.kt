/*
 * Supplies the rows of a home-screen list widget that shows one day of timetable activities. The
 * framework calls refresh on creation and on every data-set change. It either adopts expand and
 * day-selection state saved through CalendarWidget, or blocks while it fetches today's and
 * tomorrow's timetables and replaces the cached models. getCount and getViewAt read that same
 * state, and when the shown day's data was not updated today they return a single failure row.
 * Every read and write of the cached state happens under one lock.
 */
package widget.timetable

import androidx.core.content.ContextCompat
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.timetable.ActivityModel
import app.timetable.ActivityStartComparator
import app.timetable.TimetableModuleModel
import app.util.logIf as logIfWithDefault
import app.util3.LanguageSettings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.runBlocking
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R
import timetable2.TimetableListItemActivity

class TimetableWidgetFactory internal constructor(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Keys all state saved through CalendarWidget, and is also the request code of the done
     * broadcast.
     */
    private val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    /**
     * Keeps refresh apart from getCount and getViewAt, so a row is never built from half-replaced
     * models or flags.
     */
    private val lock: Any = Any()

    /**
     * Empty placeholders with timestamp 0, used until a fetch for that day succeeds.
     */
    private var today = TimetableModuleModel(listOf(), 0)
    private var tomorrow = TimetableModuleModel(listOf(), 0)
    /**
     * One flag per row position of the current day; the list can be longer than that day's
     * activity list.
     */
    private var expandedItems = ArrayList<Boolean>()
    private var showingToday: Boolean = true

    override fun onCreate() {
        refresh()
    }

    /**
     * Only ever grows the flags. Five activities against three flags gives five fresh false flags,
     * which are persisted; a shorter day keeps the old flags.
     */
    private fun resetExpandedItems() {
        if (currentDay.timetable.size > expandedItems.size) {
            expandedItems = BooleanArray(currentDay.timetable.size) { false }.toCollection(ArrayList())
            CalendarWidget.saveExpandedState(context, appWidgetId, expandedItems)
        }
    }

    private val currentDay: TimetableModuleModel
        get() = if (showingToday) today else tomorrow

    private fun loadTodayAndTomorrow(): Pair<TimetableModuleModel?, TimetableModuleModel?> {
        // Builds activities with empty user, building and course maps, sorts them by start and
        // stamps them with the current time. Any Exception, including a null fetch, gives null, so
        // the caller keeps its previous model.
        val fetchDayTimetable = fun(start: String) = try {
            val rawTimetable = fetchTimetables(start, 1) ?: throw IllegalStateException("Timetable not loaded")
            val activities = ActivityModel.buildActivities(rawTimetable, emptyMap<String, User>(), emptyMap<String, Building>(), emptyMap<String, CourseUnit>())
            TimetableModuleModel(activities.sortedWith(ActivityStartComparator()), Date().time)
        } catch (ex: Exception) {
            null
        }
        // Both strings use the device's default time zone; Calendar.add rolls month and year
        // boundaries for tomorrow.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().time)
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time)
        // The two requests run one after the other, each blocking the calling thread.
        val todayTimetable = fetchDayTimetable(today)
        val tomorrowTimetable = fetchDayTimetable(tomorrow)
        return Pair(todayTimetable, tomorrowTimetable)
    }

    private val isShowingToday: Boolean
        get() {
            // Compares only the day-of-month field of the shown model's last update with today's,
            // not the month or year.
            val timestampDate = Calendar.getInstance().apply { timeInMillis = currentDay.lastUpdateTimestampMs }.get(Calendar.DATE)
            val today = Calendar.getInstance().get(Calendar.DATE)
            return timestampDate == today
        }

    private fun refresh() {
        synchronized(lock) {
            UsosApi.loadSavedApiTokens(context)

            // Saved state is read on every refresh, so changes made outside this factory, such as
            // expanding a row, are picked up here.
            val loadedExpandedItems = ArrayList(CalendarWidget.loadExpandedState(context, appWidgetId))
            val loadedShowingToday = CalendarWidget.isShowingToday(context, appWidgetId)
            val refreshInProgress = CalendarWidget.isRefreshInProgress(context, appWidgetId)

            // With no refresh pending and saved state that differs from memory, only the state is
            // adopted and nothing is fetched. In every other case, including unchanged state, both
            // days are fetched again.
            if (!refreshInProgress && (loadedExpandedItems != expandedItems || loadedShowingToday != showingToday)) {
                expandedItems = loadedExpandedItems
                showingToday = loadedShowingToday
                resetExpandedItems()
            } else {
                val (todayTimetable, tomorrowTimetable) = loadTodayAndTomorrow()

                // When today's activity list differs by !=, old positions no longer match, so
                // every row is collapsed and the view returns to today, in memory and in saved
                // state.
                if (todayTimetable != null && todayTimetable.timetable != today.timetable) {
                    expandedItems = BooleanArray(todayTimetable.timetable.size) { false }.toCollection(ArrayList())
                    showingToday = true
                    CalendarWidget.saveExpandedState(context, appWidgetId, expandedItems)
                    CalendarWidget.setShowingToday(context, appWidgetId, true)
                }
                // Replaced even when unchanged so the new timestamp keeps isShowingToday true.
                if (todayTimetable != null) {
                    today = todayTimetable
                }

                // A failed fetch for tomorrow leaves the previous tomorrow model in place.
                if (tomorrowTimetable != null && tomorrowTimetable != tomorrow) {
                    tomorrow = tomorrowTimetable
                }

                // Tells CalendarWidget that the refresh it flagged as in progress has finished.
                if (refreshInProgress) {
                    val doneIntent = Intent(context, CalendarWidget::class.java).apply {
                        action = "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_DONE_ACTION"
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Setting the data URI to the intent's own URI makes intents for different
                        // widget ids differ, so FLAG_UPDATE_CURRENT does not merge them.
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
                    val pendingDoneIntent = PendingIntent.getBroadcast(context, appWidgetId, doneIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    pendingDoneIntent.send()
                }
            }
        }
    }

    override fun onDataSetChanged() = refresh()

    override fun onDestroy() {
        // NOOP
    }

    override fun getCount(): Int {
        synchronized(lock) {
            // Stale data collapses the list to the one failure row built in getViewAt.
            return if (!isShowingToday) 1 else currentDay.timetable.size
        }
    }

    override fun getViewAt(position: Int): RemoteViews? {
        logIfWithDefault("widget", "inflateActivityView")
        synchronized(lock) {
            if (!isShowingToday) {
                return RemoteViews(context.packageName, R.layout.widget_data_download_fail)
            } else {
                val resultRemoteViews = RemoteViews(context.packageName, R.layout.widget_timetable_list_item)
                // A position past the end of the list yields the item layout with no text or
                // clicks set.
                val entry = currentDay.timetable.getOrNull(position)?.let { TimetableListItemActivity(it) }
                if (entry != null) {
                    // Takes characters 11 to 15, the hour and minute of a timestamp laid out as a
                    // date, a space, then the time. The value must be at least 16 characters long.
                    resultRemoteViews.setTextViewText(R.id.timeFrom, entry.startTime?.substring(11, 16))
                    resultRemoteViews.setTextViewText(R.id.timeTo, entry.endTime?.substring(11, 16))
                    resultRemoteViews.setTextViewText(R.id.className, entry.courseName)
                    resultRemoteViews.setTextViewText(R.id.classType, entry.classtypeName)
                    resultRemoteViews.setTextViewText(R.id.classRoom, context.getString(R.string.fragment_timetable_room_number, entry.roomNumber))
                    resultRemoteViews.setTextViewText(R.id.classBuilding, entry.facultyName)
                    // A position with no flag is drawn collapsed.
                    val expanded = if (position in expandedItems.indices) expandedItems[position]!! else false
                    if (expanded) {
                        resultRemoteViews.setViewVisibility(R.id.expandedItem, View.VISIBLE)
                        resultRemoteViews.setViewVisibility(R.id.classType, View.VISIBLE)
                        resultRemoteViews.setViewVisibility(R.id.btnCollapse, View.VISIBLE)
                        resultRemoteViews.setViewVisibility(R.id.btnExpand, View.GONE)
                    } else {
                        resultRemoteViews.setViewVisibility(R.id.expandedItem, View.GONE)
                        resultRemoteViews.setViewVisibility(R.id.classType, View.GONE)
                        resultRemoteViews.setViewVisibility(R.id.btnCollapse, View.GONE)
                        resultRemoteViews.setViewVisibility(R.id.btnExpand, View.VISIBLE)
                    }
                    // The row position travels as "listItem" and is merged by the framework into
                    // the list's pending-intent template. The row, expand button and collapse
                    // button therefore all send the same position.
                    val intentFillIn = Intent().apply { putExtra("listItem", position) }
                    resultRemoteViews.setOnClickFillInIntent(R.id.item, intentFillIn)
                    resultRemoteViews.setOnClickFillInIntent(R.id.btnCollapse, intentFillIn)
                    resultRemoteViews.setOnClickFillInIntent(R.id.btnExpand, intentFillIn)
                    val themeColors = LanguageSettings.themeColors
                    // The colour comes from the class-type id first, then the "default" key, then
                    // the blue3 resource.
                    resultRemoteViews.setInt(R.id.layoutCourseNameAndType, "setBackgroundColor", when {
                        themeColors.containsKey(entry.classTypeId) -> themeColors[entry.classTypeId]!!.toInt()
                        themeColors.containsKey("default") -> themeColors["default"]!!.toInt()
                        else -> ContextCompat.getColor(context, R.color.blue3)
                    })
                }
                return resultRemoteViews
            }
        }
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 3
    }

    /**
     * The position is the id, which stays stable only while the list order does not change between
     * refreshes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        private fun fetchTimetables(startDate: String, days: Int): List<Timetable>? {
            return runBlocking {
                val fields: MutableList<String> = ArrayList()
                fields.add("type")
                fields.add("start_time")
                fields.add("end_time")
                fields.add("course_id")
                fields.add("course_name")
                fields.add("classtype_name")
                fields.add("lecturer_ids")
                fields.add("building_name")
                fields.add("building_id")
                fields.add("room_number")
                fields.add("unit_id")
                fields.add("classtype_id")
                val params = HashMap<String, String>().apply {
                    put("fields", TextUtils.join("|", fields))
                    put("days", days.toString())
                    put("start", startDate)
                }
                fetchTimetableCoroutine(params)
            }
        }
    }
}
