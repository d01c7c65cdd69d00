/*
 * Shows the screen for receiving an administrative document. createMainView builds the view
 * binding by hand, onViewCreated focuses the access-code field and raises the keyboard, and
 * bindData fills in the email, date and disclaimer, wires both buttons and opens a support action
 * mode while locking the drawer closed. Ending that action mode doubles as a back press, and
 * onPause reverses the action bar, drawer and action mode changes.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.constraintlayout.widget.Barrier
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import app.brimelio.ReceiveDocumentClickListener
import app.calnoro.model.ReceiveAdministrativeDocumentModel
import app.util.hideKeyboard
import databinding.AdministrativeDocumentReceiveBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.R

class ReceiveAdministrativeDocumentFragment : UsosFragment<ReceiveAdministrativeDocumentsViewModel, ReceiveAdministrativeDocumentModel>(ReceiveAdministrativeDocumentsViewModel::class),
	ActionMode.Callback {

	/**
	 * Read from the fragment arguments on first access only; the !! throws if DOCUMENT_ID was not
	 * supplied.
	 */
	val documentId by lazy { arguments?.getString(DOCUMENT_ID)!! }
	/**
	 * Once true it stays true in this class, so onDestroyActionMode triggers back navigation at
	 * most once.
	 */
	var backPressHandled = false
	private var actionMode: ActionMode? = null

	lateinit var binding: AdministrativeDocumentReceiveBinding

	companion object {
		const val DOCUMENT_ID = "DOCUMENT_ID"
	}

	override fun getTitleRes() = R.string.fragment_administrative_document_receive_title

	override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
	override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
	/**
	 * Runs whenever the action mode ends; unless backPressHandled is already set, ending it also
	 * navigates back out of this screen.
	 */
	override fun onDestroyActionMode(mode: ActionMode) {
		actionMode = null
		hideKeyboard(binding.root)
		if (backPressHandled) return
		backPressHandled = true
		activity?.onBackPressed()
	}
	override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = true

	override fun onPause() {
		super.onPause()
		// Set before the action mode is finished below, so the resulting onDestroyActionMode call
		// returns early instead of pressing back.
		backPressHandled = true

		with(activity as AppCompatActivity?) {
			this?.supportActionBar?.hide()
		}
		activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
			setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
		}
		actionMode?.finish()
	}

	override val navItemId = R.id.nav_administrative_documents

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// showSoftInput targets a view that should hold focus, so the field is focused first.
		binding.txtAdministrativeDocumentCode.requestFocus()
		val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.showSoftInput(binding.txtAdministrativeDocumentCode, InputMethodManager.SHOW_IMPLICIT)
	}

	override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.administrative_document_receive, container, false)
		container!!.addView(view)

		// Looks up a child view that the layout must contain
		fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		val administrativeDocumentDisclaimer = requireChild<TextView>(R.id.administrative_document_disclaimer)
		val authorizationHeaderCode = requireChild<TextView>(R.id.authorizationHeaderCode)
		val barrier = requireChild<Barrier>(R.id.barrier)
		val btnAdministrativeDocumentResetAccessCode = requireChild<Button>(R.id.btnAdministrativeDocumentResetAccessCode)
		val btnAdministrativeDocumentSignAndReceive = requireChild<Button>(R.id.btnAdministrativeDocumentSignAndReceive)
		val icon = requireChild<ImageView>(R.id.icon)
		val lblAdministrativeDocumentCode = requireChild<TextView>(R.id.lbl_administrative_document_code)
		val scrollView = requireChild<NestedScrollView>(R.id.scrollView)
		val txtAdministrativeDocumentCode = requireChild<EditText>(R.id.txt_administrative_document_code)
		val txtReceiveAdministrativeDocumentEmail = requireChild<TextView>(R.id.txtReceiveAdministrativeDocumentEmail)
		val txtReceiveAdministrativeDocumentEmailDate = requireChild<TextView>(R.id.txtReceiveAdministrativeDocumentEmailDate)
		val txtReceiveDateDescription = requireChild<TextView>(R.id.txtReceiveDateDescription)
		val txtReceiveEmailDescription = requireChild<TextView>(R.id.txtReceiveEmailDescription)

		// Constructor arguments are positional and must follow the binding's declared order; the
		// root cast means the layout's top view must be a LinearLayout.
		binding = AdministrativeDocumentReceiveBinding(
			view as LinearLayout,
			administrativeDocumentDisclaimer,
			authorizationHeaderCode,
			barrier,
			btnAdministrativeDocumentResetAccessCode,
			btnAdministrativeDocumentSignAndReceive,
			icon,
			lblAdministrativeDocumentCode,
			scrollView,
			txtAdministrativeDocumentCode,
			txtReceiveAdministrativeDocumentEmail,
			txtReceiveAdministrativeDocumentEmailDate,
			txtReceiveDateDescription,
			txtReceiveEmailDescription
		)
		return binding.root
	}

	override fun bindData(model: ReceiveAdministrativeDocumentModel) {
		binding.txtReceiveAdministrativeDocumentEmail.text = model.email
		binding.txtReceiveAdministrativeDocumentEmailDate.text = model.emailDate
		// The email is substituted into the string resource first, then the result is parsed as
		// HTML in compact mode.
		binding.administrativeDocumentDisclaimer.text = HtmlCompat.fromHtml(
			getString(R.string.fragment_administrative_document_receive_disclaimer, model.email),
			HtmlCompat.FROM_HTML_MODE_COMPACT
		)
		// The integer given to the shared listener separates the two actions: 0 for
		// sign-and-receive, 1 for resetting the access code.
		binding.btnAdministrativeDocumentSignAndReceive.setOnClickListener(
			ReceiveDocumentClickListener(this, 0)
		)
		binding.btnAdministrativeDocumentResetAccessCode.setOnClickListener(
			ReceiveDocumentClickListener(this, 1)
		)

		// The guard keeps a single action mode even if bindData runs more than once.
		if (actionMode == null) {
			actionMode = (activity as AppCompatActivity?)?.delegate?.startSupportActionMode(this)
		}

		val title = getString(R.string.fragment_administrative_document_receive)
		// Throws if the activity is not an AppCompatActivity or startSupportActionMode returned
		// null.
		actionMode!!.setTitle(title)

		// Locked closed while the action mode is shown; onPause unlocks it again.
		activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
			setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		}
	}

}
