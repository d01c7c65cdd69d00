/*
 * Builds a serializable, timestamped snapshot of a course from API entities. The FACTORY
 * companion's create turns the course, its optional edition, faculty, timetable entries, user and
 * building lookups and term into translated and sorted fields, and records the current clock time.
 * It passes the timetable activities to groupByWeekday, which splits them into seven lists by
 * weekday. Missing optional inputs give nulls or empty lists rather than failures.
 */
package app.course

import app.base.TimestampedModel
import app.util.toWeekdayIndex
import time.Clock
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.cache.LangDictModel
import app.cache.TermModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A model of [Course] with [translations][LangDictModel] and [activities][ActivityModel].
 */
public data class CourseModel(
    public val id: String?,
    public val facultyId: String?,
    public val name: LangDictModel?,
    public val facultyName: LangDictModel?,
    public val facultyLogoUrl: String?,
    public val description: LangDictModel?,
    public val shortDescription: LangDictModel?,
    public val bibliography: LangDictModel?,
    public val learningOutcomes: LangDictModel?,
    public val assessmentCriteria: LangDictModel?,
    public val practicalPlacement: LangDictModel?,
    public val coordinators: List<UserModel>,
    public val lecturers: List<UserModel>,
    public val attributes: List<ClassTypesModel>,
    public val timetable: List<List<ActivityModel>>,
    public val termsConducted: List<TermModel>,
    public val homepageUrl: String?,
    public val courseTermName: LangDictModel?,
    public override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel {
    /**
     * Kotlin callers reach these as CourseModel.create and CourseModel.groupByWeekday; Java
     * callers go through CourseModel.FACTORY.
     */
    public companion object FACTORY {
        public fun create(
            course: Course,
            edition: CourseEdition?,
            faculty: Unit?,
            tt: List<TimetableCourseEdition>?,
            users: Map<String, User>?,
            buildings: Map<String, Building>?,
            term: Term?
        ): CourseModel {
            // A null users map is treated as empty, so every coordinator and lecturer lookup
            // misses and both lists come out empty.
            val usersById = users ?: emptyMap()
            // Null attribute entries are dropped, and a null attributes list gives an empty list;
            // each name and value keeps its pl and en strings, either of which may be null.
            val attributes = course.attributes?.mapNotNull { attribute ->
                attribute?.let {
                    val attributeName = it.name
                    ClassTypesModel(
                        classType = LangDictModel(
                            pl = attributeName?.pl,
                            en = attributeName?.en
                        ),
                        classTypes = it.values?.map { classTypes ->
                            LangDictModel(
                                pl = classTypes?.pl,
                                en = classTypes?.en
                            )
                        }
                    )
                }
            } ?: emptyList()
            // Null terms are skipped; a missing orderKey becomes 0L.
            val termsConducted = course.termsConducted?.mapNotNull { conductedTerm ->
                conductedTerm?.let {
                    TermModel(
                        id = it.id,
                        name = it.name?.let { termName -> LangDictModel(termName.pl, termName.en) },
                        orderBy = it.orderKey?.toLong() ?: 0L
                    )
                }
            } ?: emptyList()
            // Users are ordered by last name, then by first name
            val comparator = compareBy<UserModel> { it.lastName }.thenBy { it.firstName }
            // Edition user references whose id is not in usersById are dropped without error, and
            // the rest are converted and sorted with the comparator above; with no edition the
            // list is empty.
            val coordinators = edition?.coordinators
                ?.mapNotNull { usersById[it.id] }
                ?.map { UserModel.fromUser(it) }
                ?.sortedWith(comparator)
                ?: emptyList()
            // Follows the same lookup, drop and sort rules as coordinators.
            val lecturers = edition?.lecturers
                ?.mapNotNull { usersById[it.id] }
                ?.map { UserModel.fromUser(it) }
                ?.sortedWith(comparator)
                ?: emptyList()
            // The timestamp comes from Clock.now() at build time, so it marks when this snapshot
            // was made, not when the source data changed.
            return CourseModel(
                id = course.id,
                facultyId = faculty?.id,
                name = LangDictModel.convert(course.name),
                facultyName = LangDictModel.convert(faculty?.name),
                facultyLogoUrl = faculty?.logoUrls?.photo50x50,
                description = LangDictModel.convert(course.description),
                shortDescription = LangDictModel.convert(course.shortDescription),
                bibliography = LangDictModel.convert(course.bibliography),
                learningOutcomes = LangDictModel.convert(course.learningOutcomes),
                assessmentCriteria = LangDictModel.convert(course.assessmentCriteria),
                practicalPlacement = LangDictModel.convert(course.practicalPlacement),
                coordinators = coordinators,
                lecturers = lecturers,
                attributes = attributes,
                timetable = groupByWeekday(ActivityModel.fromTimetable(tt, buildings)),
                termsConducted = termsConducted,
                homepageUrl = course.homepageUrl,
                courseTermName = LangDictModel.convert(term?.name),
                lastUpdateTimestampMs = Clock.now()
            )
        }

        /**
         * Splits the activities into seven lists, one for each weekday index of their start date.
         */
        public fun groupByWeekday(activities: List<ActivityModel>): List<List<ActivityModel>> {
            val result = ArrayList<List<ActivityModel>>()
            // Start dates must match this exact pattern; any other text throws ParseException.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            // One Calendar in the default time zone is reused, and its time is overwritten before
            // each weekday check.
            val calendar = Calendar.getInstance()
            // Each activity is parsed once per day, so seven times in all, and the result always
            // holds exactly seven lists, indexed by the value toWeekdayIndex returns.
            for (day in 0 until 7) {
                result.add(activities.filter { activity ->
                    try {
                        val startDate = activity.startDate
                        // An activity with no start date matches no day and is absent from all
                        // seven lists; for example, if one of three activities lacks a start date,
                        // the lists hold at most two entries in total.
                        if (startDate != null) {
                            calendar.time = format.parse(startDate)!!
                            toWeekdayIndex(calendar) == day
                        } else {
                            false
                        }
                    } catch (e: ParseException) {
                        // Only ParseException is caught, so an unparseable start date likewise
                        // leaves the activity out of every list.
                        false
                    }
                })
            }
            return result
        }
    }
}
