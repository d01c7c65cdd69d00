/*
 * Inflates the attendance-mode dialog layout into this ConstraintLayout and pairs each
 * AttendanceListMode with its radio button. A caller registers a single result listener, which is
 * handed to both the confirm and delete buttons through different click wrappers. The delete
 * button is forced visible when the view is built.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.animation.ClickHandler
import app.click.ActionClickListener
import app.util.ResultProvider
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import databinding.AttendanceListModeDialogBinding as AttendanceListItemBinding

class AttendanceEditView2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
        ResultProvider<AttendanceEditView2.EditResult>
{
    /**
     * Passing this with attachToParent true adds the inflated views directly as children of this
     * layout.
     */
    val binding = AttendanceListItemBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    val modeRadioButtons = listOf(
            AttendanceListMode.INTRAMURAL to binding.radioButtonPresent,
            AttendanceListMode.REMOTE to binding.radioButtonRemote,
            AttendanceListMode.HYBRID to binding.radioButtonHybrid,
    )

    /**
     * Each button keeps only its latest click listener, so calling this again replaces the
     * previous listener on both.
     */
    override fun setOnResultListener(listener: (EditResult) -> Unit) {
        binding.confirm.setOnClickListener(ActionClickListener(listener, this))
        binding.delete.setOnClickListener(ClickHandler(listener))
    }

    init {
        binding.delete.isVisible = true
    }

    /**
     * The mode is nullable, so a result can carry no chosen mode.
     */
    data class EditResult(val mode: AttendanceListMode?, val deleteRequested: Boolean)
}
