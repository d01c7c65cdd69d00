package pl.edu.velvaro.mobilny.entities.news

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A news article of services/news; [imageURLs] maps an image size (e.g. "80x80") to its address.
 */
data class Article(
    var id: String? = null,
    @JsonProperty("publication_date")
    var publicationDate: String? = null,
    var title: LangDict? = null,
    var headline: LangDict? = null,
    var content: LangDict? = null,
    var faculty: Unit? = null,
    @JsonProperty("image_urls")
    var imageURLs: Map<String, String>? = null,
    var event: Event? = null
) : Serializable {
    /** The event an article announces: its dates and place. */
    data class Event(
        @JsonProperty("start_date")
        var startDate: String? = null,
        @JsonProperty("end_date")
        var endDate: String? = null,
        var address: String? = null,
        var city: String? = null,
        @JsonProperty("geo_lat")
        var geoLat: Double? = null,
        @JsonProperty("geo_long")
        var geoLong: Double? = null
    ) : Serializable
}
