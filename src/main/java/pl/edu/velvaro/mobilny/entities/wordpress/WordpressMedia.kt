package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable

import t1.w_2

/**
 * A media item of the WordPress REST API (wp-json/wp/v2/media/{id}): the image's address.
 */
data class WordpressMedia(
    var id: String? = null,
    @w_2("source_url")
    var sourceUrl: String? = null
) : Serializable
