/*
 * Turns article data from two sources, the news API Article and a WordPress post with its media,
 * into one serializable, timestamped ArticleModel. The companion picks image size keys from the
 * screen density, and fromArticle uses them to choose URLs from the article's imageURLs map.
 * fromArticle also flags whether the article's faculty matches any given programme or unit.
 * fromWordpressPost instead sets every image to the one media URL. Both stamp the model with
 * Clock.now() at conversion, and text fields become LangDictModel pairs of pl and en.
 */
package app.articles.model

import android.util.DisplayMetrics
import app.base.TimestampedModel
import app.cache.LangDictModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.news.Article
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressMedia
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost
import time.Clock

data class ArticleModel(
        var id: String? = null,
        var publicationDate: String = "",
        var title: LangDictModel? = null,
        var headline: LangDictModel? = null,
        var content: LangDictModel? = null,
        // same as faculty id or null if faculty is null
        var facultyId: String? = null,
        var imageSmall: String = "",
        var imageMedium: String = "",
        var imageBig: String = "",
        var event: EventModel? = null,
        var isFromMyFaculty: Boolean = false,
        var isFromUniversity: Boolean = false,
        var htmlContent: Boolean = false,
        override var lastUpdateTimestampMs: Long = 0
) : Serializable, TimestampedModel {
    companion object {
        // image size keys picked by the screen density
        private fun getImages(): Map<String, String> {
            val appContext = MusosApplication.getInstance()

            val metrics = appContext.resources?.displayMetrics
            // Falls back to DENSITY_XHIGH when the application has no resources or display
            // metrics.
            val density = metrics?.densityDpi ?: DisplayMetrics.DENSITY_XHIGH
            // Buckets are checked from the lowest up, so the first threshold at or above the
            // density wins. For example, 400 dpi exceeds XHIGH (320) but not XXHIGH (480), giving
            // a small key of 120x120.
            return when {
                density <= DisplayMetrics.DENSITY_LOW -> mapOf("small" to "30x30", "medium" to "135x135", "big" to "270x152")
                density <= DisplayMetrics.DENSITY_MEDIUM -> mapOf("small" to "40x40", "medium" to "180x180", "big" to "360x203")
                density <= DisplayMetrics.DENSITY_HIGH -> mapOf("small" to "60x60", "medium" to "270x270", "big" to "540x304")
                density <= DisplayMetrics.DENSITY_XHIGH -> mapOf("small" to "80x80", "medium" to "360x360", "big" to "720x405")
                density <= DisplayMetrics.DENSITY_XXHIGH -> mapOf("small" to "120x120", "medium" to "540x540", "big" to "1080x608")
                else -> mapOf("small" to "160x160", "medium" to "720x720", "big" to "1440x810")
            }
        }

        /**
         * Each key is computed once on first use and kept afterwards, so a later density change is
         * not picked up. The !! holds because every branch defines all three keys.
         */
        val imageSmallKey by lazy { getImages()["small"]!! }
        val imageMediumKey by lazy { getImages()["medium"]!! }
        val imageBigKey by lazy { getImages()["big"]!! }
        /**
         * Width part of the small key, so 80x80 gives 80. The small key is square in every bucket,
         * so this is also its height.
         */
        val imageSmallSize by lazy { imageSmallKey.split('x')[0].toInt() }

        @JvmOverloads
        fun fromArticle(
                article: Article?,
                faculties: Map<String, Programme>? = null,
                units: Map<String, Unit>? = null,
                myFacultyId: String? = null
        ): ArticleModel? {
            // A null article yields null rather than an empty model.
            if (article == null) return null

            val articleFac = article.faculty
            val articleFacId = articleFac?.id
            // True when the article's faculty id equals the faculty id of any programme, any unit
            // key, or the id of any node in a unit's path. With no faculty id, or with no maps, it
            // is false.
            val articleIsFromMyFaculty =
                    articleFacId?.let {
                        (faculties ?: mapOf())
                                .map {
                                    entry ->
                                    entry.value.faculty?.id == articleFacId
                                }
                                .union((units ?: mapOf())
                                        .map {
                                            entry ->
                                            ((entry.key == articleFacId)
                                                    || (entry.value?.path
                                                    ?.any { it?.id == articleFacId } == true))
                                        })
                                .any { it }
                    } ?: false
            // Missing translations stay null inside the LangDictModel rather than becoming empty
            // strings.
            val title = LangDictModel(pl = article.title?.pl, en = article.title?.en)
            val headline = LangDictModel(pl = article.headline?.pl, en = article.headline?.en)
            val content = LangDictModel(pl = article.content?.pl, en = article.content?.en)
            // An absent event stays null. A present event gets empty strings and 0.0 coordinates
            // for its missing parts.
            val event = article.event?.let {
                EventModel(
                        it.startDate ?: "",
                        it.endDate ?: "",
                        it.address ?: "",
                        it.city ?: "",
                        it.geoLat ?: 0.0,
                        it.geoLong ?: 0.0
                )
            }

            // Image URLs are looked up by the density key, for example 80x80 on an XHIGH screen,
            // and missing sizes become empty strings. isFromUniversity needs a non-empty
            // myFacultyId equal to the article's faculty id.
            return ArticleModel(
                    id = article.id,
                    publicationDate = article.publicationDate ?: "",
                    title = title,
                    headline = headline,
                    content = content,
                    facultyId = articleFacId,
                    imageSmall = article.imageURLs?.get(imageSmallKey) ?: "",
                    imageMedium = article.imageURLs?.get(imageMediumKey) ?: "",
                    imageBig = article.imageURLs?.get(imageBigKey) ?: "",
                    event = event,
                    isFromMyFaculty = articleIsFromMyFaculty,
                    isFromUniversity = (!myFacultyId.isNullOrEmpty()) && articleFacId == myFacultyId,
                    lastUpdateTimestampMs = Clock.now()
            )
        }

        /**
         * An article made of a WordPress post: its rendered title, excerpt and content (HTML, the
         * same in both languages) and the featured image [media] in every size. WordPress holds the faculty's own pages.
         */
        fun fromWordpressPost(post: WordpressPost, media: WordpressMedia?): ArticleModel {
            // Without media, every image size is the empty string.
            val image = media?.sourceUrl ?: ""
            // Ids get a wp- prefix, and each T in the date becomes a space to fit the yyyy-MM-dd
            // HH:mm:ss pattern that ArticleListItem parses. facultyId and event stay null.
            return ArticleModel(
                    id = "wp-" + post.id,
                    publicationDate = post.date?.replace('T', ' ') ?: "",
                    title = post.title?.rendered.let { LangDictModel(pl = it, en = it) },
                    headline = post.excerpt?.rendered.let { LangDictModel(pl = it, en = it) },
                    content = post.content?.rendered.let { LangDictModel(pl = it, en = it) },
                    imageSmall = image,
                    imageMedium = image,
                    imageBig = image,
                    isFromMyFaculty = true,
                    htmlContent = true,
                    lastUpdateTimestampMs = Clock.now()
            )
        }
    }
}
