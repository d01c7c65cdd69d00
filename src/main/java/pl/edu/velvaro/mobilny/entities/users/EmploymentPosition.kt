package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

/**
 * A position the user holds at a faculty.
 */
data class EmploymentPosition(
    var position: Position? = null,
    var faculty: Unit? = null
) : Serializable {
    data class Position(
        var name: LangDict? = null
    ) : Serializable
}
