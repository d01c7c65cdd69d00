/*
 * Switches the group screen between two tabs on click. It marks the chosen tab selected, shows or
 * hides the toggle button, and repopulates the fragment's meeting list. The target tab is fixed at
 * construction through preIntention.
 */
package app.compare

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment

class GroupViewToggleListener(
    val firstTab: TextView,
    val secondTab: TextView,
    val toggleButton: ImageButton,
    val fragment: GroupFragment,
    val preIntention: Int
) : View.OnClickListener {

    /**
     * Intention 0 selects the first tab and passes false; any other value selects the second and
     * passes true. The group in the view model must already be loaded or !! throws.
     */
    private fun togglePage(intention: Int) {
        when (intention) {
            0 -> {
                firstTab.isSelected = true
                secondTab.isSelected = false
                toggleButton.visibility = View.INVISIBLE
                fragment.populateMeetings(
                    fragment.viewModel.modelLiveData.value!!,
                    false
                )
            }
            else -> {
                firstTab.isSelected = false
                secondTab.isSelected = true
                toggleButton.visibility = View.VISIBLE
                fragment.populateMeetings(
                    fragment.viewModel.modelLiveData.value!!,
                    true
                )
            }
        }
    }

    override fun onClick(v: View?) {
        togglePage(preIntention)
    }
}
