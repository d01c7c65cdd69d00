/*
 * Inflates the attendance edit dialog layout into this view, looks up each required child by id to
 * build the binding, and pairs each attendance mode with its radio button. A missing child makes
 * construction throw, naming the resource. Callers register a result listener, which is wired to
 * the confirm button through ActionClickListener together with this view. listMode is a plain
 * mutable field that callers may set.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ActionClickListener
import app.util.ResultProvider
import androidx.viewbinding.ViewBindings as ViewFinder
import databinding.AttendanceEditDialogBinding as RadioFormBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.lodz.uni.musos.R

class AttendanceEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ResultProvider<AttendanceMode?> {

    val binding: RadioFormBinding
    val modeButtons: List<Pair<AttendanceMode, RadioButton>>
    /**
     * Starts null and is not read or written anywhere else in this class, so callers own its
     * value.
     */
    var listMode: AttendanceListMode? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the parent with attachToRoot false lets the inflater apply layout params
        // from the parent, and the next line attaches the view explicitly.
        val view = inflater.inflate(R.layout.attendance_edit_dialog, this, false)
        addView(view)
        // Each lookup falls back to missingId, which throws NullPointerException with the resource
        // name, so the binding never holds a null child view.
        binding = RadioFormBinding(
            view as ConstraintLayout,
            ViewFinder.findChildViewById<Button>(view, R.id.confirm) ?: view.missingId(R.id.confirm),
            ViewFinder.findChildViewById<RadioButton>(view, R.id.radioButtonAbsent) ?: view.missingId(R.id.radioButtonAbsent),
            ViewFinder.findChildViewById<RadioButton>(view, R.id.radioButtonIntramural) ?: view.missingId(R.id.radioButtonIntramural),
            ViewFinder.findChildViewById<RadioButton>(view, R.id.radioButtonJustified) ?: view.missingId(R.id.radioButtonJustified),
            ViewFinder.findChildViewById<RadioButton>(view, R.id.radioButtonPresent) ?: view.missingId(R.id.radioButtonPresent),
            ViewFinder.findChildViewById<RadioButton>(view, R.id.radioButtonRemote) ?: view.missingId(R.id.radioButtonRemote),
            ViewFinder.findChildViewById<RadioGroup>(view, R.id.radioGroup) ?: view.missingId(R.id.radioGroup),
            ViewFinder.findChildViewById<TextView>(view, R.id.textViewDescription) ?: view.missingId(R.id.textViewDescription),
            ViewFinder.findChildViewById<TextView>(view, R.id.textViewPerson) ?: view.missingId(R.id.textViewPerson),
        )
        // Fixed order: presence, intramural, remote, justified absence, absence. Each mode appears
        // once, so a mode or a button can be looked up by scanning the pairs.
        modeButtons = listOf(
            AttendanceMode.PRESENCE to binding.radioButtonPresent,
            AttendanceMode.INTRAMURAL to binding.radioButtonIntramural,
            AttendanceMode.REMOTE to binding.radioButtonRemote,
            AttendanceMode.JUSTIFIED_ABSENCE to binding.radioButtonJustified,
            AttendanceMode.ABSENCE to binding.radioButtonAbsent
        )
    }

    override fun setOnResultListener(listener: ((AttendanceMode?) -> Unit)) {
        // A View keeps a single click listener, so calling this again replaces the earlier
        // listener instead of adding one.
        binding.confirm.setOnClickListener(ActionClickListener(this, listener))
    }
}

// Fails the layout binding when a required child view is absent.
private fun View.missingId(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
