/*
 * Adapts an array of GroupParticipant entries to list rows drawn as PersonView. Each row binds the
 * participant's user and title. The mail action opens a mail dialog, and a person tap opens that
 * user's profile screen, both through the supplied fragment manager.
 */
package app.compare

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentManager
import app.util.addFragmentWithDefaults as addFragment
import app.util.showUserMailDialog
import view.BundleBuilder
import ui.ActivityHost
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.lodz.uni.musos.R

class ParticipantAdapter(
    context: Context, val fragmentManager: FragmentManager, values: Array<GroupParticipant>
) : ArrayAdapter<GroupParticipant>(context, -1, values) {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val groupParticipant = getItem(position) as GroupParticipant

        // New rows need the adapter's context to be an ActivityHost or the cast throws. Listeners
        // and padding are set again on every bind, so a reused row gets the current user's
        // handlers.
        val rowView = convertView ?: PersonView(context as ActivityHost)
        with(rowView as PersonView) {
            bindUser(groupParticipant.user, groupParticipant.userTitle)
            setOnMailClickListener { user -> context.showUserMailDialog(fragmentManager, user!!) }
            setOnPersonClickListener { user ->
                val userProfile = UserDisplayFragment()
                userProfile.arguments = BundleBuilder.build("USER_ID" to user?.userId)
                addFragment(userProfile, fragmentManager)
            }
            // Horizontal padding becomes the dp8 dimension; the row's own top and bottom padding
            // are kept.
            val dp8 = context.resources.getDimensionPixelSize(R.dimen.dp8)
            setPadding(dp8, paddingTop, dp8, paddingBottom)
        }

        return rowView
    }
}
