/*
 * Loads a meeting, all of its dates, its lecturer's basic data and its faculty's substantiations
 * into one screen model. The requests are started in parallel where they can be. Afterwards the
 * screen can change the incomingOnly flag on the loaded model.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.cache.LangDictModel
import app.cache.UserModel
import app.meetings.MeetingDatesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getAllMeetingDates
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getMeeting
import pl.edu.velvaro.mobilny.usosapi.getMeetingsSubstantiations

class MeetingDatesViewModel(arguments: Bundle) : UsosViewModel<MeetingDatesModel>(arguments) {

    /**
     * The !! makes construction throw if the bundle lacks this key.
     */
    private val MEETING_ID = arguments.getString("MEETING_DATES_FRAGMENT_MEETING_ID")!!
    /**
     * Optional; any non-blank value later sets showSingleDate to true.
     */
    private val MEETING_DATE_ID = arguments.getString("MEETING_DATES_FRAGMENT_MEETING_DATE_ID")
    private val course = arguments["MEETING_COURSE"] as Course?
    private val courses = arguments["MEETING_COURSES"] as List<Group>?

    override fun shouldCache(): Boolean = false

    override suspend fun fetchModel(): MeetingDatesModel {
        val meeting = async { getMeeting(MEETING_ID) }
        val dates = async { getAllMeetingDates(MEETING_ID) }
        // The lecturer and substantiation requests need fields of the meeting, so each awaits it
        // inside its own async, while the dates request runs independently from the start.
        val lecturer = async { getBasicUserData(photoSizes = "[50x50]", userId = meeting.await().lecturer.id) }
        // A meeting whose faculty id is null makes this request throw.
        val substantiations = async { getMeetingsSubstantiations(meeting.await().faculty.id!!) }
        val autoAccept = meeting.await().autoAccept
        val courseId = course?.id
        val courseName = LangDictModel.from(course?.name)
        val meetingName = LangDictModel.from(meeting.await().name)
        val lecturerModel = UserModel.createFromUser(lecturer.await())
        val meetingDates = dates.await()
        val meetingSubstantiations = substantiations.await()
        // With no course argument, courseId is null, and missing courses become an empty list.
        return MeetingDatesModel(
                meetingDates,
                MEETING_DATE_ID,
                meetingName,
                courseName,
                courseId,
                lecturerModel,
                autoAccept,
                courses ?: listOf(),
                meetingSubstantiations,
                incomingOnly = true,
                showSingleDate = MEETING_DATE_ID.isNullOrBlank().not(),
                lastUpdateTimestampMs = System.currentTimeMillis()
        )
    }

    /**
     * Does nothing before a model is loaded; otherwise it copies the model with only incomingOnly
     * changed and publishes it.
     */
    fun setDateSelected(value: Boolean) {
        modelLiveData.value?.let {
            val model = it.copy(incomingOnly = value)
            modelLiveData.value = model
            saveToCache(model)
        }
    }
}
