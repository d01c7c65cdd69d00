/*
 * Attendance values the API can send, each mapped by ApiFieldName to its string. The intramural
 * and remote strings match those in AttendanceListMode.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import json.ApiFieldName
import pl.edu.velvaro.mobilny.entities.ApiEnum

enum class AttendanceMode : ApiEnum<AttendanceMode> {
	@ApiFieldName("intramural")
	INTRAMURAL,

	@ApiFieldName("remote")
	REMOTE,

	@ApiFieldName("justified_absence")
	JUSTIFIED_ABSENCE,

	@ApiFieldName("absence")
	ABSENCE,

	@ApiFieldName("presence")
	PRESENCE
}
