package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term

import t1.w_2

/**
 * A course of the catalogue; every field is null unless requested.
 */
data class Course(
    var id: String? = null,
    var name: LangDict? = null,
    var description: LangDict? = null,
    @w_2("short_description")
    var shortDescription: LangDict? = null,
    var bibliography: LangDict? = null,
    @w_2("learning_outcomes")
    var learningOutcomes: LangDict? = null,
    @w_2("assessment_criteria")
    var assessmentCriteria: LangDict? = null,
    @w_2("practical_placement")
    var practicalPlacement: LangDict? = null,
    @w_2("homepage_url")
    var homepageUrl: String? = null,
    @w_2("fac_id")
    var facId: String? = null,
    @w_2("terms")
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
