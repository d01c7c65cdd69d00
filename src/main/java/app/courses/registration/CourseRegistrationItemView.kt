/*
 * Renders one course row of a registration round and picks the cart icon, its accessibility text
 * and its click listener from the course data. bind stores the details and programme list, fills
 * the text fields, then walks the round status and the user's status to call at most one cart
 * helper. Each helper overwrites the description, drawable and listener of the same image view.
 * The add-to-cart helper also picks a listener by programme count and PIN requirement. Clicks on
 * the row itself go to the inner main container.
 */
package app.courses.registration

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.format.getLocalizedString as textOrDefault
import app.ui.clicks.ClickDispatcher
import app.util.setSelectableBackground
import databinding.CourseRegistrationBinding
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationStatus
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.lodz.uni.musos.R

class CourseRegistrationItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks start as no-op lambdas, so the view is usable before anyone assigns them.
     */
    internal var onSignOnClickHandler: (Bundle) -> Unit = NoOpSignOnHandler
    internal var onSignOffClickHandler: (Bundle) -> Unit = NoOpSignOffHandler
    internal var selectProgrammeHandler: (Bundle) -> Unit = NoOpSelectProgrammeHandler

    /**
     * Inflated with attach-to-parent true, so the layout becomes this FrameLayout's child at
     * construction.
     */
    val binding: CourseRegistrationBinding = CourseRegistrationBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    /**
     * Both are set on every bind and keep the last bound values for later reads.
     */
    var details: CourseRegistrationDetails? = null
    var programmes: List<StudentProgramme>? = null

    init {
        binding.clickableOverlay.setSelectableBackground(context, true)
    }

    fun bind(details: CourseRegistrationDetails, programmes: List<StudentProgramme>?) {

        with(details) {
            this@CourseRegistrationItemView.details = details
            this@CourseRegistrationItemView.programmes = programmes

            // The title fills the visible name and the overlay's content description, so screen
            // readers announce the same text.
            val courseTitle = course?.name.textOrDefault()
            binding.textViewCourseName.text = courseTitle
            binding.clickableOverlay.contentDescription = courseTitle
            binding.textViewCourseCode.text =
                    course?.id
            binding.textViewCourseStatus.text =
                    status?.value.textOrDefault()
            // A null or blank limit falls back to the no-limit string, e.g. 12 registered with
            // limit "" shows 12 against the no-limit text; "30" is shown as is.
            binding.numberOfApplicants.text =
                    context.getString(R.string.register_for_courses_applicants,
                            actualRegistered,
                            registrationLimit?.takeIf { it.isNotBlank() }
                                    ?: context.getString(R.string.register_for_courses_applicants_no_limit)
                    )
            // The number container and its separator are shown or hidden together, only when a
            // choice number exists.
            binding.chooseNumberContainer.visibility = if (userChoiceNumber != null) View.VISIBLE else View.GONE
            binding.viewSeparator3.visibility = if (userChoiceNumber != null) View.VISIBLE else View.GONE
            binding.textViewChooseNumber.text = userChoiceNumber

            // details was assigned just above, so this block always runs; inside it this refers to
            // the details.
            this@CourseRegistrationItemView.details?.apply {
                // Only an explicit false takes the invalid branch; true and null both go on to the
                // status checks.
                when (isRegistrationValid) {
                    false -> {
                        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_invalid_cart)
                        binding.actionRegisterImage.setImageResource(R.drawable.ic_clear_primary_24dp)
                        // Built with this view and the number 1, the same listener type that
                        // setAddToCartAction builds with 0.
                        binding.actionRegisterImage.setOnClickListener(CourseRegisterClickListener(
                                this@CourseRegistrationItemView, 1
                        ))
                    }
                    else -> {
                        // Read once so every branch below compares the same value.
                        val userRegistrationStatus = userRegistrationStatus
                        // The cart action depends on the round's status and the user's status in it
                        when (status) {
                            // A closed round never offers add-to-cart, and any status besides the
                            // three named ones gets the inactive sign-out icon.
                            CourseRegistrationStatus.CLOSED -> when (userRegistrationStatus) {
                                UserRegistrationStatus.NOT_CONCERNING,
                                UserRegistrationStatus.ACCEPTED -> setRegisteredCart(userRegistrationStatus)
                                UserRegistrationStatus.ASK -> setAppliedCart(userRegistrationStatus)
                                else -> setSignOutInactiveCart(userRegistrationStatus)
                            }
                            // Like CLOSED, but only a permanent refusal is inactive; every other
                            // status, including null, offers add-to-cart.
                            CourseRegistrationStatus.REGISTER_ONLY -> when (userRegistrationStatus) {
                                UserRegistrationStatus.NOT_CONCERNING,
                                UserRegistrationStatus.ACCEPTED -> setRegisteredCart(userRegistrationStatus)
                                UserRegistrationStatus.ASK -> setAppliedCart(userRegistrationStatus)
                                UserRegistrationStatus.REFUSED_PERMANENTLY -> setSignOutInactiveCart(userRegistrationStatus)
                                else -> setAddToCartAction(details, programmes)
                            }
                            // Accepted or pending users can sign out here, while NOT_CONCERNING
                            // still shows the plain registered check.
                            CourseRegistrationStatus.REGISTER_AND_UNREGISTER -> when (userRegistrationStatus) {
                                UserRegistrationStatus.NOT_CONCERNING -> setRegisteredCart(userRegistrationStatus)
                                UserRegistrationStatus.ACCEPTED,
                                UserRegistrationStatus.ASK -> setSignOutAction(this)
                                UserRegistrationStatus.REFUSED_PERMANENTLY -> setSignOutInactiveCart(userRegistrationStatus)
                                else -> setAddToCartAction(details, programmes)
                            }
                            // No add-to-cart in this state: anything other than the three named
                            // statuses, including null, gets the inactive icon.
                            CourseRegistrationStatus.ONLY_UNREGISTER -> when (userRegistrationStatus) {
                                UserRegistrationStatus.NOT_CONCERNING -> setRegisteredCart(userRegistrationStatus)
                                UserRegistrationStatus.ACCEPTED,
                                UserRegistrationStatus.ASK -> setSignOutAction(this)
                                else -> setSignOutInactiveCart(userRegistrationStatus)
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /**
     * Orange check for a pending application; the listener gets the status and the number 2, where
     * setRegisteredCart passes 1.
     */
    private fun setAppliedCart(status: UserRegistrationStatus?) {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_orange_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_orange_24)
        binding.actionRegisterImage.setOnClickListener(RegistrationStatusClickListener(this, status, 2))
    }

    private fun setRegisteredCart(status: UserRegistrationStatus?) {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_green_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_green_24dp)
        binding.actionRegisterImage.setOnClickListener(RegistrationStatusClickListener(this, status, 1))
    }

    /**
     * The listener receives the bound details rather than the user status.
     */
    private fun setSignOutAction(details: CourseRegistrationDetails) {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_remove_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_remove_shopping_cart_24_red)
        binding.actionRegisterImage.setOnClickListener(ClickDispatcher(this, details))
    }

    private fun setSignOutInactiveCart(status: UserRegistrationStatus?) {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_remove_cart_inactive)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_remove_shopping_cart_24_inactive)
        // This constructor takes the status first and the view second, unlike the one in the two
        // check helpers.
        binding.actionRegisterImage.setOnClickListener(RegistrationStatusClickListener(status, this))
    }

    fun setAddToCartAction(
            details: CourseRegistrationDetails,
            programmes: List<StudentProgramme>?
    ) {
        // Inside with, context and setOnClickListener resolve to the image view, not to this
        // FrameLayout's override.
        with(binding.actionRegisterImage) {
            setImageResource(R.drawable.ic_baseline_add_shopping_cart_24_green)
            contentDescription = context.getString(R.string.register_for_courses_add_cart)
            when {
                (programmes.isNullOrEmpty() && (details.isPinRequired == true)) -> {
                    setOnClickListener(CourseRegisterClickListener(
                            this@CourseRegistrationItemView, 0
                    ))
                }
                (programmes.orEmpty().size == 1) -> {
                    setOnClickListener(
                            ProgrammeSelectClickListener(
                                    this@CourseRegistrationItemView,
                                    details,
                                    programmes!!
                            )
                    )
                }
                else -> {
                    // Reached for two or more programmes, and for a null or empty list when
                    // isPinRequired is false or null; the list may be null here.
                    setOnClickListener(
                            ProgrammeSelectClickListener(
                                    details,
                                    this@CourseRegistrationItemView,
                                    programmes
                            )
                    )
                }
            }
        }
    }

    /**
     * Redirects listeners set on the row to the main container, so the cart image keeps its own
     * listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) =
            binding.mainContainer.setOnClickListener(listener)
}
