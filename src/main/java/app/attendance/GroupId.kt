/*
 * Identifies a group by course unit and group number, and is Serializable so it can be stored in a
 * Bundle.
 */
package app.attendance

import java.io.Serializable

data class GroupId(
    val courseUnitId: String,
    val groupNumber: String
) : Serializable
