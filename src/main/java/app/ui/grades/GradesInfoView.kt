/*
 * Inflates the info header for a protocol's grades list. It has a title row with the title, course
 * id, term id and expand button, and an extended section with information rows and a
 * GradesChartView. It only resolves these views and sets the expand button's spoken label; nothing
 * here shows or hides the extended section.
 */
package app.ui.grades

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.velvaro.mobilny.tests.views.GradesChartView
import pl.lodz.uni.musos.R

class GradesInfoView(context: Context) : RelativeLayout(context) {
    val titleContainer: RelativeLayout
    val extendedContainer: LinearLayout
    val informationContainer: LinearLayout
    val title: TextView
    val courseId: TextView
    val termId: TextView
    val expandButton: ImageView
    val chart: GradesChartView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_protocol_grades_list_info, this)

        titleContainer = findViewById(R.id.titleContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        // Lookups are scoped to their containers, so these ids must sit inside extendedContainer
        // or titleContainer in the layout.
        informationContainer = extendedContainer.findViewById(R.id.informationContainer)
        title = titleContainer.findViewById(R.id.title)
        courseId = titleContainer.findViewById(R.id.courseId)
        termId = titleContainer.findViewById(R.id.termId)
        expandButton = titleContainer.findViewById(R.id.btnShowMoreInfo)
        chart = extendedContainer.findViewById(R.id.chart)

        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
