/*
 * Holds one answer option of a survey question: its id and two-language text.
 */
package survey.model

import app.cache.LangDictModel
import java.io.Serializable

data class AnswerModel(
  val id: String? = null,
  val text: LangDictModel? = null
) : Serializable
