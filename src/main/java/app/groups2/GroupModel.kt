/*
 * Carries one class group's course, term, class type, people and meeting data, plus the timestamp
 * required by TimestampedModel. The companion builds an instance from a Group entity.
 */
package app.groups2

import app.base.TimestampedModel
import app.cache.LangDictModel
import app.cache.UserModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.groups.Group

data class GroupModel(
	val courseName: LangDictModel? = null,
	val courseUnitId: String? = null,
	val classType: LangDictModel? = null,
	val groupNumber: String = "",
	val termId: String? = null,
	val courseId : String = "",
	val classTypeId: String? = null,
	val participants: List<UserModel> = emptyList(),
	val lecturers: List<UserModel> = emptyList(),
	val termName: LangDictModel? = null,
	val classgroupDates: List<ClassgroupDateModel>? = null,
	val amILecturer : Boolean = false,
	val attendanceListCount: Int = 0,
	override var lastUpdateTimestampMs: Long = 0L
) : Serializable, TimestampedModel {
	companion object GroupFactory {
		/**
		 * Copies only the identifying fields, so participants, lecturers, dates, amILecturer and
		 * attendanceListCount keep their defaults. Absent names still give a LangDictModel with
		 * null pl and en rather than null, missing groupNumber or courseId become empty strings,
		 * and the timestamp is the clock reading at conversion.
		 */
		fun fromGroup(group: Group) = GroupModel(
			courseName = LangDictModel(pl = group.courseName?.pl, en = group.courseName?.en),
			courseUnitId = group.courseUnitId,
			classType = LangDictModel(pl = group.classType?.pl, en = group.classType?.en),
			groupNumber = group.groupNumber ?: "",
			termId = group.termId,
			courseId = group.courseId ?: "",
			classTypeId = group.classTypeId,
			lastUpdateTimestampMs = Clock.currentTimeMillis()
		)
	}
}
