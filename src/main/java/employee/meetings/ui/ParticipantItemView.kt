/*
 * Binds one meeting participant to a row showing name, avatar, title line and action buttons.
 * setItemViewData fills every widget, using external name fields or a UserModel built from the
 * participant's user. An initials badge tinted with a per-user colour is shown first, and a
 * Picasso photo replaces it only after a successful load. Each button gets a
 * ParticipantClickListener holding this view, the participant and an index, from 0 for accept to 3
 * for rejection reason. Because setOnClickListener is overridden, row clicks go to the inner
 * container.
 */
package employee.meetings.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.format.UserColorUtils
import app.format.getGenderString
import app.format.getGenderStringFormatted
import app.format.resolveThemeData
import app.util.GenderedStringRes
import app.util.setSelectableBackground
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantsItemBinding
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.lodz.uni.musos.R

class ParticipantItemView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributes, defStyleAttr) {
    /**
     * The layout is inflated straight into this view (attach is true), so the binding's root is a
     * child of this RelativeLayout.
     */
    private val binding = RegistrationsEmployeeMeetingParticipantsItemBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )
    /**
     * Starts as a no-op, so a handler that is never assigned does nothing when invoked.
     */
    var onRejectionReasonClickHandler: (String, String) -> Unit = { _, _ -> }

    var onAcceptParticipantClickHandler: (Bundle) -> Unit = { _ -> }
    var onRejectParticipantClickHandler: (Bundle) -> Unit = { _ -> }
    var onSendEmailClickHandler: (Bundle) -> Unit = { _ -> }

    init {
        // Gives the inner container the touch feedback, and setOnClickListener below routes row
        // clicks to that same container.
        binding.mainContainer.setSelectableBackground(context, true)
    }

    @SuppressLint("SetTextI18n")
    fun setItemViewData(participant: MeetingParticipant) {
        // Cancels any earlier load on this image view, so a late callback from a previous bind
        // cannot show an old photo here.
        Picasso.get().cancelRequest(binding.circleImageViewUser)
        val titleViewBackground = binding.textViewAvatar.background as GradientDrawable
        // Mutating keeps setColor from recolouring other views that share this drawable's state.
        titleViewBackground.mutate()
        if (participant.isExternal) {
            // Puts the last name before the first name, and nulls are dropped without adding a
            // separator.
            binding.textViewUserName.text = listOfNotNull(
                participant.externalLastName,
                participant.externalFirstName
            ).joinToString(" ")
            // Takes the first letter of the first name, then of the last name, with '?' for a
            // missing name; first name "Ann" and no last name gives "A?".
            binding.textViewAvatar.text = buildString {
                append(participant.externalFirstName?.firstOrNull() ?: '?')
                append(participant.externalLastName?.firstOrNull() ?: '?')
            }
            binding.circleImageViewUser.visibility = View.INVISIBLE
            binding.textViewAvatar.visibility = View.VISIBLE
            titleViewBackground.setColor(
                resolveThemeData(context, R.attr.blueAccent)
            )
            binding.textViewAvatar.background = titleViewBackground
            binding.textViewUserTitle.visibility = View.GONE
        } else {
            // A participant that is not external must carry a user here, or this throws.
            val userModel = UserModel.fromUser(participant.user!!)
            binding.textViewUserName.text = listOfNotNull(
                userModel.lastName,
                userModel.firstName
            ).joinToString(" ")
            // The initials badge is visible until a photo load succeeds, and stays visible if
            // there is no photo.
            binding.circleImageViewUser.visibility = View.INVISIBLE
            binding.textViewAvatar.visibility = View.VISIBLE
            binding.textViewAvatar.text = userModel.initials()
            titleViewBackground.setColor(UserColorUtils.userColor(participant.user?.id, context))
            binding.textViewAvatar.background = titleViewBackground

            // Placeholder photos are skipped so the initials stay visible
            userModel.photos?.photo50x50?.let { photoUrl ->
                if (photoUrl.contains("blank-").not()) {
                    Picasso.get()
                        .load(photoUrl)
                        .noFade()
                        .resize(40, 40)
                        .into(
                            binding.circleImageViewUser,
                            object : Callback {
                                override fun onSuccess() {
                                    binding.textViewAvatar.visibility = INVISIBLE
                                    binding.circleImageViewUser.visibility = VISIBLE
                                }

                                // On failure the initials badge simply stays visible.
                                override fun onError(e: Exception) {}
                            }
                        )
                }
            }
            // A full title wins. Otherwise studentStatus 2 picks a gendered label, formatted with
            // the student number when one is present. Any other case leaves the text empty.
            binding.textViewUserTitle.text = when {
                !userModel.titles?.getFullTitle().isNullOrBlank() -> userModel.titles?.getFullTitle()
                userModel.studentStatus == 2 && !userModel.studentNumber.isNullOrBlank() -> getGenderStringFormatted(context,
                    userModel,
                    studentRoleLabelsWithNumber,
                    userModel.studentNumber
                )

                userModel.studentStatus == 2 -> getGenderString(context, userModel, studentRoleLabels)
                else -> ""
            }
            // A blank title hides the line so it takes no space.
            binding.textViewUserTitle.visibility = if (binding.textViewUserTitle.text.isNotBlank()) View.VISIBLE else GONE
        }
        // Visibility follows lecturerActions, and each listener is attached even when its button
        // is hidden.
        with(participant.lecturerActions) {
            binding.imageButtonAccept.run {
                visibility = if (contains(Action.ACCEPT)) {
                    View.VISIBLE
                } else {
                    GONE
                }
                setOnClickListener(ParticipantClickListener(this@ParticipantItemView, participant, 0))
            }
            binding.imageButtonReject.run {
                visibility = if (contains(Action.REJECT)) {
                    View.VISIBLE
                } else {
                    GONE
                }
                setOnClickListener(ParticipantClickListener(this@ParticipantItemView, participant, 1))
            }
            binding.imageButtonUserMail.run {
                visibility = if (contains(Action.SEND_EMAIL)) {
                    View.VISIBLE
                } else {
                    GONE
                }
                setOnClickListener(ParticipantClickListener(this@ParticipantItemView, participant, 2))
            }
            // This button depends on whether a rejection message exists, not on lecturerActions.
            binding.btnRejectionReason.run {
                visibility = if (participant.rejectionSubstantiationMessage.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                setOnClickListener(ParticipantClickListener(this@ParticipantItemView, participant, 3))
            }
        }
    }

    /**
     * Row clicks are handled by the inner container rather than by this layout itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.mainContainer.setOnClickListener(listener)
    }

    companion object {
        /**
         * Male and female string pairs, chosen per user by getGenderString and
         * getGenderStringFormatted.
         */
        private val studentRoleLabels = GenderedStringRes(
            R.string.student_male,
            R.string.student_female
        )
        private val studentRoleLabelsWithNumber = GenderedStringRes(
            R.string.student_male_with_number,
            R.string.student_female_with_number
        )
    }
}
