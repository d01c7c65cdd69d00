/*
 * Builds an article collection by loading news and faculty data in parallel and then merging them.
 * fetchModel starts separate async jobs for a news search, for the faculties of those news items,
 * for the user's programmes, for the parent faculties derived from those programmes, and for a
 * list of WordPress news. Two of these jobs wait on another job, and all results are awaited
 * before the collection is assembled. The WordPress news become the article list, while each
 * searched news item is converted through ArticleModel.fromArticle and stored by id. shouldCache
 * reports loadable, which is always true.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle

import app.format.BuildingIdMapper
import time.Clock
import app.articles.model.ArticleCollection
import app.articles.model.ArticleModel
import app.articles.ui.ArticleRepository
import app.articles.ui.loadUserFacultyIds

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.progs.Programme
import kotlinx.coroutines.async
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import pl.edu.velvaro.mobilny.usosapi.getUserProgrammes

class ArticlesViewModel(arguments: Bundle) : UsosViewModel<ArticleCollection>(arguments) {
    /**
     * Merges ids from BuildingIdMapper with faculty ids loaded concurrently. If both sources give
     * no ids, it returns an empty map without calling getFaculties; otherwise it requests only
     * each faculty's path ids.
     */
    suspend fun loadFacultyParents(programmes: Map<String, Programme>): Map<String, Unit> {
        val userFacultiesIdsLoader = async {
            loadUserFacultyIds()
        }
        val studentBuildingsIds = BuildingIdMapper.toIds(programmes)

        val parentFacultyIds = studentBuildingsIds + userFacultiesIdsLoader.await()
        if (parentFacultyIds.isEmpty()) {
            return emptyMap()
        }

        return getFaculties(
            ids = parentFacultyIds,
            fields = listOf("path[id]")
        )
    }

    val loadable = true
    override suspend fun fetchModel(): ArticleCollection {
        val usosNewsDeferred = async {
            ArticleRepository.searchNews(facultyIds = emptyList(), language = "")
        }
        val facultiesOfNewsDeferred = async {
            // Waits for the news search, then collects distinct faculty ids and skips items that
            // have no article or no faculty.
            val newsFacultyIds = usosNewsDeferred.await().items.orEmpty().mapNotNull { it.article?.faculty?.id }.distinct()
            if (newsFacultyIds.isEmpty()) {
                emptyMap()
            } else {
                getFaculties(
                    ids = newsFacultyIds,
                    fields = listOf("path[id]")
                )
            }
        }
        val programmesDeferred = async {
            getUserProgrammes().mapNotNull { it.programme }.associateBy { it.id!! }
        }
        val parentsFacultiesDeferred = async {
            // Needs the programme map, so this job always finishes after the programmes job.
            loadFacultyParents(programmesDeferred.await())
        }
        val wpNewsDeferred = async {
            ArticleRepository.fetchWordpressNews(30)
        }

        val usosNews = usosNewsDeferred.await()
        val programmes = programmesDeferred.await()
        val parentsFaculties = parentsFacultiesDeferred.await()
        val wpNews = wpNewsDeferred.await()
        val facultiesOfNews = facultiesOfNewsDeferred.await()

        return ArticleCollection().apply {
            articlesById = HashMap()
            articles = wpNews
            lastUpdateTimestampMs = Clock.now()
            usosNews.items.orEmpty().forEach {
                // A missing faculty becomes "", which misses the lookup below. For a path of [A,
                // B], myFacultyId is A.
                val facultyId = it.article?.faculty?.id.orEmpty()
                val article = ArticleModel.fromArticle(
                    article = it.article,
                    faculties = programmes,
                    units = parentsFaculties,
                    // Falls back to the article's own faculty when its path has no parent
                    myFacultyId = facultiesOfNews[facultyId]?.path.orEmpty().firstOrNull()?.id ?: facultyId
                )
                // Items that fromArticle maps to null or without an id are skipped. A repeated id
                // overwrites the earlier entry.
                if (article?.id != null) {
                    articlesById.put(article.id!!, article)
                }
            }
        }
    }

    override fun shouldCache() = loadable
}
