package app.articles.ui

import app.articles.model.ArticleModel
import app.model.PostsLoader
import app.model.WordpressServiceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.news.News

object ArticleRepository {

	/**
	 * The university's news of the faculties [facultyIds] (all when empty), in [language] (any
	 * when empty), published on [fromDate] ("yyyy-MM-dd") or later (any date when empty).
	 */
	suspend fun searchNews(facultyIds: List<String>, language: String, fromDate: String = ""): News =
		pl.edu.velvaro.mobilny.usosapi.searchNews(facultyIds, language, fromDate)

	/**
	 * The [count] newest WordPress posts as articles, each with its featured image when it has
	 * one; none when the WordPress news are switched off.
	 */
	suspend fun fetchWordpressNews(count: Int): List<ArticleModel> = coroutineScope {
		val holder = NewModelFactory()
		PostsLoader(holder, 1, count, null).load(this).map { post ->
			async {
				val mediaId = post.featuredMedia
				val media = if (mediaId.isNullOrEmpty() || mediaId == "0") null
					else runCatching { holder.wordpressService.fetchMedia(mediaId) }.getOrNull()
				ArticleModel.fromWordpressPost(post, media)
			}
		}.awaitAll()
	}

	object NewModelFactory : () -> WordpressServiceHolder {

		/**
		 * Each call creates a new holder, so no instance is shared between calls.
		 */
		override fun invoke(): WordpressServiceHolder = WordpressServiceHolder()
	}
}
