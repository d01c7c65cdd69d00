/*
 * An abstract list screen that turns a loaded model into list items and filters them by a query
 * typed into the toolbar's search action. onModelLoaded stores the processed items plus a trailing
 * spacer, then applyFilter derives the visible subset and hands it to showElements, which rebuilds
 * the adapter and sticky header decoration. The search listeners and the restored instance state
 * all write filterText and then call applyFilter again. showElements needs recyclerView, which
 * only createContentView assigns, so it must run before any filtering.
 */
package pl.edu.velvaro.mobilny.fragmentbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.GenericListItemSpace
import app.belnevik.model.GenericListNoItems
import app.belnevik.model.ListItem
import app.fragment.refresh.ListItemClickReference
import app.format.resolveThemeData
import app.util3.LanguageSettings
import com.google.android.material.navigation.NavigationView
import decoration.StickyHeaderDecoration
import pl.lodz.uni.musos.R

/**
 * Fragment zawierający sekcję RecyclerView
 */
@Deprecated(message = "Fragments should use ViewModels and UsosListFragment as base class")
abstract class FragmentBaseList<Model : TimestampedModel> : FragmentBase<Model>() {

    private var fragmentView: View? = null
    /**
     * Assigned only in onCreateOptionsMenu when the menu has the search item; the collapse
     * listener reads it.
     */
    lateinit var searchView: SearchView
    lateinit var recyclerView: RecyclerView

    private var itemDecoration: StickyHeaderDecoration? = null

    /**
     * Full unfiltered list, section headers and spacer included; applyFilter never changes it,
     * only reads it.
     */
    private var elements: List<ListItem> = listOf()
    /**
     * An empty query matches every content item, because contains("") is true.
     */
    var filterText = ""

    @StringRes
    protected abstract fun getSearchHintId(): Int
    protected abstract fun getNoItemsStringId(): Int
    protected abstract fun getTitleId(): Int
    protected abstract fun getNavigationItemId(): Int
    protected abstract fun processModel(model: Model): List<ListItem>

    /** Callback for when the list item is clicked. */
    open fun onListItemClick(arguments: Bundle) {}

    companion object {
        const val defaultValue = 0
    }

    /**
     * Always true, so every loaded list ends with a GenericListItemSpace.
     */
    private val showFooter = true

    /**
     * Shown alone when filtering leaves no real rows; createContentView swaps in the localized
     * no-items text.
     */
    protected var emptyElement: ListItem = GenericListNoItems("")

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without a search item the method stops here and searchView stays uninitialized.
        val searchItem = menu.findItem(R.id.action_search) ?: return
        searchView = searchItem.actionView as SearchView
        // Removes the default width cap so the expanded field can span the toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        val hint = getSearchHintId()
        // A hint id of 0 means the subclass has no hint, so an empty string is used instead of a
        // resource lookup.
        searchView.queryHint = if (hint != 0) getString(hint) else ""

        // A query restored from saved state expands the search item and filters the list again, so
        // the list matches the restored query.
        if (filterText.isNotEmpty()) {
            searchItem.expandActionView()
            context?.let { setStatusBarColor(it.resolveThemeData(R.attr.colorPrimaryDark)) }
            searchView.setQuery(filterText, true)
            applyFilter()
        }

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                context?.let { setStatusBarColor(it.resolveThemeData(R.attr.colorPrimaryDark)) }
                (item.actionView as SearchView).isIconified = false
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                context?.let { setStatusBarColor(ContextCompat.getColor(it, android.R.color.transparent)) }
                // Collapsing clears the query and refilters, so the full list comes back.
                filterText = ""
                searchView.setQuery(filterText,true)
                applyFilter()
                return true
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke refilters; submit returns false and is left to SearchView's default
            // handling.
            override fun onQueryTextChange(newText: String): Boolean {
                filterText = newText
                applyFilter()
                return true
            }
        })
        // Closing the field collapses the item, which runs the collapse listener above.
        searchView.setOnCloseListener { searchItem.collapseActionView() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val titleId = getTitleId()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let {
            it.setTitle(titleId)
            activity?.resources?.getString(titleId)?.let { title -> it.announceForAccessibility(title) }
        }

        val navigationItemId = getNavigationItemId()
        activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(navigationItemId)

        // Reads the query saved by onSaveInstanceState under the same key.
        savedInstanceState?.getString("FILTER_TEXT")?.let {
            filterText = it
        }

        setRefreshEnabled(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
        menu.findItem(R.id.action_search)?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("FILTER_TEXT", filterText)
    }


    /**
     * processModel supplies the rows; the spacer is always appended after them.
     */
    override fun onModelLoaded(model: Model) {
        val returnElements = mutableListOf<ListItem>()
        returnElements.addAll(processModel(model))
        if (showFooter) {
            returnElements.add(GenericListItemSpace())
        }
        elements = returnElements
        applyFilter()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_groups_list, container, true)
        recyclerView = fragmentView!!.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        emptyElement = GenericListNoItems(getString(getNoItemsStringId()))
        showElements(listOf())
        return fragmentView
    }

    /**
     * Matches title, description or any keyword against the query, ignoring case in the app
     * locale. A section header is held back and emitted once, just before the first matching item
     * that follows it. Example: [A, "Math", "Physics", B, "Art", spacer] with query "ph" gives [A,
     * "Physics", spacer]; B is dropped because "Art" does not match.
     */
    fun applyFilter() {
        val locale = LanguageSettings.getLocale()
        val pattern = filterText.lowercase(locale)
        var cachedLabel: GenericListItemSection? = null

        val elementsToShow = elements.flatMap { item ->
            when (item) {
                is GenericListItemSpace -> {
                    listOf(item)
                }
                is GenericListItemSection -> {
                    cachedLabel = item
                    listOf()
                }
                is ContentItem -> when {
                    item.title.lowercase(locale).contains(pattern) ||
                    item.description.lowercase(locale).contains(pattern) ||
                    item.keywords.any { it.lowercase(locale).contains(pattern) } -> {
                        if (cachedLabel != null) {
                            mutableListOf(cachedLabel!!, item)
                        } else {
                            mutableListOf(item)
                        }.also { cachedLabel = null }
                    }
                    else -> listOf()
                }
                else -> listOf(item)
            }
        }

        // If only spacers or nothing remain, the whole result, spacer included, becomes the single
        // empty placeholder.
        val finalElementsToShow = if (!elementsToShow.any { it !is GenericListItemSpace }) {
            mutableListOf(emptyElement)
        } else elementsToShow

        showElements(finalElementsToShow)
    }

    open fun showElements(elementsToShow: List<ListItem>) {
        // The old decoration is tied to the previous adapter, so it is removed before a new one is
        // added; otherwise decorations would stack.
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        val adapter = BaseListAdapter(elementsToShow, ListItemClickReference(this))
        recyclerView.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        itemDecoration = StickyHeaderDecoration(adapter as sticky.StickyHeaderAdapter<RecyclerView.ViewHolder>)
        recyclerView.addItemDecoration(itemDecoration!!)
    }

}
