/*
 * Extends BaseListAdapter with one extra view type, 2, which shows a student row in
 * AttendanceItemView. Every other type is delegated to the base adapter. Binding reads the row
 * number and the student from the item's argument Bundle. Edit mode is turned on only when an
 * onItemSelected callback was supplied.
 */
package app.attendance

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserModel
import app.click.ActionClickListener
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem

class AttendanceStudentsAdapter(values: List<ListItem>, val onItemSelected: ((Bundle) -> Unit)? = null) :
    BaseListAdapter(values, {}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        2 -> {
            val view = AttendanceItemView(parent.context).also { it.applyLayoutParams() }
            StudentViewHolder(view)
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is StudentViewHolder -> {
            // Assumes every item that produces view type 2 is a ContentItem. Any other item makes
            // this cast throw ClassCastException.
            val item = items[position] as ContentItem
            val arguments = item.arguments
            holder.attendanceView.setEditActive(onItemSelected != null)
            // This local value shadows the adapter position. The number shown comes from the
            // bundle, and Bundle.getInt returns 0 when the key is absent.
            val position: Int = arguments.getInt("position")
            // A missing "student" entry gives null, and the cast to a non-null UserModel then
            // throws.
            val student: UserModel = arguments.getSerializable("student") as UserModel
            holder.attendanceView.run {
                binding.position.text = "$position."
                binding.person.text = student.fullName()
                setOnClickListener(ActionClickListener(this@AttendanceStudentsAdapter, arguments))
            }
        }
        else -> super.onBindViewHolder(holder, position)
    }

    class StudentViewHolder(val attendanceView: AttendanceItemView) : RecyclerView.ViewHolder(attendanceView)
}
