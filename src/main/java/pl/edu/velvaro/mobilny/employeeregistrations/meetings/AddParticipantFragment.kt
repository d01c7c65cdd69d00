/*
 * Lets an employee add a participant to a meeting date through a dialog, either a person picked
 * from USOS search results or a person outside USOS entered by name, surname, email and contact
 * data. createMainView resets the view model's search and selection state and wires the status
 * spinner, search box and listeners. bindModel then fills the reason spinner and the results list
 * from each search model it receives. The positive button checks the chosen mode, then launches a
 * coroutine that calls the matching sign-up API, shows a gendered success or error snackbar and
 * closes the dialog. Status, selected person and selected substantiation are kept in the shared
 * view model between these steps.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.format.getGenderString
import app.util.GenderedStringRes
import app.util.hideKeyboard
import app.util.showSnackbarWithDefaults

import employee.meetings.ui.FocusListener
import employee.meetings.ui.ParticipantSelectionHandler
import employee.meetings.ui.ParticipantsAdapter2
import employee.meetings.ui.UsosParticipantsSearchModel as ParticipantsSearchModel
import employee.meetings.ui.SubstantiationSelector

import app.base.usosViewModel
import app.animation.ClickHandler
import app.calendar.CheckedChangeHandler

import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingAddParticipantBinding as SettingsFormBinding

import app.cache.UserModel

import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.usosapi.signUpSpecificUserForMeeting
import pl.edu.velvaro.mobilny.usosapi.meetingSignUpForMeetingNonUsosPerson
import pl.lodz.uni.musos.R
import kotlin.coroutines.cancellation.CancellationException

/**
 * The view model class passed to the base constructor holds the status, selectedPerson,
 * selectedSubstantiation and filterText that the handlers below read and write.
 */
class AddParticipantFragment() : UsosDialogFragment<AddParticipantViewModel, ParticipantsSearchModel>(AddParticipantViewModel::class) {

    /**
     * Assigned in createMainView; every handler and both coroutines read it, so none of them may
     * run before that call.
     */
    lateinit var binding: SettingsFormBinding

    /**
     * Only hides the keyboard and returns true, unlike the positive button, which always returns
     * false and closes the dialog itself through dismiss.
     */
    override fun onNegativeButtonClick(): Boolean {
        binding.root.hideKeyboard()
        return true
    }

    override fun onPositiveButtonClick(): Boolean {

        // USOS mode needs a person chosen from the search results; without one, a gendered
        // validation text is shown and no request is sent.
        if(binding.radioPersonFromUsos.isChecked) {

            if(viewModel.selectedPerson == null) {
                binding.textViewError.text = getGenderString(requireContext(), UserModel.getUserModel()!!, NO_USOS_USER_VALIDATION_MESSAGE)
                binding.textViewError.visibility = View.VISIBLE
            } else {
                binding.textViewError.visibility = View.GONE
                // The leading "no reason" entry built in bindModel carries NO_SUBSTANTIATION_ID,
                // so picking it sends null; any other entry sends its own id.
                val substantiationId = (viewModel.selectedSubstantiation?.id)?.takeIf { it != NO_SUBSTANTIATION_ID }
                lifecycleScope.launchWhenCreated {
                    // runCatching turns any failure but cancellation into the error snackbar, so
                    // the dialog still closes afterwards. A null status makes the !! inside throw, and that also
                    // ends up as the error message.
                    val result = runCatching {
                        // The comment field is sent only when it has non-whitespace text: "  "
                        // becomes null, while " ok" is sent as typed.
                        signUpSpecificUserForMeeting(
                            viewModel.selectedPerson!!,
                            viewModel.meetingDate.id,
                            viewModel.status!!.apiValue,
                            substantiationId,
                            binding.meetingReasonComment.editText?.text?.toString()?.takeIf { it.isNotBlank() }
                        )
                    }.onFailure { if (it is CancellationException) throw it }
                    // A failure yields the generic error string. A success picks the main-list or
                    // waiting-list message by status, and any other status gives null, which skips
                    // the snackbar.
                    val message = if (result.exceptionOrNull() == null) {
                        when (viewModel.status) {
                        Status.ACCEPTED -> getGenderString(requireContext(), UserModel.getUserModel()!!, MAIN_LIST_SUCCESS_MESSAGE)
                        Status.WAITING -> getGenderString(requireContext(), UserModel.getUserModel()!!, WAITING_LIST_SUCCESS_MESSAGE)
                        else -> null
                        }
                    } else {
                        requireContext().getString(R.string.fragment_employee_meeting_adding_participant_error_message)
                    }
                    if (message != null) {
                        binding.root.showSnackbarWithDefaults(message)
                    }
                    // Runs after success and failure alike. It builds the participants view model
                    // from this dialog's MEETING_DATE and MEETING arguments and deletes its cache
                    // file, so that list is not rebuilt from the cached file.
                    usosViewModel(
                        MeetingParticipantsViewModel::class,
                        bundleOf(
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to arguments?.get("MEETING_DATE"),
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to arguments?.get("MEETING")
                        )
                    ).deleteCacheFile()
                    // The dismiss happens inside the coroutine, only after the request has
                    // finished.
                    dialog?.dismiss()
                    binding.root.hideKeyboard()
                }
            }
        }

        // Checked separately from the USOS branch. In this mode, validation runs in three passes,
        // and any failure returns false before a request starts.
        if(binding.radioPersonNotFromUsos.isChecked) {

        // Clears errors from earlier attempts, so only fields that fail this attempt are marked.
        listOf(binding.nameEditText, binding.lastNameEditText).forEach { input ->
            input.error = null
            }

        // Name and surname are required. The first blank one gets the field error and the shared
        // message, and the loop returns at once, so with both blank only the name field is marked.
        listOf(binding.nameEditText, binding.lastNameEditText)
            .forEach { input ->
                if (input.editText?.text.isNullOrBlank()) {
                    input.error = requireContext().getString(R.string.fragment_umail_validation_inputs)
                    binding.textViewError.text = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_name_surname_validation_text)
                    return false
                }
            }

        // Each of the four fields is compared with its own counter limit: with a limit of 50, 51
        // characters fails and 50 passes. A missing EditText counts as length 0.
        listOf(binding.nameEditText, binding.lastNameEditText, binding.emailEditText, binding.contactDataEditText)
            .forEach { input ->
                val textLength = input.editText?.text?.length ?: 0
                val maxLength = input.counterMaxLength
                if (textLength > maxLength) {
                    binding.textViewError.text = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_too_long_fields_validation_text)
                    return false
                }
            }

        // Same mapping as in USOS mode: the "no reason" entry becomes null.
        val substantiationId = (viewModel.selectedSubstantiation?.id)?.takeIf { it != NO_SUBSTANTIATION_ID }

        lifecycleScope.launchWhenStarted {
            // Unlike the USOS path, the meeting date id comes from the current model in
            // modelLiveData, and the request starts under launchWhenStarted. The field texts, that
            // model and the status are forced non-null inside runCatching, so a null among them
            // surfaces as the error snackbar.
            val result = runCatching {
                meetingSignUpForMeetingNonUsosPerson(
                    viewModel.modelLiveData.value!!.meetingDate.id,
                    binding.nameEditText.editText?.text?.toString()!!,
                    binding.lastNameEditText.editText?.text?.toString()!!,
                    viewModel.status!!.apiValue,
                    binding.emailEditText.editText?.text?.toString()!!,
                    binding.contactDataEditText.editText?.text?.toString()!!,
                    substantiationId,
                    binding.meetingReasonComment.editText?.text?.toString()?.takeIf { it.isNotBlank() }
                )
            }.onFailure { if (it is CancellationException) throw it }
            val message = if (result.exceptionOrNull() == null) {
                when (viewModel.status) {
                    Status.ACCEPTED -> getGenderString(requireContext(), UserModel.getUserModel()!!, MAIN_LIST_SUCCESS_MESSAGE)
                    Status.WAITING -> getGenderString(requireContext(), UserModel.getUserModel()!!, WAITING_LIST_SUCCESS_MESSAGE)
                    else -> null
                }
            } else {
                requireContext().getString(R.string.fragment_employee_meeting_adding_participant_error_message)
            }
            if (message != null) {
                binding.root.showSnackbarWithDefaults(message)
            }
            binding.root.hideKeyboard()
            dialog?.dismiss()
        }
        }
        // Always false; both modes close the dialog from their coroutines.
        return false
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding = SettingsFormBinding.inflate(inflater, container, false)

        // Resets state left in the view model, so the dialog opens with an empty search, no
        // person, no reason and status ACCEPTED, which matches the first spinner item. The model
        // cache file is deleted too.
        viewModel.filterText = ""
        viewModel.selectedPerson = null
        viewModel.status = Status.ACCEPTED
        viewModel.selectedSubstantiation = null
        viewModel.deleteCacheFile()


            with(binding.statusSpinner) {
                // Items are listed as ACCEPTED, WAITING, so positions 0 and 1 map back to them
                // below. Any other position sets status to null, which makes the !! at submission
                // throw.
                setItems(listOf(Status.ACCEPTED, Status.WAITING).map { Status.run { it.description } })
                onItemSelectedListener = { position -> viewModel.status = when(position){
                        0 -> Status.ACCEPTED
                        1 -> Status.WAITING
                        else -> null
                }}
            }

        binding.meetingDetailsDataGroup.visibility = View.GONE

        binding.searchResultsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // For example, "ab" drops the adapter and leaves filterText as it was, while "abc"
            // shows the progress bar and sets filterText to "abc".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Searching starts only after more than two characters
                if(s.toString().length>2){
                binding.progressBar.visibility = View.VISIBLE
                viewModel.filterText= s.toString()



                }else{
                    binding.searchResultsRecyclerView.adapter = null
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.searchEditText.onFocusChangeListener = FocusListener(this)

        binding.imageButtonSearch.setOnClickListener(ClickHandler(this))

        binding.personTypeRadioGroup.setOnCheckedChangeListener(CheckedChangeHandler(this)
        )


        return binding.root
    }

    /**
     * Called with each new search model. It rebuilds the reason spinner and the results adapter
     * from that model and hides the progress bar that onTextChanged showed.
     */
    override fun bindModel(model: ParticipantsSearchModel) {

        with(binding.meetingReasonSpinner) {
            val noReason = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_no_reason)
            // First entry stands for "no reason given"
            val items =       listOf(Substantiation(
                apiId = ApiField(NO_SUBSTANTIATION_ID),
                apiName =       ApiField(LangDict(noReason, noReason))  ,
                        apiMessage =    ApiField.EMPTY
            )) + model.substantiations
            // The spinner names and SubstantiationSelector share the same items list, so position
            // 0 is the "no reason" entry and model.substantiations follow from position 1 on.
            setItems(items.map { it.name })
            onItemSelectedListener = SubstantiationSelector(this@AddParticipantFragment, items)
            visibility = View.GONE
        }

        binding.searchResultsRecyclerView.adapter= ParticipantsAdapter2(requireContext(),model.participants,
            ParticipantSelectionHandler(this@AddParticipantFragment)
        )

        binding.searchResultsRecyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        // Shown only when a search was made and nothing was found
       binding.noParticipantsFoundTextView.visibility = if (model.participants.isEmpty() && viewModel.filterText.isNotEmpty()) View.VISIBLE else View.GONE

    }

    companion object {
        /**
         * Id of the "no reason" entry added in bindModel; both submit paths turn it into null.
         */
        private const val NO_SUBSTANTIATION_ID = "-13"
        /**
         * Each message is a male/female resource pair. getGenderString picks one using the current
         * UserModel, which is forced non-null wherever these are used.
         */
        val NO_USOS_USER_VALIDATION_MESSAGE = GenderedStringRes(
            R.string.fragment_employee_meeting_adding_participant_no_usos_user_selected_validation_text_male,
            R.string.fragment_employee_meeting_adding_participant_no_usos_user_selected_validation_text_female
        )
        val MAIN_LIST_SUCCESS_MESSAGE = GenderedStringRes(
            R.string.fragment_employee_meeting_adding_participant_main_list_success_message_male,
            R.string.fragment_employee_meeting_adding_participant_main_list_success_message_female
        )
        val WAITING_LIST_SUCCESS_MESSAGE = GenderedStringRes(
            R.string.fragment_employee_meeting_adding_participant_waiting_list_success_message_male,
            R.string.fragment_employee_meeting_adding_participant_waiting_list_success_message_female
        )
    }
}
