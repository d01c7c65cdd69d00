/*
 * Serializable display model of one employment position, built from entity positions with names
 * copied into Polish and English LangDictModel pairs.
 */
package userdisplay

import app.cache.LangDictModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.users.EmploymentPosition

data class EmploymentPositionModel(
    val facultyId: String?,
    val facultyName: LangDictModel?,
    val positionName: LangDictModel?,
    val logoUrl: String?
) : Serializable {
    constructor() : this(
        facultyId = null,
        facultyName = null,
        positionName = null,
        logoUrl = null
    )

    companion object {
        @JvmStatic
        fun fromEmploymentPositions(
            positions: List<EmploymentPosition?>?,
            faculties: Map<String, Unit>?
        ): List<EmploymentPositionModel> =
            (positions ?: emptyList()).mapNotNull {
                // Null entries and entries lacking a faculty or position are dropped, so the
                // result may be shorter than the input; a null list gives an empty one.
                if (it?.faculty == null || it?.position == null) {
                    null
                } else {
                    val facultyId = it.faculty!!.id
                    val facultyName = it.faculty!!.name
                    val positionName = it.position!!.name
                    // logoUrl stays null when faculties is null or has no entry for this faculty
                    // id.
                    EmploymentPositionModel(
                        facultyId,
                        LangDictModel(facultyName?.pl, facultyName?.en),
                        LangDictModel(positionName?.pl, positionName?.en),
                        faculties?.get(facultyId)?.logoUrls?.photo50x50
                    )
                }
            }
    }
}
