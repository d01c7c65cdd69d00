package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A class type (lecture, laboratory…) from the class types index.
 */
data class Classtype(
    var id: String? = null,
    var name: LangDict? = null
) : Serializable
