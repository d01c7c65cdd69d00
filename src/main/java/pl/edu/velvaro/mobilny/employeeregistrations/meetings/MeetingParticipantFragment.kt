/*
 * Shows a meeting participant's profile: a person card with an optional mail action, a list of the
 * student's study programmes, and editable public and private notes. createMainView inflates the
 * layout and stores its binding, and bindData reads that binding, so createMainView must run
 * first. bindData fills every section from the model and attaches the listeners. Deleting and
 * saving notes are handed to MeetingNoteClickListener instances that receive this fragment, the
 * model and an integer flag. showDeleteNoteDialog builds the confirmation dialog, whose delete
 * button passes the note id and type to NoteRemoveListener.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.squareup.picasso.Picasso
import app.format.getLocalizedString as formatName
import app.cache.UserModel
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDeleteNoteBinding as ItemHeaderBinding
import pl.lodz.uni.musos.databinding.RegistrationsMeetingParticipantProfileBinding as PersonFormBinding
import employee.meetings.ui.DialogCancelListener
import employee.meetings.ui.MeetingNoteClickListener
import employee.meetings.ui.MeetingParticipantModel
import employee.meetings.ui.MeetingParticipantTextWatcher
import employee.meetings.ui.NoteRemoveListener
import employee.meetings.ui.OpenUserDisplayLambda
import employee.meetings.ui.SendParticipantEmailLambda
import pl.lodz.uni.musos.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus

class MeetingParticipantFragment :
        UsosFragment<MeetingParticipantViewModel, MeetingParticipantModel>(
                MeetingParticipantViewModel::class) {
    companion object {
        /**
         * Flag given to the public-note delete listener; the private-note delete button passes the
         * literal 1 and the save button passes 2.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set only in createMainView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PersonFormBinding
    override fun getTitleRes(): Int = R.string.fragment_meeting_registrations_title
    override val navItemId: Int = R.id.nav_employee_registrations


    override fun createMainView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
                R.layout.registrations_meeting_participant_profile,
                container,
                false
        )
        // The layout is inflated with attachToRoot false, so it becomes a child of container only
        // through this call; a null container throws NullPointerException here.
        container!!.addView(view)
        binding = PersonFormBinding.bind(view)
        return binding.root
    }

    override fun bindData(
            model: MeetingParticipantModel
    ) {
        val participant = model.participantUser

        binding.personView.apply {
            val userModel = participant.user?.let { UserModel.fromUser(it) }
            // Requires participant.user to be non-null; otherwise the let yields null and the !!
            // throws.
            bindUser(userModel!!)
            // The mail button shows only when both hold: SEND_EMAIL is among the lecturer's
            // allowed actions and the email is neither null nor blank.
            val isMailVisible =
                    (participant.lecturerActions.contains(Action.SEND_EMAIL)
                            && !participant.email.isNullOrBlank())
            isUserMailVisible = isMailVisible
            setOnPersonClickListener { user -> user?.let(OpenUserDisplayLambda(this@MeetingParticipantFragment)) }
            setOnMailClickListener { user -> user?.let(
                    SendParticipantEmailLambda(
                            participant,
                            this,
                            this@MeetingParticipantFragment
                    )
            ) }
        }
        // Clearing first stops a repeated bindData call from stacking duplicate programme rows.
        binding.layoutStudiesContainer.removeAllViews()
        val studentProgrammes = model.student?.studentProgrammes
        // The studies section is hidden when the programme list is null or empty.
        binding.layoutStudies.visibility =
                if (studentProgrammes != null && studentProgrammes.isNotEmpty()) View.VISIBLE else View.GONE
        studentProgrammes?.forEach {
            val inflater = LayoutInflater.from(requireContext())
            val container = inflater.inflate(
                    R.layout.fragment_user_info_faculties,
                    binding.layoutStudiesContainer,
                    false
            )

            val primaryText = container.findViewById<TextView>(R.id.textViewPrimary)
            val secondaryText = container.findViewById<TextView>(R.id.textViewSecondary)
            primaryText.text = it.programme?.name.formatName()
            // listOfNotNull drops a missing status or admission date, and joinToString separates
            // the rest with ", ". For example, ACTIVE plus an admission date gives "<active text>,
            // <admission text>", and neither gives an empty line.
            secondaryText.text = listOfNotNull(
                    when (it.status) {
                        null -> null
                        ProgrammeStatus.ACTIVE -> getString(R.string.fragment_user_active_student)
                        ProgrammeStatus.CANCELLED -> getString(R.string.fragment_user_study_cancelled)
                        ProgrammeStatus.GRADUATED_BEFORE_DIPLOMA -> getString(
                                R.string.fragment_user_before_diploma
                        )
                        ProgrammeStatus.GRADUATED_DIPLOMA -> getString(R.string.fragment_user_graduated)
                        // Both graduated-with-diploma and end-of-study statuses show the same
                        // graduated text.
                        ProgrammeStatus.GRADUATED_END_OF_STUDY -> getString(R.string.fragment_user_graduated)
                    },
                    it.admissionDate?.let { admissionDate ->
                        getString(R.string.fragment_user_study_admission, admissionDate)
                    }
            ).joinToString()
            container.findViewById<ImageView>(R.id.imageViewFaculty).apply {
                // The faculty logo is loaded only when a 50x50 photo URL exists; otherwise the
                // image is removed from the layout.
                if (it.programme?.faculty?.logoUrls?.photo50x50 != null) {
                    visibility = View.VISIBLE
                    Picasso.get()
                            .load(it.programme?.faculty?.logoUrls?.photo50x50)
                            .into(this)
                } else {
                    visibility = View.GONE
                }
            }

            binding.layoutStudiesContainer.addView(container)
        }
        val privateNote =
                model.privateNote?.privateNote
        val publicNote =
                model.publicNote?.publicNote
        // A null note is shown as empty text, and EDITABLE keeps the field's buffer editable.
        binding.publicNote.editText?.setText(
                publicNote ?: "",
                TextView.BufferType.EDITABLE
        )
        // INVISIBLE hides the delete button but keeps its space, so the layout does not shift when
        // a note is absent or empty.
        binding.imageButtonDeletePublicNote.visibility =
                if(publicNote.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        binding.privateNote.editText?.setText(
                privateNote ?: "",
                TextView.BufferType.EDITABLE
        )
        binding.imageButtonDeletePrivateNote.visibility =
                if(privateNote.isNullOrEmpty()) View.INVISIBLE else  View.VISIBLE

        binding.imageButtonDeletePublicNote.setOnClickListener(
                MeetingNoteClickListener(
                        this@MeetingParticipantFragment,
                        model, DEFAULT_FLAG
                )
        )

        binding.imageButtonDeletePrivateNote.setOnClickListener(
                MeetingNoteClickListener(
                        this@MeetingParticipantFragment,
                        model, 1
                )
        )
        binding.save.setOnClickListener(MeetingNoteClickListener(this@MeetingParticipantFragment, model, 2))
        // The save button starts hidden on every bind.
        binding.save.visibility = View.GONE
        for (layout in listOf(binding.publicNote, binding.privateNote)) {
            // Each field gets its own watcher, built from this fragment and the note texts as they
            // were bound.
            layout.editText?.addTextChangedListener(MeetingParticipantTextWatcher(this@MeetingParticipantFragment, publicNote,  privateNote))
        }

    }

    /**
     * Asks for confirmation before a note is deleted; nothing is removed until the user presses
     * the delete button.
     */
    fun showDeleteNoteDialog(noteId: String, type: NoteType) {
        val rawDialogView =
                LayoutInflater.from(requireContext()).inflate(R.layout.registrations_meeting_delete_note, null, false)
        val binding = ItemHeaderBinding.bind(rawDialogView)

        // The when covers both NoteType values, so every type gets its matching title.
        when (type) {
            NoteType.PUBLIC -> binding.titleText.text = getString(R.string.fragment_meeting_participant_delete_note_are_you_sure_public_note)
            NoteType.PRIVATE -> binding.titleText.text = getString(R.string.fragment_meeting_participant_delete_note_are_you_sure_private_note)
        }

        val builder = AlertDialog
                .Builder(requireContext())

        builder.setView(binding.root)
        builder.setNegativeButton(R.string.popup_cancel_button_label, DialogCancelListener)
        // The listener is given the note id and type; the negative button passes
        // DialogCancelListener instead.
        builder.setPositiveButton(R.string.popup_delete_button_label, NoteRemoveListener(this, noteId, type))
        builder.create().show()

    }
}
