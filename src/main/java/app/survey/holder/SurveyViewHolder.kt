package app.survey.holder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.lodz.uni.musos.R

/**
 * A row of the surveys-about-me list: course, class type, survey name and the filled-out counter
 * with its bar.
 */
class SurveyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.textViewTitle)
    val description: TextView = view.findViewById(R.id.textViewDescription)
    val subtitle: TextView = view.findViewById(R.id.textViewSubtitle)
    val counter: TextView = view.findViewById(R.id.textViewCounter)
    val progressBar: ProgressBar = view.findViewById(R.id.progressBar)

    /**
     * From this filled-out fraction on the bar shows its secondary (reached) colour.
     */
    val threshold = 0.5f
}
