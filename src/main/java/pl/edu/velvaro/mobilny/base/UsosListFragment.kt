/*
 * Turns a loaded model into a flat list of ListItems, filters it by a search query and shows it in
 * a RecyclerView. bindData builds the unfiltered elements and calls refreshFilteredList, which
 * passes the matching items to onElementsLoaded to rebuild the adapter. The search menu action
 * writes filterQuery on every text change and clears it on collapse, re-running the filter each
 * time. createMainView must run before any of this, since it sets the lateinit binding behind
 * recyclerView.
 */
package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import databinding.GarleZoBinding
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.GenericListItemSpace
import app.belnevik.model.GenericListNoItems
import app.belnevik.model.ListItem
import app.util3.LanguageSettings
import app.base.TimestampedModel
import pl.lodz.uni.musos.R
import sticky.StickyHeaderAdapter
import sticky.StickyHeaderDecoration
import app.format.resolveThemeData
import app.util.hideKeyboard
import kotlin.reflect.KClass

/**
 * A base Fragment for displaying any kind of lists in the app.
 */
abstract class UsosListFragment<VM : UsosViewModel<M>, M : TimestampedModel>(vmClass: KClass<VM>) :
    UsosFragment<VM, M>(vmClass) {
    /**
     * Gates both the search menu action and the filtering; when false the whole list is shown
     * whatever filterQuery holds.
     */
    open val isSearchable = true

    /**
     * Makes bindData append a trailing GenericListItemSpace; hasHeader adds a leading one.
     */
    val hasFooter = true
    open fun hasHeader(): Boolean = false

    final override fun hasSearchAction() = isSearchable
    abstract val searchHintRes: Int

    /**
     * An empty or blank value means no filtering; createMainView restores it from saved state.
     */
    var filterQuery: String = ""

    /**
     * Unfiltered list built by bindData, header and footer spaces included; refreshFilteredList
     * reads it but never changes it.
     */
    var elements = listOf<ListItem>()

    /**
     * During a non-blank search, item kinds other than spaces, sections and ContentItem are kept
     * while this returns false and dropped when it returns true.
     */
    open fun keepUnmatched() = false

    abstract val noItemsStringId: Int

    /**
     * Lazy because getString needs the fragment's context; the placeholder is built once and
     * reused.
     */
    protected val noItemsPlaceholder by lazy {
        GenericListNoItems(getString(noItemsStringId))
    }

    open fun onModelReceived(model: M) {}

    /** Method to prepare the list elements based on [model]. */
    abstract fun prepareElements(model: M): List<ListItem>

    /** Callback for when the list item is clicked. */
    open fun onListItemClick(arguments: Bundle) {}

    /**
     * Kept so onElementsLoaded can remove the previous decoration before adding a new one;
     * otherwise decorations would pile up on each refresh.
     */
    var stickyDecoration: StickyHeaderDecoration? = null

    private lateinit var binding: GarleZoBinding
        private set

    open val recyclerView: RecyclerView
        get() = binding.recyclerView

    lateinit var searchView: SearchView

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.action_search) ?: return
        searchView = item.actionView as SearchView
        searchView.apply {
            maxWidth = Integer.MAX_VALUE
            // A resource id of 0 means no hint, giving an empty string.
            queryHint = searchHintRes.let { if (it != 0) getString(it) else null }.orEmpty()

            // The query text listener is only attached further down, so setQuery does not filter
            // here; refreshFilteredList is therefore called explicitly to reapply a restored
            // query.
            if (filterQuery.isNotEmpty()) {
                item.expandActionView()
                setActionBarColor(resolveThemeData(
                    this@UsosListFragment.context,
                    R.attr.colorPrimaryDark
                ))
                setQuery(filterQuery, true)
                refreshFilteredList()
            }
        }
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing clears the query and shows the full list again.
                setActionBarColor(ContextCompat.getColor(context, android.R.color.transparent))
                filterQuery = ""

                searchView.setQuery(filterQuery, true)

                refreshFilteredList()

                val root = wrapperBinding.root
                hideKeyboard(root)
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                setActionBarColor(resolveThemeData(
                    context,
                    R.attr.colorPrimaryDark
                ))
                (item.actionView as SearchView).isIconified = false
                return true
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false
            override fun onQueryTextChange(newText: String): Boolean {
                filterQuery = newText
                refreshFilteredList()
                return true
            }
        })
        // Closing with the clear button collapses the action, which runs onMenuItemActionCollapse
        // and drops the filter.
        searchView.setOnCloseListener { item.collapseActionView() }
    }

    /**
     * Example: filter "mat" over [section A, "Math", section B, "Physics", space] gives [section
     * A, "Math", space]. Section B is dropped because none of its items match.
     */
    fun refreshFilteredList() {
        val filter = filterQuery
        val elements = elements
        // Lowercasing both sides with the same locale makes the substring match case-insensitive.
        val locale = LanguageSettings.locale
        val lowerCaseFilter = filter.lowercase(locale)
        val filteredElements = mutableListOf<ListItem>()
        if (isSearchable && lowerCaseFilter.isNotBlank()) {
            // A section header is only shown before the first of its items that matches the filter.
            var pendingSection: ListItem? = null
            for (element in elements) {
                when (element) {
                    is GenericListItemSpace -> filteredElements.add(element)
                    is GenericListItemSection -> pendingSection = element
                    is ContentItem -> {
                        // Any one of title, description or keywords containing the filter is
                        // enough to keep the item.
                        val searchedTexts = listOf(element.title, element.description) + element.keywords
                        if (searchedTexts.any { it.lowercase(locale).contains(lowerCaseFilter) }) {
                            if (pendingSection != null) {
                                filteredElements.add(pendingSection)
                                pendingSection = null
                            }
                            filteredElements.add(element)
                        }
                    }
                    else -> if (!keepUnmatched()) filteredElements.add(element)
                }
            }
        } else {
            filteredElements.addAll(elements)
        }
        // A list made only of spaces counts as empty.
        onElementsLoaded(
            filteredElements.takeIf { list -> list.any { it !is GenericListItemSpace } }
                ?: listOf(noItemsPlaceholder)
        )
    }

    open fun onElementsLoaded(elements: List<ListItem>) {
        stickyDecoration?.let { recyclerView.removeItemDecoration(it) }
        // Layout state is saved before the adapter swap and restored after it, so the scroll
        // position survives each keystroke.
        val recyclerState = recyclerView.layoutManager?.onSaveInstanceState()
        val adapter = createAdapter(elements = elements)
        recyclerView.adapter = adapter
        recyclerState?.let { state -> recyclerView.layoutManager?.onRestoreInstanceState(state) }
        // Only adapters that implement StickyHeaderAdapter get sticky headers; the cast is
        // unchecked because of the out-projection.
        if (adapter is StickyHeaderAdapter<out RecyclerView.ViewHolder>) {
            @Suppress("UNCHECKED_CAST")
            stickyDecoration = StickyHeaderDecoration(adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>)
                .also(recyclerView::addItemDecoration)
        }
    }

    /**
     * The default adapter routes item clicks to onListItemClick; override this to use other item
     * or adapter types.
     */
    open fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> =
        BaseListAdapter(elements, ::onListItemClick)

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restored before the menu is prepared, so onPrepareOptionsMenu can re-expand the search
        // with it.
        if (savedInstanceState != null) {
            savedInstanceState.getString("filter_text")?.let { filterQuery = it }
        }

        binding = GarleZoBinding.inflate(inflater, container, true).also {
            it.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        }
        mainView = binding.root
        return binding.root
    }

    /**
     * onModelReceived runs before prepareElements, so subclasses can capture state from the model
     * first.
     */
    final override fun bindData(model: M) {
        onModelReceived(model = model)

        val header = if (hasHeader()) listOf(GenericListItemSpace()) else null
        val content = prepareElements(model = model)

        // Example: hasHeader true and content [a, b] give [space, a, b, space].
        elements = header.orEmpty() +
            content +
            (if (hasFooter) listOf(GenericListItemSpace()) else null).orEmpty()

        refreshFilteredList()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
