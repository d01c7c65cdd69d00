/*
 * Holds the serializable course summary attached to an ActivityModel. The no-argument constructor
 * leaves every field null.
 */
package app.timetable

import app.cache.LangDictModel
import java.io.Serializable

data class CourseModel(val id: String?,
                       val unitId: String?,
                       val name: LangDictModel?,
                       val classtype: LangDictModel?,
                       val classtypeId: String?,
                       val termId: String?
) : Serializable {
  constructor() : this(null, null, null, null, null, null)
}
