/*
 * Opens a map at a stored longitude and latitude, with a stored label, when the view is clicked.
 * Each public constructor passes the private one a kind code from 0 to 5 that matches its owner
 * type. onClick switches on that code to cast target and text back to the types they were given
 * as. Kinds 0 to 3 take a LangDict label, localize it at click time, and open the map only when
 * both coordinates are nonzero. Kinds 4 and 5 take a plain String and open the map with the
 * coordinates as given.
 */
package employee.meetings.ui

import android.view.View
import android.view.ViewGroup
import app.format.getLocalizedString
import app.meetings.RegistrationMeetingDateView
import app.cyretia.MeetingTimetableItemView
import app.timetable.widgets.TimetableListItemView
import app.util.openMapLocation
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.LangDict

// Opens a map location; kind tells which owner type and label type were given
class MultiTargetClickListener : View.OnClickListener {

    /**
     * Branch code: 0 MeetingDateItemView, 1 MeetingParticipantsFragment, 2
     * MeetingTimetableItemView, 3 RegistrationMeetingDateView, 4 ViewGroup, 5
     * TimetableListItemView.
     */
    private val kind : Int

    /**
     * Label: a LangDict? for kinds 0 to 3, a String? for kinds 4 and 5.
     */
    private val text : Any?

    private val deltaX : Float

    /**
     * Holds the second coordinate; with deltaX it keeps the longitude and latitude that each
     * public constructor takes first and second.
     */
    private val deltaY : Float

    /**
     * The listener's owner, used here only to supply a Context.
     */
    private val target : Any

    override fun onClick(v: View) {
        when (kind) {
            // Example: longitude 0 with latitude 52.2 fails this check, so the click does nothing.
            0 -> {
                (target as MeetingDateItemView).let { view ->
                    if (deltaX != 0F && deltaY != 0F) {
                        openMapLocation(
                                deltaX,
                                deltaY,
                                getLocalizedString(text as LangDict?),
                                view.context
                        )
                    }
                }
            }
            // A fragment supplies its Context through requireContext, which throws if the fragment
            // is not attached.
            1 -> {
                (target as MeetingParticipantsFragment).let { fragment ->
                    if (deltaX != 0F && deltaY != 0F) {
                        openMapLocation(
                                deltaX,
                                deltaY,
                                getLocalizedString(text as LangDict?),
                                fragment.requireContext()
                        )
                    }
                }
            }
            2 -> {
                (target as MeetingTimetableItemView).let { view ->
                    if (deltaX != 0F && deltaY != 0F) {
                        openMapLocation(
                                deltaX,
                                deltaY,
                                getLocalizedString(text as LangDict?),
                                view.context
                        )
                    }
                }
            }
            3 -> {
                (target as RegistrationMeetingDateView).let { view ->
                    if (deltaX != 0F && deltaY != 0F) {
                        openMapLocation(
                                deltaX,
                                deltaY,
                                getLocalizedString(text as LangDict?),
                                view.context
                        )
                    }
                }
            }
            // No zero check in this branch; the coordinates and label go to the map as given.
            4 -> {
                (target as ViewGroup).let { view ->
                    openMapLocation(
                            deltaX,
                            deltaY,
                            text as String,
                            view.context
                    )
                }
            }
            else -> (target as TimetableListItemView).let { view ->
                openMapLocation(
                        deltaX,
                        deltaY,
                        text as String,
                        view.context
                )
            }
        }
    }

    constructor(
            longitude: Float,
            latitude: Float,
            text: String?,
            v : ViewGroup
    ) : this(4, longitude, latitude, text, v)

    constructor (
            longitude: Float,
            latitude: Float,
            string: String?,
            view: TimetableListItemView
    ): this(5, longitude, latitude, string, view)

    constructor(
            l1: Float,
            l2: Float,
            langDict: LangDict?,
            meetingDateItem: RegistrationMeetingDateView
    ) : this(3, l1, l2, langDict, meetingDateItem)

    /**
     * Arguments are kind, first coordinate, second coordinate, label and owner; every public
     * constructor passes its coordinates in this order.
     */
    private constructor(ki: Int, f0: Float, f1: Float, f: Any?, t: Any) : super() {
        kind = ki
        target = t
        deltaX = f0
        deltaY = f1
        text = f
    }

    constructor(
            l1: Float,
            l2: Float,
            langDict: LangDict?,
            activity: MeetingParticipantsFragment
    ) : this(1, l1, l2, langDict, activity)

    constructor(
            l1: Float,
            l2: Float,
            dict: LangDict?,
            timetableItem: MeetingTimetableItemView
    ) : this(2, l1, l2, dict, timetableItem)

    constructor (
            longitude: Float,
            latitude: Float,
            langDict: LangDict?,
            meetingDateItem: MeetingDateItemView
    ): this(0, longitude, latitude, langDict, meetingDateItem)

}
