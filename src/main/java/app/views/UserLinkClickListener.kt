/*
 * Click handler that opens UserDisplayFragment for a user and passes the user's id under the
 * USER_ID argument key. Action 0 and any other value differ in two ways: only action 0 checks the
 * id first, and only the other branch passes true to addFragmentWithDefaults.
 */
package app.views

import android.view.View
import androidx.fragment.app.FragmentManager
import app.util.addFragmentWithDefaults
import app.cache.UserModel
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import view.BundleBuilder

class UserLinkClickListener(
		private val lecturer: UserModel,
		private val fragmentManager: FragmentManager,
		private val action: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (action) {
			// Opens the user only when an id is known
			0 -> {
				if (lecturer.userId.isNullOrEmpty()) return
				val fragment = UserDisplayFragment()
				fragment.arguments = BundleBuilder.build("USER_ID" to lecturer.userId)
				fragment.addFragmentWithDefaults(fragmentManager)
			}
			else -> {
				val fragment = UserDisplayFragment()
				fragment.arguments = BundleBuilder.build("USER_ID" to lecturer.userId)
				fragment.addFragmentWithDefaults(fragmentManager, true)
			}
		}
	}
}
