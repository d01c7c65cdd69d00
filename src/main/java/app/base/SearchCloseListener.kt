/*
 * Handles a SearchView close according to the mode. The three list and dashboard modes collapse
 * the MenuItem's action view. The search-fragment mode hides the keyboard and triggers back
 * navigation.
 */
package app.base

import android.view.MenuItem
import android.widget.SearchView
import app.util.hideKeyboard
import pl.edu.velvaro.mobilny.search.SearchFragment

/** Collapses the search action view on close, or hides keyboard and leaves the search screen */
class SearchCloseListener private constructor(
    private val mode: Int,
    private val target: Any
) : SearchView.OnCloseListener {
    /**
     * The caller supplies the mode. Any value other than 0, 1 or 2 falls into the else branch,
     * which casts the target to SearchFragment.
     */
    constructor(item: MenuItem, mode: Int) : this(mode, item)

    constructor(fragment: SearchFragment) : this(SEARCH_FRAGMENT, fragment)

    companion object {
        val USOS_LIST_FRAGMENT = 0
        val DASHBOARD_FRAGMENT = 1
        val FRAGMENT_BASE_LIST = 2
        val SEARCH_FRAGMENT = 3
    }

    override fun onClose(): Boolean {
        when (mode) {
            USOS_LIST_FRAGMENT -> (target as MenuItem).collapseActionView()
            DASHBOARD_FRAGMENT -> (target as MenuItem).collapseActionView()
            FRAGMENT_BASE_LIST -> (target as MenuItem).collapseActionView()
            else -> {
                val fragment = target as SearchFragment
                fragment.wrapperBinding.root.hideKeyboard()
                // Calls onBackPressed only when activity is non-null.
                fragment.activity?.onBackPressed()
            }
        }
        // Returning true tells SearchView that the close was handled here, so its default clearing
        // and iconifying does not run.
        return true
    }
}
