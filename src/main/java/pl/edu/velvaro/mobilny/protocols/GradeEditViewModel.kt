/*
 * Loads what a grade-editing screen needs for one student in one protocol: the student's user
 * data, that student's grades, and the exam report with its grade values sorted. The user lookup
 * runs first, then the report and the grades are requested through async blocks and both are
 * awaited before the model is built. Each grade is given the student and a report stub that
 * carries only the protocol id.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle

import app.format.getLocalizedString
import app.models.GradeEditModel

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getExamrep
import pl.edu.velvaro.mobilny.usosapi.getStudentGrades
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo

class GradeEditViewModel(arguments: Bundle)
	:UsosViewModel<GradeEditModel>(arguments) {
	/**
	 * Both ids must be present in the arguments, or construction throws a NullPointerException.
	 */
	val protocolId = arguments.getString(
		EditStudentGradeFragment.PROTOCOL_ID)!!
	val studentId = arguments.getString(
		EditStudentGradeFragment.STUDENT_ID)!!

	override suspend fun fetchModel(): GradeEditModel {
		val userFields = listOf("id", "first_name", "last_name",
			"titles", "photo_urls[100x100]", "sex", 
			"staff_status", "employment_positions")
		// Throws IllegalArgumentException when the response has no entry keyed by the requested
		// student id.
		val student = requireNotNull(
			getUsersInfo(listOf(studentId), userFields)[studentId])
		val examReportDeferred = async(this) {
			val fields = listOf("grade_type[values[order_key|symbol|passes]]",
				"sessions[number|status|description|deadline|is_open]",
				"description", "course_edition[term|course[id|name]]",
				"is_general_report", "course_unit[id]")
			getExamrep(protocolId, fields).apply {
				// The report's course unit stub is swapped for the fully fetched unit; if the
				// lookup returns no entry, the stub is kept.
				courseUnit?.id?.let {
					getCourseUnit(listOfNotNull(courseUnit?.id))
						.entries.firstOrNull()?.value?.let { unit ->
							this.courseUnit = unit
						}
				}
				// Replace the class type id with its localized name
				courseUnit?.classtypeId?.let { classtypeId ->
					getClasstypesIndex()[classtypeId]?.name?.let { name ->
						courseUnit?.classtypeId = name.getLocalizedString()
					}
				}
			}
		}
		val gradeFields = listOf("grade_value", "comment", 
			"private_comment", "grader[first_name|last_name]", 
			"last_updated", "is_editable", "why_cannot_edit",
			"examrep_session[number|status|description|deadline|is_open]")
		val gradesDeferred = async(this) {
			getStudentGrades(protocolId, studentId, gradeFields).map {
				it.apply {
					user = User(studentId)
					session?.grade = Grade(
						examReport = ExamReport(protocolId)
					)
				}
			}
		}
		val grades = gradesDeferred.await()
		val examReport = examReportDeferred.await()
		// A report without a grade type yields an empty list of grade values.
		return GradeEditModel(
			student,
			grades,
			examReport.gradeType?.values
				?.sortedWith(GradeOrderKeyComparator())
				?: emptyList(),
			examReport
		)
	}

	override fun shouldCache() = false

	/**
	 * compareValues puts a null order key before any non-null key, so grade values without a key
	 * sort first.
	 */
	private class GradeOrderKeyComparator : Comparator<GradeValue> {
		override fun compare(a: GradeValue, b: GradeValue): Int = compareValues(
			a.orderKey, b.orderKey)
	}
}
