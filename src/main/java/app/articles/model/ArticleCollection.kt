/*
 * Holds a serializable, timestamped set of articles, both as a map keyed by id and as a list.
 */
package app.articles.model

import app.base.TimestampedModel
import java.io.Serializable

class ArticleCollection : Serializable, TimestampedModel {
    override var lastUpdateTimestampMs: Long = 0
    var articlesById: MutableMap<String, ArticleModel> = HashMap()
    var articles: List<ArticleModel> = listOf()

    companion object
}
