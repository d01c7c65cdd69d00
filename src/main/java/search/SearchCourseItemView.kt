/*
 * Search list row for a course that inflates its layout into itself and exposes the name, id,
 * inner layout and card for an adapter to fill in and style.
 */
package search

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import pl.lodz.uni.musos.R

class SearchCourseItemView(context: Context) : LinearLayout(context) {
    val textViewCourseName: TextView
    val textViewCourseId: TextView
    val layout: LinearLayout
    val cardView: CardView

    init {
        // Inflation must come first, because the val fields below are assigned from views that
        // only exist once the layout is attached here.
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_course, this)
        textViewCourseName = findViewById(R.id.textViewCourseName)
        textViewCourseId = findViewById(R.id.textViewCourseId)
        layout = findViewById(R.id.courseLayout)
        cardView = findViewById(R.id.cardViewCourse)
    }

    companion object {
        const val TYPE = 0
    }
}
