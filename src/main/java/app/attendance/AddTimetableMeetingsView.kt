/*
 * Inflates the add-meetings-from-timetable layout as its single child and binds its button,
 * message text and two guidelines. If any of these children is absent it throws a
 * NullPointerException naming the first one it could not find. A listener set on this view is
 * passed on to the inner button.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import java.util.Objects
import layoutbinding.AttendanceListAddTimetableMeetingsBinding as GroupItemBinding
import pl.lodz.uni.musos.R

class AddTimetableMeetingsView
constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
	val binding: GroupItemBinding

	init {
		val systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)

		Objects.requireNonNull<Any>(systemService, "null cannot be cast to non-null type android.view.LayoutInflater")

		// Inflating with this view as parent but attachToRoot false gives the inflated root layout
		// params without attaching it; the addView below attaches it.
		val inflate = (systemService as LayoutInflater).inflate(R.layout.attendance_list_add_timetable_meetings, this, false)
		addView(inflate)

		// Id of the first child view that could not be found
		var missingId = R.id.addGroupMeetingsButton
		var found: GroupItemBinding? = null
		val addGroupMeetingsButton = ViewBindings.findChildViewById<Button>(inflate, R.id.addGroupMeetingsButton)
		// Lookups are nested in layout order, and missingId is advanced just before each one, so
		// on failure it holds the id of the view that was not found.
		if (addGroupMeetingsButton != null) {
			missingId = R.id.addGroupMeetingsMessage
			val addGroupMeetingsMessage = ViewBindings.findChildViewById<TextView>(inflate, R.id.addGroupMeetingsMessage)
			if (addGroupMeetingsMessage != null) {
				missingId = R.id.guidelineEnd
				val guidelineEnd = ViewBindings.findChildViewById<Guideline>(inflate, R.id.guidelineEnd)
				if (guidelineEnd != null) {
					missingId = R.id.guidelineStart
					val guidelineStart = ViewBindings.findChildViewById<Guideline>(inflate, R.id.guidelineStart)
					if (guidelineStart != null) {
						found = GroupItemBinding(
								inflate as ConstraintLayout,
								addGroupMeetingsButton,
								addGroupMeetingsMessage,
								guidelineEnd,
								guidelineStart
						)
					}
				}
			}
		}

		if (found == null) {
			// getResourceName turns the numeric id into its full resource name for the error
			// message.
			val resourceName = inflate.resources.getResourceName(missingId)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}

		binding = found
	}

	override fun setOnClickListener(onClickListener: OnClickListener?) {
		this.binding.addGroupMeetingsButton.setOnClickListener(onClickListener)
	}
}
