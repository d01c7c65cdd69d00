/*
 * Shows one course registration of a cart as a list row: name, code, gender-aware status text,
 * applicant counts, choice number and two images. setItemViewData fills every widget from a
 * CourseRegistrationDetails and picks the action icon from registration validity, whether a round
 * is active, the course's registration status and the user's status. Taps on the action or pin
 * image reach the assignable handlers as a Bundle holding the details. Row taps go to an overlay
 * view through the overridden setOnClickListener. The handlers are read at tap time, so they only
 * need assigning before the user taps; until then they do nothing.
 */
package app.courses.registration

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.cache.UserModel
import app.format.getGenderString
import app.format.getLocalizedString
import app.util.setSelectableBackground
import databinding.RegistrationsCoursesCartListItemBinding
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationStatus
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.lodz.uni.musos.R

class CourseCartItemView : FrameLayout {

    /**
     * Inflates the row layout without attaching it, adds it as the only child, then binds it;
     * binding has no initializer, so it must be assigned here.
     */
    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val view = (context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
                R.layout.registrations_courses_cart_list_item,
                this,
                false
        )
        addView(view)
        binding = RegistrationsCoursesCartListItemBinding.bind(view)
        binding.clickableOverlay.setSelectableBackground(context, true)
    }

    private val binding: RegistrationsCoursesCartListItemBinding

    /**
     * Set by setItemViewData and read by showRemoveCart's listener when tapped, so a tap sends the
     * details bound last.
     */
    var registrationDetails: CourseRegistrationDetails? = null

    /**
     * Both receive a Bundle with the details under SIGN_OFF_BUNDLE_KEY or PIN_BUNDLE_KEY.
     */
    var onSignOffButtonHandler: (Bundle) -> Unit = NoOpBundleHandlerAlt()
    var onPinClickHandler: (Bundle) -> Unit = NoOpBundleHandler()

    /**
     * The orange, green and inactive states turn clickability off but keep any listener;
     * setItemViewData removes the listener before choosing a state.
     */
    fun showOrangeCart() {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_orange_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_orange_24)
        binding.actionRegisterImage.isClickable = false
    }

    fun showGreenCart() {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_green_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_green_24dp)
        binding.actionRegisterImage.isClickable = false
    }

    fun showRemoveCart() {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_remove_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_remove_shopping_cart_24_red)
        // Android's setOnClickListener also makes the image clickable, undoing an isClickable =
        // false left by an earlier state.
        binding.actionRegisterImage.setOnClickListener {
            onSignOffButtonHandler(
                    bundleOf(SIGN_OFF_BUNDLE_KEY to registrationDetails)
            )
        }
    }

    fun showInactiveRemoveCart() {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_remove_cart_inactive)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_remove_shopping_cart_24_inactive)
        binding.actionRegisterImage.isClickable = false
    }

    /**
     * Installs row listeners on the overlay view instead of on this FrameLayout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.clickableOverlay.setOnClickListener(l)
    }

    fun setItemViewData(details: CourseRegistrationDetails?) {
        registrationDetails = details

        val courseWithIdentifier = getLocalizedString(details?.course?.name)
        contentDescription = courseWithIdentifier
        // Drops the listener from an earlier binding; only showRemoveCart or the
        // invalid-registration branch installs a new one.
        binding.actionRegisterImage.setOnClickListener(null)
        binding.textViewCourseName.text = courseWithIdentifier
        binding.textViewCourseCode.text = details?.course?.id
        // Throws NullPointerException when UserModel.current() returns null, because of the !!.
        binding.textViewRegistrationStatus.text = getGenderString(context,
                UserModel.current()!!,
                UserRegistrationStatus.getValue(details?.userRegistrationStatus)
        )

        // The pin image is shown only when the details have links; its listener is set either way
        // and sends the details captured by this call.
        binding.actionPinToProgrammeImage.isVisible = !details?.links.isNullOrEmpty()
        binding.actionPinToProgrammeImage.setOnClickListener {
            onPinClickHandler(
                    bundleOf(PIN_BUNDLE_KEY to details)
            )
        }

        // Shown when either string is non-empty. Example: limit "" and actualRegistered "12" show
        // the group, and the text falls back to the no-limit string; a limit of " " also shows the
        // group and also uses that fallback.
        val shouldShowRegistrationLimit =
                !details?.registrationLimit.isNullOrEmpty() || !details?.actualRegistered.isNullOrEmpty()
        binding.registrationLimitGroup.isGone = !shouldShowRegistrationLimit
        binding.textViewRegistrationLimit.text = context.getString(
                R.string.register_for_courses_applicants, details?.actualRegistered,
                details?.registrationLimit?.takeIf { it.isNotBlank() } ?:
                context.getString(R.string.register_for_courses_applicants_no_limit)
        )

        // Divider, label and number appear together, and only when a choice number exists.
        listOf(binding.divider1, binding.chooseNumber, binding.textViewChooseNumber)
                .forEach { it.isVisible = details?.userChoiceNumber != null }
        binding.textViewChooseNumber.text = details?.userChoiceNumber

        // Action icon precedence: an invalid registration first, then the case with no active
        // round, then the course's registration status. With details null, isRegistrationValid is
        // null rather than false and activeRoundId counts as blank, so the row shows the inactive
        // remove cart.
        if (details?.isRegistrationValid == false) {
            binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_invalid_cart)
            binding.actionRegisterImage.setImageResource(R.drawable.ic_clear_primary_24dp)
            binding.actionRegisterImage.isClickable = false
            // Sends the details passed to this call rather than reading registrationDetails at tap
            // time; both hold the same object until the next bind.
            binding.actionRegisterImage.setOnClickListener {
                onSignOffButtonHandler(
                        bundleOf(SIGN_OFF_BUNDLE_KEY to details)
                )
            }
        } else if (details?.activeRoundId.isNullOrBlank()) {
            // With no active round, removal is never offered; a refused or missing status shows
            // the inactive cart, and any unlisted status leaves the icon as it was.
            when (details?.userRegistrationStatus) {
                UserRegistrationStatus.ASK -> showOrangeCart()
                UserRegistrationStatus.ACCEPTED,
                UserRegistrationStatus.NOT_CONCERNING -> showGreenCart()
                UserRegistrationStatus.REFUSED,
                UserRegistrationStatus.REFUSED_PERMANENTLY,
                null -> showInactiveRemoveCart()
                else -> {
                }
            }
        } else {
            // Removal is offered only where the course allows unregistering: ONLY_UNREGISTER for
            // ASK or ACCEPTED, and REGISTER_AND_UNREGISTER for every status except NOT_CONCERNING
            // and the two refused ones. An unmatched course status leaves the icon unchanged.
            when (details?.registrationStatus) {
                CourseRegistrationStatus.REGISTER_ONLY ->
                    when (details?.userRegistrationStatus) {
                        UserRegistrationStatus.NOT_CONCERNING,
                        UserRegistrationStatus.ACCEPTED -> showGreenCart()
                        UserRegistrationStatus.REFUSED,
                        UserRegistrationStatus.REFUSED_PERMANENTLY -> showInactiveRemoveCart()
                        else -> showOrangeCart()
                    }
                CourseRegistrationStatus.ONLY_UNREGISTER ->
                    when (details?.userRegistrationStatus) {
                        UserRegistrationStatus.NOT_CONCERNING -> showGreenCart()
                        UserRegistrationStatus.ASK,
                        UserRegistrationStatus.ACCEPTED -> showRemoveCart()
                        else -> showInactiveRemoveCart()
                    }
                CourseRegistrationStatus.REGISTER_AND_UNREGISTER ->
                    when (details?.userRegistrationStatus) {
                        UserRegistrationStatus.NOT_CONCERNING -> showGreenCart()
                        UserRegistrationStatus.REFUSED,
                        UserRegistrationStatus.REFUSED_PERMANENTLY -> showInactiveRemoveCart()
                        else -> showRemoveCart()
                    }
                // A closed course never offers removal; a pending ASK stays orange.
                CourseRegistrationStatus.CLOSED ->
                    when (details?.userRegistrationStatus) {
                        UserRegistrationStatus.NOT_CONCERNING,
                        UserRegistrationStatus.ACCEPTED -> showGreenCart()
                        UserRegistrationStatus.ASK -> showOrangeCart()
                        else -> showInactiveRemoveCart()
                    }
                else -> {
                }
            }
        }

        // The status image follows only the user's status, whatever the round or course status;
        // unlisted values keep the previous image.
        when (details?.userRegistrationStatus) {
            UserRegistrationStatus.NOT_CONCERNING,
            UserRegistrationStatus.ACCEPTED -> binding.statusRegisterImage.setImageResource(R.drawable.ic_check_green_24dp)
            UserRegistrationStatus.ASK -> binding.statusRegisterImage.setImageResource(R.drawable.ic_check_orange_24)
            UserRegistrationStatus.REFUSED,
            UserRegistrationStatus.REFUSED_PERMANENTLY -> binding.statusRegisterImage.setImageResource(R.drawable.ic_clear_inactive_24)
            else -> {
            }
        }
    }

    companion object {
        // The key the cart fragment reads the details from, for both the sign-off and the pin.
        const val SIGN_OFF_BUNDLE_KEY = "CART_ITEM_COURSE_REGISTRATION"
        /**
         * Same string as SIGN_OFF_BUNDLE_KEY, so either constant reads the same Bundle entry.
         */
        const val PIN_BUNDLE_KEY = "CART_ITEM_COURSE_REGISTRATION"
    }
}
