/*
 * Declares the WordPress REST requests that Retrofit turns into calls: one for a page of posts and
 * one for a single media item by ID.
 */
package app.model

import retrofit2.http.Query
import retrofit2.http.Path
import retrofit2.http.GET
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressMedia
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost

interface WordpressApi {
    /**
     * Retrofit leaves out any query parameter passed as null.
     */
    @GET("wp-json/wp/v2/posts")
    suspend fun fetchPosts(@Query("page") page: Int?,
                           @Query("per_page") perPage: Int?,
                           @Query("after") afterDate: String?): List<WordpressPost>

    @GET("wp-json/wp/v2/media/{id}")
    suspend fun fetchMedia(@Path("id") mediaId: String): WordpressMedia
}
