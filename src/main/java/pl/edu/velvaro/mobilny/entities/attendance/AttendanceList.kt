/*
 * Models one attendance list as sent by the API. Each ApiFieldName annotation names the JSON key
 * that fills a private ApiField, and the public property with the same meaning reads that value
 * through Kotlin property delegation. The companion object exposes one selector for each field,
 * built from references to the private fields.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import app.base.TimestampedModel
import json.ApiFieldName
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User
import time.Clock

data class AttendanceList(
	@ApiFieldName("id") private val apiId: ApiField<String> = ApiField.EMPTY,
	@ApiFieldName("date") private val apiDate: ApiField<String> = ApiField.EMPTY,
	@ApiFieldName("mode") private val apiMode: ApiField<AttendanceListMode> = ApiField.EMPTY,
	@ApiFieldName("owner") private val apiOwner: ApiField<User> = ApiField.EMPTY,
	@ApiFieldName("course_unit") private val apiCourseUnit: ApiField<CourseUnit> = ApiField.EMPTY,
	@ApiFieldName("group_number") private val apiGroupNumber: ApiField<String> = ApiField.EMPTY,
	override var lastUpdateTimestampMs: Long = Clock.now(),
) : TimestampedModel {
	/**
	 * Each property below stores nothing of its own and reads through the matching private
	 * ApiField's getValue operator.
	 */
	val id: String by apiId
	val date: String by apiDate
	val mode: AttendanceListMode by apiMode
	val owner: User by apiOwner
	val courseUnit: CourseUnit by apiCourseUnit
	val groupNumber: String by apiGroupNumber

	companion object : Selectable<AttendanceList> {
		val id = simpleSelector(AttendanceList::apiId)
		val date = simpleSelector(AttendanceList::apiDate)
		val mode = simpleSelector(AttendanceList::apiMode)
		/**
		 * The two fields that hold other entities (User and CourseUnit) use legacySelector, and
		 * every other field uses simpleSelector, including the enum mode.
		 */
		val owner = legacySelector(AttendanceList::apiOwner)
		val courseUnit = legacySelector(AttendanceList::apiCourseUnit)
		val groupNumber = simpleSelector(AttendanceList::apiGroupNumber)
	}
}
