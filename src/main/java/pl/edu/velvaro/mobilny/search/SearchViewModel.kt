/*
 * Holds the search state for the search screen and restarts result collection whenever that state
 * changes. filterText, seeded from the FILTER_TEXT argument or empty, and currentFilter use
 * observable delegates whose afterChange calls reloadSearch only when the value really differs.
 * reloadSearch cancels the running job and launches a new SearchPagerCollector in viewModelScope,
 * and init starts the first one. The collector receives the view model itself, and the fragment
 * observes pagingLiveData through pagingLazy.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.base.EmptyModel
import app.search.Outcome
import app.search.SearchPagerCollector
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData as MutableLiveState
import pl.edu.velvaro.mobilny.base.UsosViewModel

class SearchViewModel(arguments: Bundle) : UsosViewModel<EmptyModel>(arguments) {
    val pagingLiveData = MutableLiveState<PagingData<Outcome<*>>>()

    /**
     * Read-only access to [pagingLiveData].
     */
    val pagingLazy: LiveData<PagingData<Outcome<*>>> by lazy { pagingLiveData }

    /**
     * Keeps only the newest collector, so reloadSearch can cancel it before starting another.
     */
    private var searchJob: Job? = null
    /**
     * Setting the initial value does not call afterChange, so building the view model does not
     * launch a collector; init does that.
     */
    var filterText: String by FilterTextProperty(arguments.getString("FILTER_TEXT") ?: "", this)
    var currentFilter: FilterType by CurrentFilterProperty(FilterType.SEARCH_ALL, this)

    companion object {
        // Every call cancels the previous collector and launches a new one in the view model scope.
        fun reloadSearch(model: SearchViewModel) {
            model.searchJob?.cancel()
            model.searchJob = model.viewModelScope.launch {
                SearchPagerCollector(model).collect(this)
            }
        }
    }

    /**
     * Start [SearchPagerCollector] initially.
     */
    init {
        // Runs after filterText and currentFilter are initialised, because property initialisers
        // and init blocks execute in declaration order, so the collector can read both.
        searchJob = viewModelScope.launch {
            SearchPagerCollector(this@SearchViewModel).collect(this)
        }
    }

    /**
     * Dummy model.
     */
    override suspend fun fetchModel() = EmptyModel()

    private class FilterTextProperty(
        initial: String,
        private val model: SearchViewModel
    ) : ObservableProperty<String>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Without this check, assigning the same text would cancel the running search and
            // start it again.
            if (oldValue != newValue) {
                SearchViewModel.reloadSearch(model)
            }
        }
    }

    private class CurrentFilterProperty(
        initial: FilterType,
        private val model: SearchViewModel
    ) : ObservableProperty<FilterType>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: FilterType, newValue: FilterType) {
            if (oldValue != newValue) {
                SearchViewModel.reloadSearch(model)
            }
        }
    }

    override fun shouldCache() = false
}
