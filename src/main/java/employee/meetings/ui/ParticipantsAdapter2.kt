/*
 * Shows a list of users as PersonView rows in a RecyclerView. Each row shows the user with a line
 * of identity details. Tapping a row passes a Bundle holding that user to the caller's callback
 * and then hides the keyboard. The adapter keeps the list it was given and has a single view type,
 * so every holder is a PersonViewHolder.
 */
package employee.meetings.ui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.util.hideKeyboard
import app.util.setSelectableBackground
import app.cache.UserModel
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.lodz.uni.musos.R
import androidx.core.os.bundleOf

class ParticipantsAdapter2(
    val context: Context,
    val items: List<UserModel>,
    val onItemClick: (Bundle) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * A single view type is what keeps the cast to PersonViewHolder in onBindViewHolder valid.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as PersonViewHolder).personView.run {
            // Status 2 shows the title together with the number; otherwise only one of them is shown
            val additionalInfo = when {
                // For example, a full title with status 1 gives the title alone. A blank title
                // with number 123 gives the user-details string. A title with status 2 and a blank
                // number falls to else and shows an empty string.
                !item.titles?.getFullTitle().isNullOrBlank() && item.studentStatus != 2 -> item.titles?.getFullTitle()
                !item.titles?.getFullTitle().isNullOrBlank() && item.studentStatus == 2 && !item.studentNumber.isNullOrBlank() ->
                    context.getString(R.string.fragment_employee_meeting_participant_adding_from_usos_ac_teacher_identity_details,
                            item.titles?.getFullTitle(),
                            item.studentNumber
                    )
                item.titles?.getFullTitle().isNullOrBlank() && !item.studentNumber.isNullOrBlank() ->
                    context.getString(R.string.fragment_employee_meeting_participant_adding_from_usos_user_identity_details, item.studentNumber)
                else -> ""
            }
            bindUser(item, additionalInfo)
            setOnPersonClickListener {
                onItemClick(bundleOf(
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT" to item
                ))
                hideKeyboard()
            }
        }
        holder.personView.setSelectableBackground(context, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PersonViewHolder(PersonView(context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        })

    class PersonViewHolder(val personView: PersonView) : RecyclerView.ViewHolder(personView)
}
