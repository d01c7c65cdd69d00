/*
 * Extends BaseListAdapter so that UserItem entries get their own row type showing one attendance
 * list, while every other item is created and bound by the base class. Each such row is an
 * AttendanceUserItemView filled from the item's list, course unit and class type. The row's
 * ClickActionListener hands those same three values back to the onListClick callback given to the
 * constructor.
 */
package app.attendance

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import app.format.getLocalizedString as localizedText
import app.util.formatDate
import app.util.toCalendar
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.lodz.uni.musos.R

class AttendanceListAdapter2(values: List<ListItem>,
        val onListClick: (AttendanceList, CourseUnit?, LangDict?) -> Unit)
             : BaseListAdapter(values, {})
{
    // View type 2 marks UserItem rows and must not clash with any type the base class returns,
    // because onCreateViewHolder uses it to pick the holder.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is UserItem -> 2
        else -> super.getItemViewType(position)
    }

    class AttendanceListViewHolder(val row: AttendanceUserItemView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  if (viewType == 2) {
            AttendanceListViewHolder(
                AttendanceUserItemView(parent.context).apply {
                    applyLayoutParams()
                }
            )
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AttendanceListViewHolder -> {
                val row = holder.row
                // The holder type was chosen from the item at this same position, so the item here
                // is a UserItem and these casts hold.
                val list = (items[position] as UserItem).list
                val course = (items[position] as UserItem).courseUnit
                // The second text line joins course id, term id, class type and group label with
                // ", ". For example, course C1 in term T1 gives "C1, T1, " followed by the class
                // type and group text. A missing course unit leaves the first two parts empty, so
                // the line starts with ", , ".
                val classType = (items[position] as UserItem).classType
                (row.binding.courseName as TextView).text = localizedText(course?.courseName)
                (row.binding.courseId as TextView).text = listOf(
                    course?.courseId ?: "",
                    course?.termId ?: "",
                    localizedText(classType),
                    row.context.getString(
                        R.string.fragment_groups_list_group_text,
                        list.groupNumber
                    )
                ).joinToString()
                (row.binding.date as TextView).text = list.date.toCalendar()?.time?.formatDate("yyyy-MM-dd HH:mm")
                (row.binding.attendanceMode as TextView).text = row.context.getString(
                    list.mode.let {
                        // The when is used as a value and so must cover every list mode; each of
                        // the three modes maps to its own label string.
                        when (it) {
                            AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
                            AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
                            AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
                        }
                    }
                )

                // The listener captures list, course and class type at bind time, and a recycled
                // row gets a new listener on every bind, so clicks always report the row's current
                // item.
                row.setOnClickListener(ClickActionListener(this, list, course, classType))
            }

            else -> {
                // Non-UserItem rows are bound entirely by the base adapter.
                super.onBindViewHolder(holder, position)
            }
        }
    }

}
