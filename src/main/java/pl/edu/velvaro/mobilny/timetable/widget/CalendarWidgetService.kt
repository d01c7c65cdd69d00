package pl.edu.velvaro.mobilny.timetable.widget

import android.content.Intent
import android.widget.RemoteViewsService
import widget.timetable.TimetableWidgetFactory

/** Serves the timetable widget's list rows; the intent carries the widget id and its schedule */
class CalendarWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = TimetableWidgetFactory(applicationContext, intent)
}
