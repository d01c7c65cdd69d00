/*
 * Orders articles by publication date, earliest first; compareValues puts a null date first.
 */
package app.articles.ui

import app.articles.model.ArticleModel
import kotlin.comparisons.compareValues

class ArticleDateComparator<T> : Comparator<ArticleModel> {

	override fun compare(article1: ArticleModel, article2: ArticleModel): Int =
		compareValues(article1.publicationDate, article2.publicationDate)
}
