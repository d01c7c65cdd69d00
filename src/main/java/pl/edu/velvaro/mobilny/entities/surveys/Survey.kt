package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.users.User

import t1.w_2

/**
 * A survey of services/surveys; only the fields asked for in "fields" come, the others keep their
 * defaults. [headline_html] keeps the API's name, as the survey screen reads it.
 */
data class Survey(
    var id: String? = null,
    var name: LangDict? = null,
    @w_2("headline_html")
    var headline_html: String? = null,
    @w_2("survey_type")
    var surveyType: String? = null,
    @w_2("can_i_fill_out")
    var canIFillOut: Boolean = false,
    @w_2("did_i_fill_out")
    var didIFillOut: Boolean = false,
    @w_2("can_i_view_results")
    var canIViewResults: Boolean = false,
    @w_2("has_final_comment")
    var hasFinalComment: Boolean = false,
    var group: Group? = null,
    @w_2("groups_conducted")
    var groupsConducted: List<Group>? = null,
    var faculty: Unit? = null,
    var lecturer: User? = null,
    var questions: List<Question>? = null,
    @w_2("filled_out_count")
    var filledOutCount: Int = 0,
    @w_2("entitled_count")
    var entitledCount: Int = 0
) : Serializable {

    /** The class group a survey is about. */
    data class Group(
        @w_2("term_id")
        var termId: String? = null,
        @w_2("course_id")
        var courseId: String? = null,
        @w_2("course_name")
        var courseName: LangDict? = null,
        @w_2("course_unit_id")
        var courseUnitId: String? = null,
        @w_2("group_number")
        var groupNumber: String? = null,
        @w_2("class_type")
        var classType: LangDict? = null
    ) : Serializable

    /** A question; level is the depth of a header, as a string. */
    data class Question(
        var id: String? = null,
        @w_2("display_text_html")
        var displayText: LangDict? = null,
        @w_2("possible_answers")
        var possibleAnswers: List<Answer>? = null,
        var number: String? = null,
        var level: String? = null,
        @w_2("allow_comment")
        var allowComment: Boolean = false,
        @w_2("comment_length")
        var commentLength: Int? = null
    ) : Serializable

    data class Answer(
        var id: String? = null,
        @w_2("display_text_html")
        var displayText: LangDict? = null
    ) : Serializable
}
