/*
 * Plain value of string ids, a session number and two comments for one grade; only newGrade may be
 * null.
 */
package app.models

data class GradeSessionEditModel(
        val studentId: String,
        val examrepId: String,
        val sessionNumber: String,
        val newGrade: String?,
        val comment: String,
        val privateComment: String
)
