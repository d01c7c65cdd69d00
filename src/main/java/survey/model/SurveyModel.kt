/*
 * Maps a survey entity to a serializable survey model with its group, lecturer, type and question
 * tree. fromSurvey copies the entity field by field. It turns nested texts into LangDictModel
 * pairs and each question's answers into AnswerModel lists, and it stamps the result with
 * Clock.now(). A model built directly through the constructor gets a timestamp of 0 instead.
 */
package survey.model

import app.base.TimestampedModel
import app.cache.LangDictModel
import app.cache.UserModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.surveys.Survey

data class SurveyModel (
  val id: String? = null,
  val group: GroupModel? = null,
  val name: LangDictModel? = null,
  val surveyType: SurveyType? = null,
  val canIFillOut: Boolean = false,
  val didIFillOut: Boolean = false,
  val faculty: LangDictModel? = null,
  val facultyId: String? = null,
  val lecturer: UserModel? = null,
  val questions: List<QuestionModel>? = null,
  val canBeCommented: Boolean = false,
  val headlineHtml: String? = null,
  val hasFinalComment: Boolean = false,
  override var lastUpdateTimestampMs: Long = 0
) : Serializable, TimestampedModel {
  /**
   * UNDEFINED covers both a missing type string and an unrecognised one.
   */
  enum class SurveyType {
    UNDEFINED,
    LECTURER,
    DEAN
  }

  companion object Factory {
    /**
     * lecturer is converted only when present. A null commentLength gives a maxCommentLength of 0.
     */
    fun fromSurvey(survey: Survey): SurveyModel {
      // A missing level becomes 0, but a non-numeric level string makes Integer.valueOf throw
      // NumberFormatException. Null questions or answers become empty lists. name and faculty
      // are always set, even when the source values are null.
      return SurveyModel(
        id = survey.id,
        group = survey.group?.run {
          // Built only when the survey has a group; classType and courseName inside it are always
          // set, even if their sources are null.
          GroupModel(
            termId = termId,
            courseId = courseId,
            groupNumber = groupNumber,
            classType = LangDictModel(classType?.pl, classType?.en),
            courseName = LangDictModel(courseName?.pl, courseName?.en),
            courseUnitId = courseUnitId
          )
        },
        name = LangDictModel(survey.name?.pl, survey.name?.en),
        surveyType = survey.surveyType?.toSurveyType() ?: SurveyType.UNDEFINED,
        canIFillOut = survey.canIFillOut,
        didIFillOut = survey.didIFillOut,
        facultyId = survey.faculty?.id,
        faculty = LangDictModel(survey.faculty?.name?.pl, survey.faculty?.name?.en),
        lecturer = survey.lecturer?.let { UserModel.fromUser(it) },
        questions = survey.questions.orEmpty().map { question ->
          QuestionModel(
            id = question.id,
            text = LangDictModel(question.displayText?.pl, question.displayText?.en),
            answers = question.possibleAnswers.orEmpty().map { answer ->
              AnswerModel(
                id = answer.id,
                text = LangDictModel(answer.displayText?.pl, answer.displayText?.en)
              )
            },
            number = question.number,
            level = Integer.valueOf(question.level ?: "0"),
            allowComment = question.allowComment,
            maxCommentLength = question.commentLength ?: 0
          )
        },
        lastUpdateTimestampMs = Clock.now(),
        headlineHtml = survey.headline_html,
        hasFinalComment = survey.hasFinalComment
      )
    }

    /**
     * Private to the companion, so only fromSurvey uses it.
     */
    private fun String.toSurveyType(): SurveyType {
      // Matching is exact and case-sensitive: "course" gives LECTURER, "general" gives DEAN, and
      // "Course" gives UNDEFINED.
      return when (this) {
        "course" -> SurveyType.LECTURER
        "general" -> SurveyType.DEAN
        else -> SurveyType.UNDEFINED
      }
    }
  }
}
