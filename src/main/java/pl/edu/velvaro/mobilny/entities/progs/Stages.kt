package pl.edu.velvaro.mobilny.entities.progs

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A stage of a student's programme, with the name of the recruitment it came from.
 */
data class Stages(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("recruitment_name")
    var recruitmentName: String? = null
) : Serializable
