/*
 * A ConstraintLayout that inflates the current-person layout into itself once at construction and
 * exposes its view binding, so callers fill the row through binding instead of looking up child
 * views.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.AttendanceCurrentPersonBinding
import pl.lodz.uni.musos.R

class AttendanceCurrentPersonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    val binding: AttendanceCurrentPersonBinding

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot false and then calling addView adds the layout as this
        // view's single child.
        val layout = inflater.inflate(R.layout.attendance_current_person, this, false)
        addView(layout)
        binding = AttendanceCurrentPersonBinding.bind(layout)
    }
}
