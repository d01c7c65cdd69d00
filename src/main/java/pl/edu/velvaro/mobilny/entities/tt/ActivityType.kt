package pl.edu.velvaro.mobilny.entities.tt

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The kind of a timetable entry.
 */
enum class ActivityType {
    @JsonProperty("classgroup")
    CLASSGROUP,

    @JsonProperty("meeting")
    MEETING,

    @JsonProperty("exam")
    EXAM,
}
