/*
 * Builds a pager over search results for all users, filtered by the view model's filter text, and
 * posts every emitted paging set to the view model's live state. The call suspends for as long as
 * collection runs.
 */
package usergroups

import androidx.paging.Pager
import androidx.paging.PagingConfig as c1_2
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.search.FilterType
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupViewModel
import app.search.SearchPagingSource

suspend fun collectPagedUsersAction(coroutineScope: CoroutineScope, vm: AddUserGroupViewModel) {
    val pagingConfig = c1_2(
        pageSize = 20,
        enablePlaceholders = false,
        initialLoadSize = 20
    )

    // The lambda reads vm.filterText each time the pager asks for a new source.
    val pagingSourceFactory = {
        SearchPagingSource(
            vm.filterText,
            FilterType.ALL_USERS
        )
    }

    val flow = Pager(pagingConfig, null, pagingSourceFactory).flow.cachedIn(coroutineScope)

    flow.collect {
        vm.liveState.postValue(it)
    }
}
