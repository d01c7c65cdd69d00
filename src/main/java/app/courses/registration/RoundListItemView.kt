/*
 * Shows one registration round as a list row: it inflates a fixed layout, gathers its children
 * into an AttendanceListItemBinding, and setItemViewData fills name, status icon and text, time
 * period, mode code and alert icon from a RegistrationRound. Active rounds also get a selectable
 * background, and clicks set on the row go to the layout's root container.
 */
package app.courses.registration

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.getLocalizedString
import app.util.setSelectableBackground
import attendance.AttendanceListItemBinding
import helpers.ViewLookup
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationMode
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.lodz.uni.musos.R

@SuppressLint("ViewConstructor")
class RoundListItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AttendanceListItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.registrations_courses_rounds_list_item, this, false)
        addView(view)
        binding = bindView(view)
    }

    // Looks up every child of the inflated layout; the first missing one is reported.
    private fun bindView(view: View): AttendanceListItemBinding {
        val alertIcon = ViewLookup.findChild(view, R.id.alertIcon) as ImageView?
            ?: throw missingView(view, R.id.alertIcon)
        // The inflated root is the main container, so it must be a ConstraintLayout and is passed
        // to the binding twice, as root and as mainContainer.
        val mainContainer = view as ConstraintLayout
        val statusIcon = ViewLookup.findChild(view, R.id.statusIcon) as ImageView?
            ?: throw missingView(view, R.id.statusIcon)
        val textViewRoundName = ViewLookup.findChild(view, R.id.textViewRoundName) as TextView?
            ?: throw missingView(view, R.id.textViewRoundName)
        val textViewRoundStatus = ViewLookup.findChild(view, R.id.textViewRoundStatus) as TextView?
            ?: throw missingView(view, R.id.textViewRoundStatus)
        val textViewRoundTypeCode = ViewLookup.findChild(view, R.id.textViewRoundTypeCode) as TextView?
            ?: throw missingView(view, R.id.textViewRoundTypeCode)
        val textViewTimePeriod = ViewLookup.findChild(view, R.id.textViewTimePeriod) as TextView?
            ?: throw missingView(view, R.id.textViewTimePeriod)
        return AttendanceListItemBinding(
            mainContainer,
            alertIcon,
            mainContainer,
            statusIcon,
            textViewRoundName,
            textViewRoundStatus,
            textViewRoundTypeCode,
            textViewTimePeriod
        )
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    @SuppressLint("SetTextI18n")
    fun setItemViewData(data: RegistrationRound) {
        val roundName = data.name.getLocalizedString()
        binding.textViewRoundName.text = roundName
        // The round name doubles as the row's accessibility description.
        contentDescription = roundName

        // A null status sets no icon, so a reused row keeps whatever icon it showed before.
        val drawable: Int? = when (data.status) {
            RegistrationRoundStatus.ACTIVE -> R.drawable.ic_arrow_right_alt_blue_24dp
            RegistrationRoundStatus.CLOSED -> R.drawable.ic_check_green_24dp
            RegistrationRoundStatus.PREPARING -> R.drawable.ic_baseline_more_24

            null -> null
        }
        drawable?.let { binding.statusIcon.setImageResource(it) }

        binding.textViewRoundStatus.text = data.status?.value.getLocalizedString()

        // Keeps the first 16 characters; a shorter non-null string makes substring throw
        // StringIndexOutOfBoundsException, and a null date prints as null in the period text.
        val startDate = data.startDate?.substring(0, 16)
        val endDate = data.endDate?.substring(0, 16)
        val timePeriod = "$startDate - $endDate"
        binding.textViewTimePeriod.text = timePeriod

        // The alert is shown for every mode but COURSES, a null mode included, matching rounds
        // that the click handler does not open here.
        binding.alertIcon.visibility = if (data.registrationMode != RegistrationMode.COURSES) VISIBLE else GONE

        // A null mode yields null, which clears the type code text.
        val modeString = data.registrationMode?.let { context.getString(with(RegistrationMode) { it.getCodeName() }) }
        binding.textViewRoundTypeCode.text = modeString

        // Only active rounds become selectable; other statuses leave the background as it was.
        if (data.status == RegistrationRoundStatus.ACTIVE) {
            binding.mainContainer.setSelectableBackground(context, true)
        }
    }

    /**
     * Clicks go to the inflated root rather than to this outer frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.mainContainer.setOnClickListener(l)
    }

}
