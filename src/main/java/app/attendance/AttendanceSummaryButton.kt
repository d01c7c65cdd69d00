/*
 * Inflates the summary button layout, adds it as this LinearLayout's only child and wraps it in a
 * binding. Listeners set on this view are forwarded to that inner button rather than kept on the
 * outer layout.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import b8.AttendanceSummaryButtonBinding
import java.util.Objects
import pl.lodz.uni.musos.R

class AttendanceSummaryButton
constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {
    val binding: AttendanceSummaryButtonBinding

    init {
        val systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val rootView = Objects.requireNonNull<Any>(systemService, "null cannot be cast to non-null type android.view.LayoutInflater")
        rootView as LayoutInflater

        val inflate = rootView.inflate(R.layout.attendance_summary_button, this, false)

        addView(inflate)
        Objects.requireNonNull<Any>(inflate, "rootView")

        // The layout's root must itself be a Button, otherwise this cast throws
        // ClassCastException. The binding's root is therefore the clickable button.
        binding = AttendanceSummaryButtonBinding(inflate as Button)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        this.binding.root.setOnClickListener(onClickListener)
    }
}
