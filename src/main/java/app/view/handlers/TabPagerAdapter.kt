/*
 * Builds ViewPager pages from pairs of a title and a view factory. Each page's view also serves as
 * its key, so isViewFromObject compares by equality and destroyItem removes that same view.
 */
package app.view.handlers

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class TabPagerAdapter(
    private val items: List<Pair<String, (ViewGroup) -> View>>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = items.size
    override fun getPageTitle(position: Int) = items[position].first

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The factory runs again whenever a page is re-created. It must return a view without a
        // parent, since addView throws otherwise.
        val view = items[position].second(container)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
