/*
 * Summarises one survey for a list screen and is built from a survey entity and an optional term
 * by fromSurveyAndTerm. It is serializable and timestamped, and its timestamp defaults to
 * Clock.now() when it is constructed. filledOutCount is mutable, so the count can change after the
 * item is built, while every other kept field is fixed.
 */
package survey.model

import app.base.TimestampedModel
import app.cache.LangDictModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.surveys.Survey

// termId and canIViewResults are accepted but not kept
class SurveyListItem(
  val id: String? = null,
  val name: LangDictModel? = null,
  val courseName: LangDictModel? = null,
  val classType: LangDictModel? = null,
  val courseId: String? = null,
  termId: String? = null,
  val term: LangDict? = null,
  val entitledCount: Int = 0,
  var filledOutCount: Int = 0,
  canIViewResults: Boolean = false,
  override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel {

  companion object {
    fun fromSurveyAndTerm(survey: Survey, term: Term?): SurveyListItem {
      // Only the first conducted group supplies course details; with no groups, group is null and
      // courseId stays null.
      val group = survey.groupsConducted?.firstOrNull()

      // name, courseName and classType are always non-null LangDictModel objects, even when their
      // sources are null; they then carry null pl or en values. A null term leaves term null.
      return SurveyListItem(
        id = survey.id,
        name = LangDictModel(survey.name?.pl, survey.name?.en),
        entitledCount = survey.entitledCount,
        filledOutCount = survey.filledOutCount,
        canIViewResults = survey.canIViewResults,
        courseName = LangDictModel(group?.courseName?.pl, group?.courseName?.en),
        classType = LangDictModel(group?.classType?.pl, group?.classType?.en),
        courseId = group?.courseId,
        termId = group?.termId,
        term = term?.name
      )
    }
  }

}
