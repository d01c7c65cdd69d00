/*
 * Shows a test folder's header (title, term and course) above an expandable panel of info lines
 * and a statistics chart. The setters return the view itself, so calls can be chained. Chart data
 * is loaded lazily. refreshChart asks the owner for statistics through onStatisticsLoadRequested
 * and stores the results on the node. It then calls itself again, so set node and the callback
 * before calling it.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import tests.model.TestFolderInfo
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.lodz.uni.musos.R

class TestNodeInfoView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The folder whose statistics the chart shows; with null, refreshChart shows NO_DATA.
     */
    var node: TestFolderInfo? = null
    /**
     * Receives a node id and a completion callback. The default never calls back, so stats stay
     * null and the chart stays LOADING.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit = { _, _ -> }

    private val titleContainer: RelativeLayout
    val extendedContainer: LinearLayout
    private val informationContainer: LinearLayout

    val titleView: TextView
    private val termIdView: TextView
    private val courseIdView: TextView
    val expandButton: ImageView
    private val asyncChart: AsyncPointChartView

    /**
     * Uses DEFAULT_VALUE (0) as the default style attribute for layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)

    /** View setup **/

    init {
        // Inflates directly into this view. Every lookup below depends on the IDs in that layout.
        LayoutInflater.from(context).inflate(R.layout.fragment_tests_root_node_info, this)

        titleContainer = findViewById(R.id.titleContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        // The info container sits inside extendedContainer, so collapsing that container hides
        // both the info lines and the chart.
        informationContainer = extendedContainer.findViewById(R.id.informationContainer)

        titleView = titleContainer.findViewById(R.id.title)
        termIdView = titleContainer.findViewById(R.id.termId)
        courseIdView = titleContainer.findViewById(R.id.courseId)
        expandButton = titleContainer.findViewById(R.id.btnShowMoreInfo)
        asyncChart = extendedContainer.findViewById(R.id.asyncChart)

        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    fun setCourseId(courseId: String?) = apply {
        if (courseId == null) {
            courseIdView.visibility = GONE
        } else {
            courseIdView.text = courseId
            courseIdView.visibility = VISIBLE
        }
    }

    /**
     * Entries with a null value are dropped. The container is cleared first, so repeated calls
     * replace the lines rather than adding to them.
     */
    fun setInformations(info: List<Pair<String,String?>>) = apply {
        val filtered = info.filter { (_, value) ->
            value != null
        }
        informationContainer.let { container ->
            container.removeAllViews()
            filtered.forEach { (key, value) ->
                val view = InfoLineView(context).apply {
                    setInfo(key, value)
                }
                container.addView(view)
            }
            container.visibility = if (filtered.isEmpty()) GONE else VISIBLE
        }
        // Setting an empty listener replaces any earlier toggle listener from a previous call.
        if (filtered.isEmpty()) {
            expandButton.visibility = View.GONE
            // Nothing to expand, clicks on the title are ignored
            titleContainer.setOnClickListener { }
        } else {
            expandButton.visibility = View.VISIBLE
            // Each tap on the title flips the extended panel between shown and gone.
            titleContainer.setOnClickListener {
                extendedContainer.visibility =
                        if (extendedContainer.visibility == VISIBLE) GONE else VISIBLE
            }
        }
    }

    fun setTermId(termId: String?) = apply {
        if (termId == null) {
            termIdView.visibility = GONE
        } else {
            termIdView.text = termId
            termIdView.visibility = VISIBLE
        }
    }

    /**
     * Has three outcomes. With no node or id, it shows NO_DATA. With stats not loaded, it requests
     * them and shows LOADING. With stats present, it shows NO_DATA if they are empty and builds
     * the chart if not.
     */
    fun refreshChart() {
        val current = node
        val nodeId = current?.nodeId
        if (current == null || nodeId == null) {
            asyncChart.setState(ChartLoadState.NO_DATA)
            return
        }
        val stats = current.stats
        asyncChart.setState(when {
            stats == null -> {
                // The callback stores results on the node captured here, then re-renders whatever
                // node is set at that time. An empty result then leads to NO_DATA instead of
                // another request.
                onStatisticsLoadRequested(nodeId) { results ->
                    current.stats = results
                    refreshChart()
                }
                ChartLoadState.LOADING
            }
            stats.isEmpty() ->
                ChartLoadState.NO_DATA
            else -> {
                // Each stat's value string becomes the numeric key and its count becomes the
                // tally. The node's minimum and maximum points bound the bins.
                asyncChart.pointChart
                        .buildDistribution(
                                stats.map {stat -> Pair(stat.value, stat.count)},
                                current.minPoints,
                                current.maxPoints
                        )
                ChartLoadState.SHOW
            }
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
