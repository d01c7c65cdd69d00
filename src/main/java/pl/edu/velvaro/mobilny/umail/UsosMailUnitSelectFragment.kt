/*
 * Lets the user pick one unit for a mail message from a searchable list. The list is shown inside
 * a support action mode that replaces the action bar and locks the navigation drawer closed. When
 * the view model delivers a model, the action mode is started and titled, and prepareElements
 * turns the units into rows. Tapping a row writes the chosen id into the model, caches it and
 * navigates back. The tap handler, onDestroyActionMode and onDestroyView share the exiting flag,
 * so finishing the action mode while the screen is already closing does not press back a second
 * time.
 */
package pl.edu.velvaro.mobilny.umail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import app.belnevik.model.ContentItem
import app.format.pickLocalized as localizedName
import app.belnevik.model.ListItem
import grades.GradeComparator
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import ui.list.UnitListAdapter
import umail.model.UmailSendMessageModel

class UsosMailUnitSelectFragment: UsosListFragment<UsosMailUnitViewModel, UmailSendMessageModel>(UsosMailUnitViewModel::class), ActionMode.Callback {

	/**
	 * Null until the first model arrives and again after the action mode is destroyed;
	 * onModelReceived relies on this to start the mode only once.
	 */
	var actionMode: ActionMode? = null

	override val navItemId = R.id.nav_usos_mail
	override fun getTitleRes() = R.string.fragment_user_usos_mail
	override val noItemsStringId = R.string.fragment_umail_tab_units_no_units
	override val searchHintRes = R.string.fragment_umail_tab_units_search_hint
	override val isSearchable = true

	/**
	 * When the user leaves the action mode, for example with the search close button, the screen
	 * is left too; if the fragment is already exiting, the back press is skipped.
	 */
	override fun onDestroyActionMode(mode: ActionMode) {
		actionMode = null
		if (!exiting) {
			exiting = true
			activity?.onBackPressed()
		}
	}

	override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

	override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
		menu.findItem(R.id.action_search)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
		return true
	}

	override fun onModelReceived(model: UmailSendMessageModel) {
		model as UmailSendMessageModel

		if (actionMode == null)
			actionMode = (activity as AppCompatActivity?)?.delegate?.startSupportActionMode(this)

		val title = getString(R.string.umail_unit_select_fragment_choose_unit)
		setActionModeTitle(title)
	}

	companion object {
		@JvmField
		val INITIAL_INDEX = 0
	}

	/**
	 * Set before every back press and in onDestroyView, and reset in onCreateView; it tells
	 * onDestroyActionMode whether the screen is already going away.
	 */
	var exiting = false

	/**
	 * The unit id arrives under KEY, as put into each row by prepareElements; the live model is
	 * updated only if one is loaded, but navigation back happens either way.
	 */
	override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> =
		UnitListAdapter(elements, requireContext()) { args ->
			val id = args.getString("KEY")!!

			(viewModel.modelLiveData.value as UmailSendMessageModel?)?.let {
				val updated = it.copy(selectedUnitId = id)
				viewModel.modelLiveData.value = updated
				viewModel.saveToCache(updated)
			}

			exiting = true
			activity?.onBackPressed()
		}

	override fun prepareElements(model: UmailSendMessageModel): List<ListItem> {
		model as UmailSendMessageModel

		// Units sharing a localized name collapse into the first one met, so two ids with the same
		// displayed name appear as one row; the rest are ordered with GradeComparator.
		val units = model.units.values
			.distinctBy { localizedName(it.name) }
			.sortedWith(GradeComparator())

		return units.map {
			val title = localizedName(it.name)
			val description = it.postalAddress ?: ""

			// IS_SELECTED marks the row whose id equals the current selection; with a null
			// selectedUnitId no row is marked.
			ContentItem(
				title,
				description,
				arguments = bundleOf(
					"UNIT" to it,
					"KEY" to it.id,
					"IS_SELECTED" to (it.id == model.selectedUnitId))
			)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Set before finishing the action mode so onDestroyActionMode does not press back again
		// while the view is torn down.
		exiting = true
		(activity as AppCompatActivity?)?.supportActionBar?.show()
		activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
		actionMode?.finish()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = super.onCreateView(inflater, container, savedInstanceState)
		exiting = false
		recyclerView.itemAnimator = null
		return root
	}

	fun setActionModeTitle(title: String) {
		// Requires onModelReceived to have started the action mode first; the drawer stays locked
		// until onDestroyView unlocks it.
		actionMode!!.setTitle(title)

		activity
			?.findViewById<DrawerLayout>(R.id.drawer_layout)
			?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
	}

	override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
		mode.menuInflater.inflate(R.menu.dashboard, menu)
		onPrepareOptionsMenu(menu)

		// The close button of the platform search view has no public id
		@SuppressLint("DiscouragedApi")
		val id = searchView.context.resources.getIdentifier("android:id/search_close_btn", null, null)
		val closeButton: View = searchView.findViewById(id)
		// With the search field shown, the button clears the query and collapses the field;
		// otherwise it ends the action mode, which goes back through onDestroyActionMode.
		closeButton.setOnClickListener {
			if (searchView.isShown) {
				searchView.setQuery("", false)
				searchView.isIconified = true
			} else {
				actionMode?.finish()
			}
		}
		return true
	}
}
