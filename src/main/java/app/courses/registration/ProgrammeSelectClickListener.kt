/*
 * Routes a tap on a course registration item to either the sign-on handler or the programme
 * selection handler, each given a Bundle holding the registration and a programme or programme
 * list. The public constructor used fixes kind: kind 0 always signs on with the first programme,
 * while kind 1 checks whether a PIN is required and which programme id is cached.
 */
package app.courses.registration

import android.view.View
import app.util3.PageCache
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import view.BundleBuilder

class ProgrammeSelectClickListener private constructor(
    private val kind: Int,
    private val holder: CourseRegistrationItemView,
    private val courseRegistration: CourseRegistrationDetails,
    private val programmes: List<StudentProgramme>?
) : View.OnClickListener {

    /**
     * Kind 0; programmes is non-null here, so the !! in onClick cannot fail, and an empty list
     * sends a null programme.
     */
    constructor(
        holder: CourseRegistrationItemView,
        courseRegistration: CourseRegistrationDetails,
        programmes: List<StudentProgramme>
    ) : this(0, holder, courseRegistration, programmes)

    /**
     * Kind 1, chosen by passing the registration before the holder; programmes may be null.
     */
    constructor(
        courseRegistration: CourseRegistrationDetails,
        holder: CourseRegistrationItemView,
        programmes: List<StudentProgramme>?
    ) : this(1, holder, courseRegistration, programmes)


    override fun onClick(v: View) {

        when (kind) {
            0 -> holder.onSignOnClickHandler.invoke(
                BundleBuilder.build(
                    "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to courseRegistration,
                    "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to programmes!!.firstOrNull()
                )
            )
            else -> {
                val userProgramId = PageCache.readByKey<String>(
                    PageCache.CacheKey.SELECTED_PROGRAMME_ID
                )

                if (courseRegistration.isPinRequired == true) {
                    // An id of "0" is handled like no stored selection, so the user is asked to
                    // pick a programme.
                    if (userProgramId != null && userProgramId != "0") {
                        // Null when programmes is null or none matches the cached id; it is sent
                        // anyway.
                        val selectedProgramme = programmes?.firstOrNull { p -> p.id == userProgramId }
                        holder.onSignOnClickHandler.invoke(
                            BundleBuilder.build(
                                "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to courseRegistration,
                                "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to selectedProgramme
                            )
                        )
                    } else
                        holder.selectProgrammeHandler.invoke(
                            BundleBuilder.build(
                                "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to courseRegistration,
                                "COURSES_ITEM_VIEW_USER_PROGRAMMES" to programmes
                            )
                        )
                } else
                    holder.onSignOnClickHandler.invoke(
                        BundleBuilder.build(
                            "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to courseRegistration,
                            "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to null
                        )
                    )
            }
        }


    }


}
