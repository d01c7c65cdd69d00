/*
 * Holds an event's start and end date strings, its place and its coordinates, defaulting to empty
 * strings and zero.
 */
package app.articles.model

import java.io.Serializable

data class EventModel(
        var startDate: String = "",
        var endDate: String = "",
        var address: String = "",
        var city: String = "",
        var latitude: Double = 0.0,
        var longitude: Double = 0.0
) : Serializable
