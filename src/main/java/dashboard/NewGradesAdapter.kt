/*
 * Binds each LatestGrades entry to a row showing its localized course name, shortened to fit, and
 * gives each row a click listener built from the grade and this adapter.
 */
package dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.dashboard.LatestGrades
import app.format.pickLocalized
import pl.lodz.uni.musos.R

class NewGradesAdapter(
    val items: MutableList<LatestGrades>,
    val fragmentManager: FragmentManager?) : RecyclerView.Adapter<NewGradeViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NewGradeViewHolder, position: Int) {
        val grade = items[position]
        var courseName = pickLocalized(grade.courseName)

        // Names over 25 characters keep the first 25 plus "...", so a 30-character name shows as
        // 28 characters; names of 25 or fewer show unchanged.
        holder.courseName.text = courseName.let { name ->
            if (name.length > 25) {
                name.substring(0, 25) + "..."
            } else {
                name
            }
        }

        holder.itemView.setOnClickListener(ActionClickListener(grade, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewGradeViewHolder {
        return NewGradeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_new_grade_item, parent, false))
    }
}
