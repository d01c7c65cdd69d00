/*
 * Builds a Paging pipeline for search results and posts every emitted PagingData to the view
 * model's pagingLiveData. The factory reads filterText and currentFilter each time Pager asks for
 * a source, so an invalidated source picks up the current criteria.
 */
package app.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import pl.edu.velvaro.mobilny.search.SearchViewModel

class SearchPagerCollector(private val model: SearchViewModel) {
    class SearchSourceFactory(private val model : SearchViewModel) : Function0<SearchPagingSource>{
        override fun invoke(): SearchPagingSource {
            return SearchPagingSource(
                query = model.filterText,
                category = model.currentFilter,
            )
        }
    }

    class SearchResultEmitter(private val model : SearchViewModel) : FlowCollector<PagingData<Outcome<*>>> {
        override suspend fun emit(value: PagingData<Outcome<*>>) {
            model.pagingLiveData.postValue(value)
        }
    }



    suspend fun collect(scope: CoroutineScope) {
        val pager = Pager<SearchKey, Outcome<*>>(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20,
            ),
            pagingSourceFactory = SearchSourceFactory(model)
        )

        // cachedIn keeps loaded pages shared within scope, so new collectors reuse them instead of
        // reloading.
        val flow = pager.flow.cachedIn(scope)

        flow.collect(SearchResultEmitter(model))
    }
}
