package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A course of the catalogue; every field is null unless requested.
 */
data class Course(
    var id: String? = null,
    var name: LangDict? = null,
    var description: LangDict? = null,
    @JsonProperty("short_description")
    var shortDescription: LangDict? = null,
    var bibliography: LangDict? = null,
    @JsonProperty("learning_outcomes")
    var learningOutcomes: LangDict? = null,
    @JsonProperty("assessment_criteria")
    var assessmentCriteria: LangDict? = null,
    @JsonProperty("practical_placement")
    var practicalPlacement: LangDict? = null,
    @JsonProperty("homepage_url")
    var homepageUrl: String? = null,
    @JsonProperty("fac_id")
    var facId: String? = null,
    @JsonProperty("terms")
    var termsConducted: List<Term?>? = null,
    var attributes: List<Attribute?>? = null
) : Serializable {
    /**
     * A named course attribute with its values, e.g. a class type with the hours of each.
     */
    data class Attribute(
        var name: LangDict? = null,
        var values: List<LangDict?>? = null
    ) : Serializable
}
