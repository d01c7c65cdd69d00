package app.model

import pl.edu.velvaro.mobilny.entities.wordpress.WordpressMedia
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost
import se.f_2
import se.s_2
import se.t_2

/**
 * Paths are relative to the wordpress_api_url base set in WordpressServiceHolder.
 */
interface WordpressApi {
    @f_2("wp-json/wp/v2/posts")
    suspend fun fetchPosts(@t_2("page") page: Int?,
                           @t_2("per_page") perPage: Int?,
                           @t_2("after") afterDate: String?): List<WordpressPost>

    /**
     * mediaId fills the {id} path segment.
     */
    @f_2("wp-json/wp/v2/media/{id}")
    suspend fun fetchMedia(@s_2("id") mediaId: String): WordpressMedia
}
