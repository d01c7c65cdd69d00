package pl.edu.velvaro.mobilny.entities.news

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A page of services/news/search: the found items, each holding one article.
 */
data class News(
    var items: List<NewsItem>? = null,
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable {
    data class NewsItem(
        var type: String? = null,
        var article: Article? = null
    ) : Serializable
}
