/*
 * Describes the class group a survey concerns: ids, group number, and two-language class type and
 * course name.
 */
package survey.model

import app.cache.LangDictModel
import java.io.Serializable

data class GroupModel(
  val termId: String? = null,
  val courseId: String? = null,
  val groupNumber: String? = null,
  val classType: LangDictModel? = null,
  val courseName: LangDictModel? = null,
  val courseUnitId: String? = null
) : Serializable
