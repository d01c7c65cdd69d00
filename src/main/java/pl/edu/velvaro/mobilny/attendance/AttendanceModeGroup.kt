/*
 * Shows the students recorded under one attendance mode as a titled card with a count and a
 * vertical list. The mode comes from a styled attribute read once at construction, and it fixes
 * the plural title and the colour of the count. setInitialItems fills the count and the list. Taps
 * on a row go through the callback held in onItemClick, which the adapter's lambda reads at click
 * time, so setOnItemClickListener works whether it is called before or after the items are set.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import app.attendance.AttendanceStudentsAdapter

import androidx.core.content.ContextCompat as ColorResolver

import databinding.AttendanceModeGroupBinding as DynamicCardBinding

import app.belnevik.model.ContentItem

import listeners.HeaderClickListener

import app.cache.UserModel

import pl.lodz.uni.musos.R


import view.BundleBuilder

class AttendanceModeGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    companion object {
        /**
         * PRESENT and INTRAMURAL share one colour. Every mode needs an entry here and in
         * PLURAL_BY_MODE, because getValue throws NoSuchElementException for a missing key.
         */
        private val COLOR_BY_MODE = mapOf(
            AttendanceMode2.PRESENT to R.color.attendanceIntramural,
            AttendanceMode2.INTRAMURAL to R.color.attendanceIntramural,
            AttendanceMode2.REMOTE to R.color.attendanceRemote,
            AttendanceMode2.JUSTIFIED to R.color.attendanceJustified,
            AttendanceMode2.ABSENT to R.color.attendanceAbsence,
        )


        private val PLURAL_BY_MODE = mapOf(
            AttendanceMode2.PRESENT to R.string.attendance_present_plural,
            AttendanceMode2.INTRAMURAL to R.string.attendance_intramural_plural,
            AttendanceMode2.REMOTE to R.string.attendance_remote_plural,
            AttendanceMode2.JUSTIFIED to R.string.attendance_justified_plural,
            AttendanceMode2.ABSENT to R.string.attendance_absent_plural,
        )
    }

    val binding = DynamicCardBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )
    /**
     * The default does nothing, so a tap before any listener is set is ignored.
     */
    private var onItemClick: (student: UserModel) -> Unit = {}

    init {
        // The first styled attribute selects the attendance mode this group shows.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.AttendanceModeGroup, 0, 0)
        // The attribute is used as an ordinal into the enum. When it is absent the default 0 picks
        // the first constant, and a value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        val mode = AttendanceMode2.values()[attributes.getInt(0, 0)]
        // The typed array must be recycled once it has been read. Nothing else reads it after
        // this.
        attributes.recycle()
        binding.title.text = context.getString(PLURAL_BY_MODE.getValue(mode))
        binding.count.setTextColor(ColorResolver.getColor(context, COLOR_BY_MODE.getValue(mode)))
        binding.root.setOnClickListener(HeaderClickListener(this, context))
        binding.itemsPresent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun setInitialItems(users: List<UserModel>) {
        binding.count.text = users.size.toString()
        // Each call replaces the adapter. Positions are 1-based, so the third student gets
        // position 3. The student travels in the item's bundle and is read back with
        // getSerializable when the row is tapped.
        binding.itemsPresent.adapter = AttendanceStudentsAdapter(
            users.mapIndexed { ix, student ->
                ContentItem(
                    "",
                    "",
                    arguments = BundleBuilder.build(
                        "position" to ix + 1,
                        "student" to student
                    )
                )
            },
            { onItemClick(it.getSerializable("student") as UserModel) },
        )
    }

    fun setOnItemClickListener(onListItemClick: (student: UserModel) -> Unit) {
        this.onItemClick = onListItemClick
    }
}
