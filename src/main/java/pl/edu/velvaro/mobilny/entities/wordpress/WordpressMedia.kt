package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A media item of the WordPress REST API (wp-json/wp/v2/media/{id}): the image's address.
 */
data class WordpressMedia(
    var id: String? = null,
    @JsonProperty("source_url")
    var sourceUrl: String? = null
) : Serializable
