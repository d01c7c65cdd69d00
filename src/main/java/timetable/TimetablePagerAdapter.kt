/*
 * Builds pager pages on demand. instantiateItem clones baseDate so the shared Calendar stays
 * unchanged. When there is more than one day, it moves the copy to the week start and adds the
 * page index. It then wraps a TimetableLayout for that day in a ScrollView and adds that to the
 * container. The ScrollView itself is the page's key object, which is why isViewFromObject
 * compares by identity and destroyItem removes it directly.
 */
package timetable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import app.timetable.ActivityModel
import app.timetable2.TimetableView.VisibilitySettings
import app.util.moveToWeekStart
import java.util.Calendar
import pl.edu.velvaro.mobilny.timetable.views.TimetableLayout

/**
 * The timetable's day pager: one scrollable TimetableLayout a day. A single page is the day of
 * baseDate; more pages are the days of baseDate's week from Monday.
 */
class TimetablePagerAdapter(
    private val context: Context,
    private val dayEntries: List<List<ActivityModel>>,
    private val fragment: Fragment,
    private val visibilitySettings: VisibilitySettings,
    private val baseDate: Calendar
) : PagerAdapter() {

    override fun getCount() = dayEntries.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val date = baseDate.clone() as Calendar
        if (dayEntries.size > 1) {
            moveToWeekStart(date)
            // For example, page 2 of a week pager shows the week start plus two days.
            date.add(Calendar.DAY_OF_MONTH, position)
        }
        val layout = TimetableLayout(context)
        layout.setData(dayEntries[position], fragment, visibilitySettings, date)
        val page = ScrollView(context).apply { addView(layout) }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
