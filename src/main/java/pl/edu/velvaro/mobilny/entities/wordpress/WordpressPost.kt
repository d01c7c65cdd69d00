package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A post of the WordPress REST API (wp-json/wp/v2/posts): its rendered title, excerpt and content,
 * its date and the id of its featured image (0 for none).
 */
data class WordpressPost(
    var id: String? = null,
    var date: String? = null,
    var link: String? = null,
    var title: Rendered? = null,
    var excerpt: Rendered? = null,
    var content: Rendered? = null,
    @JsonProperty("featured_media")
    var featuredMedia: String? = null
) : Serializable {
    /** A field WordPress gives as HTML under "rendered". */
    data class Rendered(
        var rendered: String? = null
    ) : Serializable
}
