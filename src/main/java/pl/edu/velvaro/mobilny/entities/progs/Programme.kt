package pl.edu.velvaro.mobilny.entities.progs

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

/**
 * A study programme run by a faculty.
 */
data class Programme(
    var id: String? = null,
    var name: LangDict? = null,
    var description: LangDict? = null,
    var faculty: Unit? = null
) : Serializable
