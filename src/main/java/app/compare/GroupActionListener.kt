/*
 * Handles taps on a group screen, choosing one of four behaviours by the action code given at
 * construction. The four behaviours are: bulk-adding every meeting to a device calendar the user
 * picks, opening a mail composer for the whole group, adding one meeting to the calendar, or
 * showing a meeting's place on a map. The single-meeting actions read a ClassgroupDate2 from the
 * tapped view's tag. The bulk-add, mail and single-meeting actions read the group from the
 * fragment's view model live data.
 */
package app.compare

import androidx.core.app.ActivityCompat
import android.Manifest
import android.view.View
import android.widget.Toast
import app.cache.UserModel
import app.format.formatName
import app.groups2.ClassgroupDateModel as ClassgroupDate2
import app.util.CalendarPermissionException
import app.util.NoCalendarException
import app.util.addCalendarEvent
import app.util.addFragmentWithDefaults as addFragment
import app.util.askUserToConfirm
import app.util.insertCalendarEvent
import app.util.openMapLocation
import app.util.parseMillis
import app.util.pickCalendarId
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import view.BundleBuilder
import coroutines.CommonUtils
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.lodz.uni.musos.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class GroupActionListener(
    val fragment: GroupFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * With userInitiated false it skips the confirmation dialog, and on a calendar permission
     * failure it only shows a snackbar rather than requesting the permissions.
     */
    fun addAllGroupToCalendar(userInitiated: Boolean) {
        CommonUtils.lifecycleCoroutineScope(fragment).launch {
            val context = fragment.context!!.resources

            // The meeting count is passed twice, once to choose the plural form and once as the
            // format argument; with no loaded group both are 0.
            val areYouSure = context.getQuantityString(
                GroupFragment.areYouSurePlurals.pick(UserModel.getCurrentUser()!!),
                fragment.viewModel.modelLiveData.value?.classgroupDates?.size ?: 0,
                fragment.viewModel.modelLiveData.value?.classgroupDates?.size ?: 0
            )

            if (userInitiated) {
                // askUserToConfirm suspends inside the coroutine, so a decline ends the job before
                // any calendar is picked.
                if (!askUserToConfirm(fragment.parentFragmentManager, areYouSure))
                    return@launch
            }

            try {
                // A null calendar id ends the job silently, with no snackbar.
                val calendarId = pickCalendarId(fragment.activity, fragment.parentFragmentManager)
                    ?: return@launch

                fragment.viewModel.modelLiveData.value?.classgroupDates?.forEach {
                    // The title is the same for every meeting: formatted course name, " - ",
                    // formatted class type.
                    val name = "${fragment.viewModel.modelLiveData.value?.courseName.formatName()} - ${fragment.viewModel.modelLiveData.value?.classType.formatName()}"
                    // Building name and raw room number are joined with " - ", unlike the single
                    // space used in addMeetingToCalendar.
                    val place = "${it.activityLocation?.name.formatName()} - ${it.activityLocation?.roomNumber}"

                    insertCalendarEvent(
                        calendarId,
                        name,
                        place,
                        parseMillis(it.startTime, 0L),
                        parseMillis(it.endTime, 0L),
                        fragment.activity,
                    )
                }

                // The success snackbar comes after the loop, so an insert that throws skips it and
                // lands in a catch below, even if earlier events were already inserted.
                fragment.binding.listView.showSnackbarWithDefaults(
                    fragment.getString(R.string.fragment_group_meetings_added)
                )
            } catch (e: CalendarPermissionException) {
                // The specific catches must stay ahead of the generic Exception catch, which would
                // otherwise take these cases.
                if (!userInitiated)
                    fragment.binding.listView.showSnackbarResourceWithDefaults(
                        R.string.fragment_group_meetings_no_permission
                    )
                else
                    ActivityCompat.requestPermissions(
                        fragment.requireActivity(),
                        arrayOf(
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                        ),
                        0
                    )
            } catch (e: NoCalendarException) {
                // No usable calendar gets its own message instead of the generic error.
                fragment.binding.listView.showSnackbarResourceWithDefaults(
                    R.string.fragment_group_meetings_no_calendars
                )
            } catch (e: Exception) {
                // Any other failure, including one from a single insert, shows the generic
                // add-error snackbar.
                fragment.binding.listView.showSnackbarResourceWithDefaults(
                    R.string.fragment_group_meetings_add_error
                )
            }
        }
    }

    private fun sendEveryoneUMail() {
        val group = fragment.viewModel.modelLiveData.value
        // With no loaded group, a toast is shown instead of the composer.
        if(group!=null) {
            val umailwriter = UsosMailSendMessageFragment()
            // The whole group model goes to the composer under the key UMAIL_GROUP.
            umailwriter.arguments = BundleBuilder.build(
                "UMAIL_GROUP" to group
            )
            addFragment(umailwriter, fragment.parentFragmentManager)
        }else
            Toast.makeText(fragment.context, fragment.getString(R.string.popup_group_send_umial), Toast.LENGTH_LONG).show()
    }

    private fun addMeetingToCalendar(v: View?){
        // The tag must hold a ClassgroupDate2 or null; any other type makes the cast throw.
        val classgroupDate = v?.tag as ClassgroupDate2?

        val sdf= SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // An event is added only when the date, course name, class type and location are all
        // present; otherwise the tap does nothing.
        try {
            if (classgroupDate != null
                && fragment.viewModel.modelLiveData.value!!.courseName != null
                && fragment.viewModel.modelLiveData.value!!.classType != null
                && classgroupDate.activityLocation != null
            ) {
                val name ="${fragment.viewModel.modelLiveData.value!!.courseName.formatName()} - ${fragment.viewModel.modelLiveData.value!!.classType.formatName()}"
                val place = "${classgroupDate.activityLocation.name.formatName()} ${classgroupDate.activityLocation.roomNumber}"
                // Times use the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone; a
                // missing time becomes 0L.
                val startTime = if (classgroupDate.startTime != null) sdf.parse(classgroupDate.startTime!!)!!.time else 0L
                val endTime = if (classgroupDate.endTime != null) sdf.parse(classgroupDate.endTime!!)!!.time else 0L
                addCalendarEvent(name, place, startTime, endTime, fragment.context)
            }

        } catch (e: ParseException) {
            // A malformed time only logs the stack trace; no event is added and the user sees no
            // message.
            e.printStackTrace()
        }

    }

    private fun openOnMaps(v: View?){
        val classgroupDate = v?.tag as ClassgroupDate2?

        val location = classgroupDate?.activityLocation?.location
        val place= classgroupDate?.activityLocation?.name.formatName()

        // Without coordinates the tap does nothing.
        if (location != null) {
            openMapLocation(location.latitude, location.longitude, place, fragment.context)
        }
    }

    override fun onClick(v: View?) {
        // Code 0 bulk-adds with confirmation, 1 opens mail, 2 adds one meeting, and any other
        // value opens the map.
        when(action){
            0 -> addAllGroupToCalendar(true)
            1 -> sendEveryoneUMail()
            2 -> addMeetingToCalendar(v)
            else -> openOnMaps(v)
        }
    }

}
