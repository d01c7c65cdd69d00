/*
 * Shows a selectable list of groups built from the mail model and keeps the user's choice as a
 * list of ids in the view model's model. While the screen is open, it hides the support action
 * bar, locks the drawer closed and runs an action mode. The action mode's title shows how many
 * groups are selected, and its confirm item leaves the screen by pressing back. Each click toggles
 * one id and hands the new list to `setItems`. The `confirmed` flag links the teardown paths:
 * `onDestroyActionMode` presses back only while it is false, and `onDestroyView` sets it before
 * finishing the action mode, so closing the view never triggers a second back press.
 */
package pl.edu.velvaro.mobilny.umail

import androidx.appcompat.view.ActionMode
import androidx.appcompat.app.AppCompatActivity
import ui.list.SelectableMailAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import app.format.GroupHelper
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import umail.model.UsosMailModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class UsosMailGroupSelectFragment : UsosListFragment<UsosMailViewModel, UsosMailModel>(UsosMailViewModel::class), androidx.appcompat.view.ActionMode.Callback {
    companion object {
        /**
         * Matches text ending in "Courses(...)" and captures the part inside the parentheses, so
         * "Courses(abc)" yields "abc"; parentheses nested inside prevent a match.
         */
        val COURSE_ID_PATTERN = Regex("Courses\\(([^()]*)\\)$")
    }

    override val navItemId = R.id.nav_usos_mail

    override fun getTitleRes() = R.string.fragment_umail_title

    override val noItemsStringId = R.string.fragment_features_no_items

    /**
     * No hint is needed because `isSearchable` is false.
     */
    override val searchHintRes = 0

    override val isSearchable = false

    /**
     * Both `onCreateView` and `onElementsLoaded` start the action mode only while this is null, so
     * at most one is active; `onDestroyActionMode` clears it.
     */
    private var actionMode: ActionMode? = null
    /**
     * Stays false until the user confirms or the view is destroyed; after that, ending the action
     * mode no longer navigates back.
     */
    private var confirmed = false

    // Action mode callback: inflates the confirm menu
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val inflater = mode.menuInflater
        inflater.inflate(R.menu.menu_cab_recyclerviewdemoactivity, menu)
        return true
    }

    override fun onElementsLoaded(elements: List<ListItem>) {
        super.onElementsLoaded(elements)
        if (actionMode == null) {
            val master = activity as AppCompatActivity?
            actionMode = master?.delegate?.startSupportActionMode(this)
        }
        // Needs a loaded model. With three selected ids, the title string is formatted with 3, and
        // it is refreshed on every load.
        val selCount = (viewModel as UsosMailViewModel).modelLiveData.value!!.selectedGroupIds.size
        val finalTitle = getString(R.string.fragment_umail_selected_item, selCount)
        // Throws if the activity is not a AppCompatActivity or no action mode was created.
        actionMode!!.title = finalTitle
        val dl = activity?.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer stays shut while selecting; `onDestroyView` unlocks it again.
        dl?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The close button lives in the activity's view tree, so it is looked up there and given
        // the cancel text as its accessibility label.
        val cancel = resources.getString(R.string.cancel)
        (activity?.findViewById<View>(R.id.action_mode_close_button))?.setContentDescription(cancel)
    }

    // Action mode callback: shows the confirm action in the bar
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) : Boolean {
        menu.findItem(R.id.menu_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        val ret = super.onCreateView(inflater, container, savedInstanceState)
        // With no item animator, rows toggled by clicks are redrawn immediately without change
        // animations.
        recyclerView.itemAnimator = null
        val master = activity as AppCompatActivity?
        master?.supportActionBar?.hide()
        if (actionMode == null) {
            actionMode = master?.delegate?.startSupportActionMode(this)
        }
        return ret
    }

    // Action mode callback: confirms the selection when at least one group is chosen
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        if (item?.getItemId() == R.id.menu_confirm) {
            val model = (viewModel as UsosMailViewModel).modelLiveData.value!!
            if (model.selectedGroupIds.isEmpty()) {
                val txt = requireContext().getString(R.string.fragment_umail_none_selected_value)
                Toast.makeText(requireContext(), txt, Toast.LENGTH_SHORT).show()
                // Returning without setting `confirmed` keeps the action mode open, so the user
                // can still pick a group.
                return false
            }
            // This is set before pressing back, so the `onDestroyActionMode` call that follows
            // during teardown does not press back a second time.
            confirmed = true
            activity?.onBackPressed()
            return false
        }
        return false
    }

    // Action mode callback: closing the action mode without confirming leaves the screen
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        if (!confirmed) {
            confirmed = true
            activity?.onBackPressed()
        }
    }

    // Restores the action bar and drawer and closes the action mode without navigating back
    override fun onDestroyView() {
        super.onDestroyView()
        // This is set before `finish()`, so `onDestroyActionMode` skips its back press while the
        // screen is already closing.
        confirmed = true
        val act = activity
        val master = act as AppCompatActivity?
        master?.supportActionBar?.show()
        val dl = act?.findViewById<DrawerLayout>(R.id.drawer_layout)
        dl?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        actionMode?.finish()
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val model = (viewModel as UsosMailViewModel).modelLiveData.value!!
        val selectedStringIds = model.selectedGroupIds
        // Only `ContentItem` rows carry a `UMAIL_ID` argument, so only they can start out
        // selected; all elements are still passed to the adapter.
        val filtered = elements.filterIsInstance<ContentItem>()
        val selected = mutableListOf<ContentItem>().apply {
            filtered.forEach {
                val id = it.arguments.getString("UMAIL_ID")
                if (id in selectedStringIds) {
                    add(it)
                }
            }
        }.toMutableList()
        // The adapter gets the full list plus the already selected rows, and it sends clicks back
        // to `onListItemClick`.
        return SelectableMailAdapter(requireContext(), false, true, true, elements, selected, ::onListItemClick)
    }

    override fun onListItemClick(arguments: Bundle) {
        val model = (viewModel as UsosMailViewModel).modelLiveData.value!!
        val selectedStringIds = model.selectedGroupIds
        // A row without a `UMAIL_ID` is ignored.
        val id = arguments.getString("UMAIL_ID") ?: return
        val nsel = selectedStringIds.toMutableList()
        // Toggles on a copy: with ["a","b"], clicking "b" gives ["a"], and clicking "c" gives
        // ["a","b","c"].
        if (id in nsel) {
            nsel.remove(id)
        } else {
            nsel.add(id)
        }
        (viewModel as UsosMailViewModel).setItems(nsel)
    }

    override fun prepareElements(model: UsosMailModel): List<ListItem> {
        val mail = model as UsosMailModel
        return GroupHelper.buildGroupItems(mail, requireContext())
    }
}
