/*
 * Loads one page of WordPress posts, with the page, page size and after-date fixed at
 * construction. When the WordPress news feature is off, it returns an empty list without making a
 * request.
 */
package app.model

import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async

class PostsLoader(
        private val holder: WordpressServiceHolder,
        private val page: Int?, private val perPage: Int?, private val afterDate: String?) {
    suspend fun load(scope: CoroutineScope): List<WordpressPost> {
        if (FeaturesChecker.isEnabled(Feature.ModuleElement.News.Wordpress)) {
            return scope.async { holder.wordpressService.fetchPosts(page, perPage, afterDate) }.await()
        } else {
            return emptyList()
        }
    }
}
