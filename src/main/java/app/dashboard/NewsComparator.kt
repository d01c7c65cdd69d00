/*
 * Orders articles by ascending publication date; compareValues places null dates first.
 */
package app.dashboard

import app.articles.model.ArticleModel
import kotlin.comparisons.compareValues

internal class NewsComparator : Comparator<ArticleModel> {
    override fun compare(o1: ArticleModel, o2: ArticleModel): Int {
        return compareValues(o1.publicationDate, o2.publicationDate)
    }
}
