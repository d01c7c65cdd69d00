/*
 * Lets the user write a mail to a selected unit. bindData shows that unit, fills a category picker
 * with the unit's categories and presets the recipient to the first category's email. The send
 * menu action checks subject, text, length limits and recipient, then shows a sending overlay and
 * launches SendMailCoroutine in the fragment's lifecycle scope. onSendResponse reacts to a send
 * response, reloading the model and going back on success. A drawer listener, added when the view
 * is created and removed when it is destroyed, clears focus from both text fields when the drawer
 * closes.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import app.base.TimestampedModel
import app.util.hideKeyboard
import app.util.showSnackbar
import app.util.showSnackbarForResource
import coroutines.CommonUtils
import databinding.FragmentUmailSendUnitPageBinding as MeetingDatesBinding
import kotlinx.coroutines.launch
import grades.ClickHandler
import grades.OpenUnitLambda
import grades.SelectEmailLambda
import grades.SendMailCoroutine
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.lodz.uni.musos.R
import umail.model.UmailSendMessageModel

class UsosMailSendMessageToUnitFragment : UsosFragment<UsosMailUnitViewModel, UmailSendMessageModel>(
    UsosMailUnitViewModel::class,
) {
         override fun getTitleRes(): Int = R.string.fragment_umail_title

    private val navItemIdRes = R.id.nav_usos_mail

         /**
          * Assigned in createMainView; reading it earlier throws.
          */
         lateinit var binding: MeetingDatesBinding

                  override val navItemId: Int get() = navItemIdRes

                  fun onSendResponse(
        response: UmailSendMessageResponse?,
    ) {
        // Success needs a non-null, non-empty messageId; a null response or an empty id shows the
        // failure snackbar.
        if (response?.messageId?.isNotEmpty() == true) {
            val relativeLayout = binding.root as RelativeLayout
            val message = context.getString(R.string.fragment_umail_send_success)
            showSnackbar(relativeLayout, message, 0)
            // The model is reloaded before the back press leaves this screen.
            viewModel.loadModel(viewModel.modelLiveData)
            activity?.onBackPressed()
        } else {
            showSnackbarForResource(view, R.string.fragment_umail_send_fail)
        }
    }

         /**
          * Null when the selected unit has no categories, which blocks sending in
          * onOptionsItemSelected.
          */
         var recipientEmail: String? = null
         override fun bindData(m: UmailSendMessageModel) {
        val model = m as UmailSendMessageModel
        // A selectedUnitId missing from the map gives null, which hides the unit view, separator
        // and category picker.
        val selectedUnit = model.units[model.selectedUnitId]

        selectedUnit?.also {
            binding.unitView.setUnit(it)
            binding.unitView.onUnitClick = OpenUnitLambda(this)
        }
        // Category picker and unit details are shown only once a unit is selected
        listOf(
            binding.unitView,
            binding.separator1,
            binding.selectCategory,
        ).forEach { it.visibility = if (selectedUnit != null) View.VISIBLE else View.GONE }

        // When no unit is selected, each faculty id is compared with null.
        val selectedFacultyCategories = model.categories.values.filter { it.faculty.id == selectedUnit?.id }
        binding.selectCategory.apply {
            setItems(selectedFacultyCategories.map { it.caseCategory.name })
            onItemSelectedListener = SelectEmailLambda(this@UsosMailSendMessageToUnitFragment, selectedFacultyCategories)
        }
        // With categories A and B, the recipient starts as A's email; an empty list gives null.
        recipientEmail = selectedFacultyCategories.getOrNull(0)?.email
    }

         /**
          * Kept as one field so the same instance is added in createMainView and removed in
          * onDestroyView.
          */
         private val drawerListener = DrawerListener()
         private inner class DrawerListener : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) { }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }

        override fun onDrawerOpened(drawerView: View) { }

        // Clearing focus here stops the text fields from keeping input focus after the drawer is
        // closed.
        override fun onDrawerClosed(drawerView: View) {
            binding.etUmailSubject.clearFocus()
            binding.etUmailText.clearFocus()
        }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeetingDatesBinding.inflate(inflater, container, false)
        with(binding) {
            buttonAdd.setOnClickListener(ClickHandler(this@UsosMailSendMessageToUnitFragment))
        }
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.addDrawerListener(drawerListener)
        return binding.root as RelativeLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.removeDrawerListener(drawerListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_send -> {
                var validation = true
                binding.etUmailSubject.error = null
                binding.etUmailText.error = null

                // A missing editText or text counts as length 0, so it fails as empty.
                val subjectLength = binding.etUmailSubject.editText?.text?.length ?: 0
                if (subjectLength == 0) {
                    binding.etUmailSubject.error = context.getString(R.string.fragment_umail_validation_inputs)
                    binding.etUmailSubject.announceForAccessibility(context.getString(R.string.fragment_umail_validation_title_access))
                    validation = false
                }
                // A field with counterMaxLength 100 holding 101 characters fails here; no error
                // text is set for this case.
                val validationMaxLength = listOf(binding.etUmailSubject, binding.etUmailText).any {
                    (it.counterMaxLength < (it.editText?.text?.length ?: 0))
                }
                if (validationMaxLength) {
                    validation = false
                }

                val textLength = binding.etUmailText.editText?.text?.length ?: 0
                if (textLength == 0) {
                    binding.etUmailText.error = requireContext().getString(R.string.fragment_umail_validation_inputs)
                    binding.etUmailText.announceForAccessibility(requireContext().getString(R.string.fragment_umail_validation_text_access))
                    validation = false
                }

                // Every check runs before the return, so all problems are flagged at once.
                if (recipientEmail == null) {
                    showSnackbarForResource(view, R.string.fragment_umail_validation_no_recipient)
                    validation = false
                }
                // Returning true marks the item as handled even when nothing is sent.
                if (!validation) {
                    Toast.makeText(context, context.getString(R.string.fragment_umail_validation_toast), Toast.LENGTH_LONG).show()
                    return true
                }
                val relativeLayout = binding.root as RelativeLayout
                relativeLayout.hideKeyboard()
                // The overlay is shown before the coroutine starts.
                binding.sendingLayout.visibility = RelativeLayout.VISIBLE

                CommonUtils.lifecycleCoroutineScope(this).launch { SendMailCoroutine(this@UsosMailSendMessageToUnitFragment).send() }
            }
            else -> return false
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Forces the send action to be visible each time the menu is prepared.
        menu.findItem(R.id.action_send)?.isVisible = true
    }
}
