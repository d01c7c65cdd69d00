/*
 * Shows paged search results under a row of filter choices, with a toolbar search input that
 * drives the query. Submitting text or picking a filter writes to the view model's filterText or
 * currentFilter; the view model then restarts its collector and publishes new PagingData, which
 * onViewCreated hands to the results adapter. The results adapter and a loading adapter are joined
 * in one list. Load-state listeners registered in createMainView drive the spinner and the error
 * snackbar. They are kept in loadStateListeners so that onDestroyView can detach them from the
 * adapter, which lives as long as the fragment rather than its view.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyModel
import app.base.SearchCloseListener
import app.base.TimestampedModel
import app.format.getColorCompat
import app.format.resolveThemeData
import app.search.LoadingAdapter
import app.search.SearchResultsAdapter
import app.util.hideKeyboard
import app.util.popBackStackIfStacked
import app.util.showSnackbarResourceWithDefaults
import databinding.FragmentSearchBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.R

class SearchFragment : UsosFragment<SearchViewModel, EmptyModel>(
    SearchViewModel::class
) {
    override fun getTitleRes() = R.string.fragment_search_title
    override val navItemId = R.id.nav_none
    private lateinit var binding: FragmentSearchBinding
    /**
     * Holds every listener added to adapter so onDestroyView can remove exactly those; without it
     * a recreated view would stack duplicate listeners on the same lazily created adapter.
     */
    private val loadStateListeners = mutableListOf<(CombinedLoadStates) -> Unit>()
    /**
     * Created on first use and kept across view recreation; the third argument lets a result item
     * switch the active filter through changeFilter.
     */
    private val adapter by lazy {
        SearchResultsAdapter(requireContext().getString(R.string.message_no_results),
            fm,
            ::changeFilter)
    }
    /**
     * The order here sets both the order of the selector items and the index that changeFilter
     * selects; ALL_USERS is not listed.
     */
    private val filters = listOf(
        FilterType.SEARCH_ALL to R.string.fragment_search_all,
        FilterType.STUDENTS to R.string.fragment_search_students,
        FilterType.EMPLOYEES to R.string.fragment_search_employees,
        FilterType.COURSES to R.string.fragment_search_courses,
        FilterType.UNITS to R.string.fragment_search_units
    )

    /**
     * After the base refresh, also retries failed loads of the paging adapter.
     */
    override fun refresh() {
        super.refresh()
        adapter.retry()
    }

    /**
     * Add SearchView to the toolbar.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Returns early when the menu has no search item.
        val item = menu.findItem(R.id.action_search) ?: return
        val view = item.actionView as SearchView

        // Open search input.
        item.expandActionView()
        setActionBarColor(resolveThemeData(requireContext(), R.attr.colorPrimaryDark))
        // Puts the query kept in the view model back into the input, so it shows again after the
        // view is rebuilt.
        view.setQuery(viewModel.filterText, true)
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                setActionBarColor(resolveThemeData(requireContext(), R.attr.colorPrimaryDark))
                return true
            }

            // Returning true allows the collapse to go ahead after the bar colour is reset, the
            // back stack is popped and the keyboard is hidden.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                setActionBarColor(getColorCompat(requireContext(), android.R.color.transparent))
                popBackStackIfStacked()
                wrapperBinding.root.hideKeyboard()
                return true
            }
        })

        // Search on query submitted.
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Assigning a different text makes the view model restart its collector;
                // submitting the same text again does not restart it.
                viewModel.filterText = query
                showLoading()
                return true
            }

            // Returning false leaves typing to the default handling, so searches start only on
            // submit.
            override fun onQueryTextChange(query: String) = false
        })
        view.isIconified = false
        view.setOnCloseListener(SearchCloseListener(this))
    }

    /**
     * Selects the given filter in the selector view and applies it.
     */
    private fun changeFilter(filter: FilterType) {
        // The selector index is the position of the filter in filters; applyFilter then does the
        // actual switch.
        binding.selectorView.selectItem(filters.indexOfFirst { it.first == filter })
        applyFilter(filter)
    }

    private fun applyFilter(filter: FilterType) {
        // Clears the shown results at once, so items from the old filter are not left on screen
        // while the pager restarts.
        adapter.submitData(lifecycle, PagingData.empty())

        // Setting a different value here makes the view model's property delegate cancel the old
        // collector and launch a new one.
        viewModel.currentFilter = filter
    }

    /**
     * Observe paging results.
     * Submit new paging results to adapter every time they change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle owner, so the observer goes away with the view, while
        // submitData is given the fragment lifecycle.
        viewModel.pagingLazy.observe(viewLifecycleOwner) {
            adapter.submitData(lifecycle, it)
        }
    }

    /**
     * Setup selector view and recycler view.
     * Initialize selector items to include all [filters] pairing to applyFilter.
     * Attach adapters for displaying search results and loading spinner.
     * Add load state callbacks to report errors and handle loading spinners.
     */
    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, then added to container by hand.
        val view = inflater.inflate(R.layout.fragment_search, container, false) as LinearLayout
        container?.addView(view)
        binding = FragmentSearchBinding.bind(view)
        // Each selector item pairs its label with a click handler that applies the matching
        // filter; the index and TextView arguments are ignored.
        binding.selectorView.setItems(filters.map { it.second to { _: Int, _: TextView -> applyFilter(it.first) } })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(),
            RecyclerView.VERTICAL,
            false)
        binding.recyclerView.adapter = ConcatAdapter(
            adapter,
            LoadingAdapter().apply {
                // Shows Loading while either refresh or append is loading, otherwise mirrors the
                // refresh state; for example, refresh NotLoading with append Loading gives
                // append's Loading, and both NotLoading gives refresh's NotLoading.
                val listener: (CombinedLoadStates) -> Unit = { loadStates ->
                    loadState = loadStates.refresh as? LoadState.Loading
                        ?: loadStates.append as? LoadState.Loading
                        ?: loadStates.refresh
                }
                loadStateListeners += listener
                adapter.addLoadStateListener(listener)
            }
        )
        // Only refresh errors show the snackbar; append errors do not.
        val errorListener: (CombinedLoadStates) -> Unit = { loadStates ->
            if (loadStates.refresh is LoadState.Error) {
                binding.root.showSnackbarResourceWithDefaults(R.string.message_response_error)
            }
        }
        loadStateListeners += errorListener
        adapter.addLoadStateListener(errorListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, and these listeners capture this view's binding and
        // loading adapter, so they are detached here.
        loadStateListeners.forEach { adapter.removeLoadStateListener(it) }
        loadStateListeners.clear()
    }

    override fun bindData(model: EmptyModel) {
        model as EmptyModel
    }
}
