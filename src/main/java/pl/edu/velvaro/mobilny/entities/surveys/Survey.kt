/*
 * Jackson-mapped model of one survey, with its nested group, question and answer types.
 * @JsonProperty binds the API's snake_case keys to the Kotlin names, while id, name, group,
 * faculty, lecturer and questions bind under their own names. Every property has a default, so a
 * field missing from the answer stays null, false or 0. For example, a survey fetched without
 * "entitled_count" reports 0 entitled rather than an unknown count. Survey and its nested classes
 * implement Serializable, but the object graph serializes only if the referenced LangDict, Unit
 * and User types are serializable too.
 */
package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A survey of services/surveys; only the fields asked for in "fields" come, the others keep their
 * defaults. [headline_html] keeps the API's name, as the survey screen reads it.
 */
data class Survey(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("headline_html")
    var headline_html: String? = null,
    @JsonProperty("survey_type")
    var surveyType: String? = null,
    @JsonProperty("can_i_fill_out")
    var canIFillOut: Boolean = false,
    @JsonProperty("did_i_fill_out")
    var didIFillOut: Boolean = false,
    @JsonProperty("can_i_view_results")
    var canIViewResults: Boolean = false,
    @JsonProperty("has_final_comment")
    var hasFinalComment: Boolean = false,
    var group: Group? = null,
    @JsonProperty("groups_conducted")
    var groupsConducted: List<Group>? = null,
    var faculty: Unit? = null,
    var lecturer: User? = null,
    var questions: List<Question>? = null,
    @JsonProperty("filled_out_count")
    var filledOutCount: Int = 0,
    @JsonProperty("entitled_count")
    var entitledCount: Int = 0
) : Serializable {

    /** The class group a survey is about. */
    data class Group(
        @JsonProperty("term_id")
        var termId: String? = null,
        @JsonProperty("course_id")
        var courseId: String? = null,
        @JsonProperty("course_name")
        var courseName: LangDict? = null,
        @JsonProperty("course_unit_id")
        var courseUnitId: String? = null,
        @JsonProperty("group_number")
        var groupNumber: String? = null,
        @JsonProperty("class_type")
        var classType: LangDict? = null
    ) : Serializable

    /** A question; level is the depth of a header, as a string. */
    data class Question(
        var id: String? = null,
        @JsonProperty("display_text_html")
        var displayText: LangDict? = null,
        @JsonProperty("possible_answers")
        var possibleAnswers: List<Answer>? = null,
        var number: String? = null,
        var level: String? = null,
        @JsonProperty("allow_comment")
        var allowComment: Boolean = false,
        @JsonProperty("comment_length")
        var commentLength: Int? = null
    ) : Serializable

    /**
     * One possible answer to a question. Its id is the kind of value a SurveyUserAnswer lists
     * among the chosen answers, and its text is read from the "display_text_html" key into a
     * LangDict.
     */
    data class Answer(
        var id: String? = null,
        @JsonProperty("display_text_html")
        var displayText: LangDict? = null
    ) : Serializable
}
