/*
 * Composes and sends a mail message to course groups, custom groups or a single user.
 * createMainView reads the fragment arguments, either one user or one reply group, and decides
 * which address controls are shown. bindData then fills the form from the view model's
 * UsosMailModel: it turns a reply group into a selected group id, clears selections in single-user
 * mode, or lists the selected groups. The send menu action validates the form, builds recipient
 * strings, shows a sending overlay and launches SendMailAction, and handleSendResult hides the
 * overlay and reports the outcome. A drawer listener, added when the view is created and removed
 * when it is destroyed, clears focus from the text fields.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import ui.list.SelectableMailAdapter
import app.base.TimestampedModel
import coroutines.lifecycleCoroutineScope
import databinding.FragmentUmailSendPageBinding
import app.format.GroupHelper
import grades.IgnoreBundleAction
import grades.SendMailAction
import app.groups2.GroupModel
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.animation.ClickHandler
import umail.model.UserUsosMailModel
import umail.model.UsosMailModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.lodz.uni.musos.R
import java.net.URLEncoder
import kotlinx.coroutines.launch
import app.util.hideKeyboard
import app.util.showSnackbar
import app.util.showSnackbarResourceWithDefaults

class UsosMailSendMessageFragment : UsosFragment<UsosMailViewModel, UsosMailModel>(UsosMailViewModel::class) {
    override val navItemId: Int get() {
        return R.id.nav_usos_mail
    }

    override fun getTitleRes(): Int {
        return R.string.fragment_umail_title
    }

    /**
     * Group passed under "UMAIL_GROUP". bindData uses it once and then sets it to null, so later
     * bindData calls take the normal branch.
     */
    private var replyArgs: GroupModel? = null
    /**
     * User passed under "UMAIL_USER". When set, group selection is hidden, and this value alone
     * satisfies the recipient check in the send action.
     */
    var singleUser: UserUsosMailModel? = null

    lateinit var binding: FragmentUmailSendPageBinding


    /**
     * Handles only action_send and returns true for it whether or not the input is valid. Any
     * other item returns false so it can be handled elsewhere.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId
        if (menuItemId == R.id.action_send) {
            var inputValid = true
            var onlyTeachers = false
            var onlyParticipant = false
            // Errors are reset first, so each press shows only the failures of the current input.
            binding.umailChbxLectuer.error = null
            binding.umailChbxParticipant.error = null
            binding.etUmailSubject.error = null
            binding.etUmailText.error = null

            // Validate that at least one recipient type is selected
            if (binding.addressHeader.isVisible && (!binding.umailChbxLectuer.isChecked && !binding.umailChbxParticipant.isChecked)) {
                inputValid = false
                binding.umailChbxLectuer.error =
                    context.getString(R.string.fragment_umail_validation_checkbox)
                binding.umailChbxParticipant.error =
                    context.getString(R.string.fragment_umail_validation_checkbox)
                binding.umailChbxLectuer.announceForAccessibility(context.getString(R.string.fragment_umail_validation_lecturers_participants_access))
            } else {
                if (binding.umailChbxLectuer.isChecked) {
                    onlyTeachers = true
                }
                if (binding.umailChbxParticipant.isChecked) {
                    onlyParticipant = true
                }
            }

            // Validate that the subject is filled
            if (binding.etUmailSubject.editText?.text != null && binding.etUmailSubject.editText?.text.toString()
                    .isEmpty()
            ) {
                inputValid = false
                binding.etUmailSubject.error =
                    context.getString(R.string.fragment_umail_validation_inputs)
                binding.etUmailSubject.announceForAccessibility(context.getString(R.string.fragment_umail_validation_title_access))
            }


            // Validate that inputs are not exceeding character limit
            val allOverLimit = listOf(
                binding.etUmailSubject,
                binding.etUmailText
            ).any { it.counterMaxLength < it.editText?.text?.length ?: 0 }
            if (allOverLimit) {
                inputValid = false
            }


            // Validate that the text is filled
            if (binding.etUmailText.editText?.text != null && binding.etUmailText.editText?.text.toString()
                    .isEmpty()
            ) {
                inputValid = false
                binding.etUmailText.error = context.getString(R.string.fragment_umail_validation_inputs)
                binding.etUmailText.announceForAccessibility(context.getString(R.string.fragment_umail_validation_text_access))
            }


            //check if chips exits
            val model = viewModel.modelLiveData.value
            // At least one selected group id is needed unless a single user was passed as the
            // recipient.
            if ((model?.selectedGroupIds.isNullOrEmpty()) && singleUser == null) {
                inputValid = false
                showSnackbarResourceWithDefaults(view, R.string.fragment_umail_validation_no_recipient)
            }


            if (inputValid) {
                // Custom groups are split off from the plain group ids. For example, selected ids
                // ["A", "C1"] with a custom group "C1" give correctedSelectedGroups ["A"] and the
                // custom list ["C1"].
                val selectedGroups = viewModel.modelLiveData.value!!.selectedGroupIds
                val selectedCustomGroups = viewModel.modelLiveData.value!!.customUserGroups

                val customGroupsOnly =
                    selectedCustomGroups.filter { selectedGroups.contains(it.id) }
                val correctedSelectedGroups = selectedGroups.subtract(customGroupsOnly.map { it.id }).toList()


                // Each plain group id gets a role suffix per checked box. With both boxes checked,
                // ["A"] becomes ["ALecturers()", "AParticipants()"]. In single-user mode both
                // flags are false, so recipients stays empty.
                var recipients = when (onlyTeachers) {
                    true -> correctedSelectedGroups.map { "${it}Lecturers()" }
                    else -> listOf()
                }

                recipients = recipients.plus(
                    when (onlyParticipant) {
                        true -> correctedSelectedGroups.map { "${it}Participants()" }
                        else -> listOf()
                    }
                )
                // The keyboard is hidden and the overlay shown before the send starts.
                // handleSendResult hides the overlay again.
                hideKeyboard(binding.root)

                binding.sendingLayout.visibility = View.VISIBLE

                // The role-suffixed recipients and the custom group ids are passed to
                // SendMailAction as separate arguments.
                lifecycleCoroutineScope(this).launch { SendMailAction(this@UsosMailSendMessageFragment, recipients, customGroupsOnly.map { it.id })() }



            } else {
                // Field errors and announcements are set above, and this toast adds a general
                // notice on any failed check.
                Toast.makeText(activity, context.getString(R.string.fragment_umail_validation_toast), Toast.LENGTH_LONG).show()
            }


            return true
        }
        return false

    }

    /**
     * The send action is made visible whenever the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_send)?.isVisible = true
    }


    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_umail_send_page, container, false)

        binding = FragmentUmailSendPageBinding.bind(root)

        binding.buttonAdd.setOnClickListener(ClickHandler(this))

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The list stays without an adapter until bindData supplies one in the normal compose
        // mode.
        binding.recyclerView.setAdapter(null);

        // Both arguments are read as Serializable and cast safely, so a missing or wrongly typed
        // value becomes null.
        singleUser = arguments?.getSerializable("UMAIL_USER") as? UserUsosMailModel
        replyArgs = arguments?.getSerializable("UMAIL_GROUP") as? GroupModel

        activity?.let { fragmentActivity ->
            fragmentActivity.findViewById<DrawerLayout>(R.id.drawer_layout)?.let { drawerLayout ->
                drawerLayout.addDrawerListener(drawerListener)
            }
        }

        // A reply group takes priority over a single user. Without either, the user picks groups
        // with the add button.
        if (replyArgs != null) {
            binding.buttonAdd.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        } else if (singleUser != null) {
            // Name prefilled and not accessible
            binding.userTextView.text = singleUser?.name ?: ""
            binding.userTextView.visibility = View.VISIBLE
            // button can't be clicked
            binding.buttonAdd.visibility = View.INVISIBLE
            // chipgroups can't be seen
            binding.addressHeader.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.userTextView.visibility = View.INVISIBLE
            binding.buttonAdd.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        }



        return binding.root
    }


    /**
     * Only closing the drawer matters here: it clears focus from both text fields, and the other
     * callbacks do nothing.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerClosed(drawerView: View) {
            binding.etUmailSubject.clearFocus()
            binding.etUmailText.clearFocus()

        }

        override fun onDrawerStateChanged(newState: Int) {

        }
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

        }

        override fun onDrawerOpened(drawerView: View) {

        }
    }

    /**
     * Removes the listener added in createMainView, so the activity's drawer does not keep this
     * fragment's listener after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { fragmentActivity ->
            fragmentActivity.findViewById<DrawerLayout>(R.id.drawer_layout)?.let { drawerLayout ->
                drawerLayout.removeDrawerListener(drawerListener)
            }
        }
    }


    override fun bindData(data: UsosMailModel) {
        data as UsosMailModel
        if (replyArgs == null) {
            // In single-user mode, group selections are cleared, but setItems is called only when
            // something is actually selected.
            if (singleUser != null) {
                // model chips clear
                if (data.selectedGroupIds.isNotEmpty())
                    viewModel.setItems(listOf())
            } else {
                // Saved content and subject are copied into the fields only when non-empty, so an
                // empty saved value never wipes typed text.
                if (!data.messageModel?.content.isNullOrEmpty()) {
                    binding.etUmailText.editText?.setText(data.messageModel?.content)
                }

                if (!data.messageModel?.subject.isNullOrEmpty()) {
                    binding.etUmailSubject.editText?.setText(data.messageModel?.subject)
                }

                // Of the built items, only ContentItems whose "UMAIL_ID" argument is among the
                // selected ids are listed. The adapter is created with selection disabled and
                // IgnoreBundleAction.
                val items = GroupHelper.buildGroupItems(data, context)

                val itemsFull: MutableList<ListItem> = mutableListOf()

                for (item in items) {
                    if (item is ContentItem) {
                        if (data.selectedGroupIds.contains(item.arguments.getString("UMAIL_ID"))) itemsFull.add(
                            item
                        )
                    }
                }

                binding.recyclerView.setAdapter(
                    SelectableMailAdapter(
                        context,
                        showTermId = true,
                        stableIds = false,
                        selectionEnabled = false,
                        itemsFull,
                        ArrayList(),
                        IgnoreBundleAction
                    )
                )
            }


        } else {
            // Select the group passed in the arguments as recipient
            val termId = URLEncoder.encode(replyArgs!!.termId, "UTF-8")
            // Term, course and class type are URL-encoded as UTF-8, but the group number is
            // inserted as is. For example, term "T 1", course "C1", class type "LAB" and group 2
            // give ".Umail()Terms(T+1)Courses(C1)Groups(LAB,2)".
            val courseId = URLEncoder.encode(replyArgs!!.courseId, "UTF-8")
            val classtypeID = URLEncoder.encode(replyArgs!!.classTypeId, "UTF-8")
            var groupId =
                ".Umail()Terms($termId)Courses($courseId)Groups($classtypeID,${replyArgs!!.groupNumber})"

            // replyArgs is cleared before setItems, so the reply group is converted only once.
            replyArgs = null
            viewModel.setItems(listOf(groupId))
        }
    }

    companion object {
        @JvmStatic
        fun handleSendResult(
            fragment: UsosMailSendMessageFragment,
            response: UmailSendMessageResponse
        ) {
            // A null or empty messageId counts as a failed send. The overlay is hidden in both
            // branches.
            if (response.messageId.isNullOrEmpty()) {
                fragment.binding.sendingLayout.visibility = View.GONE
                showSnackbarResourceWithDefaults(
                    fragment.binding.root, R.string.fragment_umail_send_fail,
                )
            } else {
                fragment.binding.sendingLayout.visibility = View.GONE
                // On success, the fragment navigates back, reloads the view model's model into its
                // live data and shows a success snackbar.
                fragment.activity?.onBackPressed()
                fragment.viewModel.loadModel(fragment.viewModel.modelLiveData)

                showSnackbar(
                    fragment.binding.root,
                    fragment.context.getString(R.string.fragment_umail_send_success),
                    0
                )
            }

        }

    }
}
