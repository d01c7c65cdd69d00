/*
 * Holds the course-name text view of one new-grade row, looked up once when the holder is created.
 */
package dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.lodz.uni.musos.R

class NewGradeViewHolder(
        itemView: View
): RecyclerView.ViewHolder(itemView) {
    var courseName: TextView = itemView.findViewById(R.id.tvNewGradeCourseName)
}
