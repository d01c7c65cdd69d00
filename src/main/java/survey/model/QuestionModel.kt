/*
 * Holds one survey question with its answer options, nesting level and number, and whether a
 * comment is allowed and how long it may be.
 */
package survey.model

import app.cache.LangDictModel
import java.io.Serializable

data class QuestionModel(
  val id: String? = null,
  val text: LangDictModel? = null,
  val answers: List<AnswerModel>? = null,
  val level: Int = 0,
  val number: String? = null,
  val allowComment: Boolean = false,
  val maxCommentLength: Int = 0
) : Serializable
