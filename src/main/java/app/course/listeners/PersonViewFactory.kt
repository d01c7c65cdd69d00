/*
 * Builds a PersonView for a user inside a CourseFragment and wires its two clicks: the mail action
 * opens a mail dialog for that user, and a click on the person opens a UserDisplayFragment in the
 * parent fragment manager. The class is itself a function from UserModel to PersonView.
 */
package app.course.listeners

import androidx.core.os.bundleOf
import app.cache.UserModel
import app.util.addFragmentWithDefaults
import app.util.showUserMailDialog
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class PersonViewFactory(
    private val fragment: CourseFragment
) : (UserModel) -> PersonView {
    override fun invoke(user: UserModel): PersonView {
        val layout = PersonView(fragment.requireContext())

        layout.bindUser(user)
        layout.setOnMailClickListener { userModel ->
            userModel ?: return@setOnMailClickListener
            fragment.requireContext().showUserMailDialog(
                fragment.parentFragmentManager,
                userModel
            )
        }
        layout.setOnPersonClickListener { userModel ->
            if (!userModel?.userId.isNullOrEmpty()) {
                val newUserFragment = UserDisplayFragment().apply {
                    arguments = bundleOf(
                        "USER_ID" to userModel?.userId
                    )
                }
                newUserFragment.addFragmentWithDefaults(fragment.parentFragmentManager)
            }
        }

        return layout
    }
}
