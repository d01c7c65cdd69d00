/*
 * Shows a radio choice between the three attendance list modes, with a confirm button that reports
 * the result. The binding is inflated straight into this layout. radioButtons pairs each list mode
 * with its button so callers can map a selection back to a mode. A result listener has effect only
 * after setOnResultListener wires it to the confirm button.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ActionClickListener
import app.util.ResultProvider
import databinding.AttendanceListModeDialogBinding as AttendanceListItemBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode

class AttendanceModeSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = INITIAL_STATE
) : ConstraintLayout(context, attrs, defStyleAttr), ResultProvider<AttendanceListMode?> {

    val binding = AttendanceListItemBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * The list holds three pairs, one per mode, in the same order as in this declaration.
     */
    val radioButtons: List<Pair<AttendanceListMode, RadioButton>> = listOf(
        AttendanceListMode.INTRAMURAL to binding.radioButtonPresent,
        AttendanceListMode.REMOTE to binding.radioButtonRemote,
        AttendanceListMode.HYBRID to binding.radioButtonHybrid
    )

    override fun setOnResultListener(listener: (AttendanceListMode?) -> Unit) {
        // The confirm click is wrapped in ActionClickListener, which is given both the caller's
        // listener and this selector.
        binding.confirm.setOnClickListener(ActionClickListener(listener, this))
    }

    companion object {
        /**
         * Zero is the platform's value for "no default style attribute".
         */
        const val INITIAL_STATE = 0
    }
}
