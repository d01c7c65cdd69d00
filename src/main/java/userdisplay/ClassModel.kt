package userdisplay

import app.cache.LangDictModel
import java.io.Serializable

/**
 * A course edition a user conducts, as shown on the user's page.
 */
data class ClassModel(
    var courseId: String? = null,
    var name: LangDictModel? = null,
    var termId: String? = null
) : Serializable {
    val courseName: LangDictModel? get() = name
}
