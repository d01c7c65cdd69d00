package usergroups

import c1.a1_2
import c1.b1_2
import c1.c1_2
import c1.l_2
import c1.p0_2
import c1.u1_2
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

    // Each new source reads vm.filterText at creation time, so a changed filter takes effect on
    // the next load.
    val pagingSourceFactory = {
        SearchPagingSource(
            vm.filterText,
            FilterType.ALL_USERS
        )
    }

    // a plain factory is wrapped into a suspending one
    val flow = l_2.a(
        p0_2(
            if (pagingSourceFactory is u1_2<*, *>) a1_2(pagingSourceFactory)
            else b1_2(pagingSourceFactory, null),
            null,
            pagingConfig
        ).c_5,
        coroutineScope
    )

    // Every emission replaces vm.liveState.
    flow.collect {
        vm.liveState.j(it)
    }
}
