/*
 * Attendance list kinds, each mapped by ApiFieldName to the lowercase string the API uses.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import json.ApiFieldName
import pl.edu.velvaro.mobilny.entities.ApiEnum

enum class AttendanceListMode : ApiEnum<AttendanceListMode> {
	@ApiFieldName("intramural")
	INTRAMURAL,

	@ApiFieldName("remote")
	REMOTE,

	@ApiFieldName("hybrid")
	HYBRID,
}
