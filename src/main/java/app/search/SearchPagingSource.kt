/*
 * Loads search results page by page from the remote search calls for courses, units or users, and
 * turns each record into a typed Outcome. load picks its path by category: a single category pages
 * through fetchPage with integer page keys, while SEARCH_ALL builds one fixed page of headers plus
 * two items per category. fetchPage hands user categories to fetchUsers and returns an empty
 * result for a blank query.
 */
package app.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.cache.UserModel
import app.course.CourseModel
import app.units.UnitModel
import app.util3.LanguageSettings
import pl.edu.velvaro.mobilny.search.FilterType
import pl.edu.velvaro.mobilny.usosapi.searchCourses
import pl.edu.velvaro.mobilny.usosapi.searchUnits
import pl.edu.velvaro.mobilny.usosapi.searchUsers

class SearchPagingSource(
    private val query : String,
    private val category : FilterType,
    private val terms : List<String> = emptyList(),
) : PagingSource<SearchKey, Outcome<*>>() {
    companion object {
        private val userFields = listOf(
            "id",
            "first_name",
            "last_name",
            "email",
            "has_email",
            "titles",
            "sex",
            "employment_positions",
            "photo_urls[50x50]"
        )
    }

    override fun getRefreshKey(state: PagingState<SearchKey, Outcome<*>>): SearchKey? {
        // Returns null when no position has been viewed, which makes the next load start from page
        // 0.
        val anchorPosition = state.anchorPosition?.toInt() ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // Recovers the anchor page's own number from its neighbours: a prevKey of 2 gives 3, or,
        // when prevKey is null, a nextKey of 4 gives 3.
        val forwardPos = anchorPage?.prevKey?.page?.plus(1)
        val backwardPos = anchorPage?.nextKey?.page?.minus(1)
        return (forwardPos ?: backwardPos)?.let { SearchKey(it) }
    }

    override suspend fun load(params: LoadParams<SearchKey>): LoadResult<SearchKey, Outcome<*>> {
        return try {
            val randomItemSize = 2
            val pageId = params.key?.page?:0
            // Offsets are loadSize times page, which stays consistent because the collector sets
            // initialLoadSize equal to pageSize.
            val pageSize = params.loadSize
            val (data, hasNext) = when(category){
                FilterType.STUDENTS,
                FilterType.EMPLOYEES,
                FilterType.COURSES,
                FilterType.UNITS,
                FilterType.ALL_USERS -> fetchPage(category, pageId, pageSize)
                FilterType.SEARCH_ALL -> {
                    val results = mutableListOf<Outcome<*>>()
                    for(threeCategory in listOf(
                        FilterType.STUDENTS,
                        FilterType.EMPLOYEES,
                        FilterType.COURSES,
                        FilterType.UNITS
                    )){
                        // Always asks for page 0, so the overview shows only each category's first
                        // results.
                        val typePair = fetchPage(threeCategory, 0, randomItemSize)
                        // An empty category still gets a LoadingItem after its header, so each
                        // section has at least one row.
                        val whetherLoading = if(typePair.first.isEmpty()) listOf(LoadingItem) else typePair.first
                        val outcomeList = listOf(HeaderSearchResult(threeCategory)) + whetherLoading
                        results.addAll(outcomeList)
                    }
                    // Returns early with no keys, so this is the only page and the placeholder
                    // step below is skipped.
                    return LoadResult.Page(results, null, null)
                }
            }
            // An empty first page shows a LoadingItem instead of an empty list; later empty pages
            // stay empty.
            val data1 = if(pageId==0 && data.isEmpty()){
                listOf(LoadingItem)
            }
            else data
            // For page 3 with hasNext true, prevKey is 2 and nextKey is 4; page 0 gets no prevKey.
            LoadResult.Page(data1,
                if(pageId - 1 >= 0) SearchKey(pageId - 1) else null,
                if(hasNext) SearchKey(pageId + 1) else null)
        }
        catch (e: Exception){
            // Any exception from the remote calls becomes an Error result for the pager.
            LoadResult.Error(e)
        }
    }

    suspend fun fetchPage(among : FilterType, page: Int, pageSize : Int): Pair<List<Outcome<*>>, Boolean> {
        // A blank query skips the network and reports no further pages.
        if(query.isBlank())
            return emptyList<Outcome<*>>() to false
        return when(among){
            FilterType.COURSES -> {
                val languageCode = LanguageSettings.languageCode
                val offset = pageSize * page
                val maybeData  = searchCourses(languageCode, query, pageSize.toString(), offset.toString())
                val modelData = maybeData.items?: emptyList()
                val result =  modelData.map { course ->
                    CourseModel.FACTORY.create(course, null, null, null, null, null, null)
                        .let(::CoursesSearchResult)
                }
                return result to maybeData.nextPage
            }
            FilterType.STUDENTS, FilterType.EMPLOYEES, FilterType.ALL_USERS  ->{
                fetchUsers(among, pageSize, page)
            }
            FilterType.UNITS -> {
                val languageCode = LanguageSettings.languageCode
                val offset = pageSize * page
                val maybeData  = searchUnits(languageCode, query, pageSize.toString(), offset.toString(), listOf("logo_urls[50x50]"))
                val modelData = maybeData.items?: emptyList()
                val result = modelData.map { unit -> UnitSearchResult(UnitModel.fromUnit(unit, emptyList())) }
                return result to maybeData.nextPage
            }
            else -> throw IllegalStateException("Should not branch into this case")
        }
    }

    suspend fun fetchUsers(among : FilterType, pageSize: Int, page: Int): Pair<List<Outcome<*>>, Boolean> {
         fun thisIsNotTheCase() : Nothing {
             val msg = "Should not branch into this case"
             val ex = IllegalStateException(msg)
             throw ex
         }
        // Maps the category to a pipe-separated set of user filters passed to searchUsers.
        val filter = when(among){
            FilterType.STUDENTS -> "current_students"
            FilterType.EMPLOYEES -> "current_staff|current_teachers"
            FilterType.ALL_USERS -> "current_students|current_staff|current_teachers"
            else -> thisIsNotTheCase()
        }
        val languageCode = LanguageSettings.languageCode
        return searchUsers(languageCode, query, filter, pageSize, pageSize * page, userFields).let {
            val modelData = it.items?: emptyList()
            // Entries without a user, and users for which fromUser returns null, are dropped.
            val models = modelData.mapNotNull { it.user }.mapNotNull (UserModel.Companion::fromUser)
            models.map{ user ->
                if(user.studentStatus == 2)
                    StudentSearchResult(user)
                else
                    EmployeeSearchResult(user)
            }to (it.nextPage)
        }
    }
}
