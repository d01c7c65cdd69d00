/*
 * Base list row for test nodes: it inflates a subclass-supplied layout into itself, then bindNode
 * fills the title, the optional course and term labels, an information list and, when a node type
 * is given, the visibility toggle. Subclasses implement refreshChart, which bindNode calls only
 * while the extended section is visible. Statistics loading and visibility changes are handed
 * outward through function-typed properties whose defaults do nothing until a caller assigns them.
 */
package app.belnevik.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.animation.ClickHandler
import app.belnevik.adapter.TestNodeInfo
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.lodz.uni.musos.R

abstract class TestNodeItemView(layoutRes: Int, context: Context, attrs: AttributeSet?, defStyle: Int) : RelativeLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(layoutRes, this)
    }

    /**
     * Set by bindNode and read by refreshChart implementations; null before the first bind.
     */
    var currentNode: TestNodeInfo? = null

    /**
     * These run after init has inflated layoutRes, so every subclass layout must contain these ids
     * or construction fails on a null in a non-null property.
     */
    val titleContainer: ViewGroup = findViewById(R.id.titleContainer)
    val extendedContainer: LinearLayout = findViewById(R.id.extendedContainer)
    val informationContainer: LinearLayout = extendedContainer.findViewById(R.id.informationContainer)

    val titleTextView: TextView = titleContainer.findViewById(R.id.title)
    val termTextView: TextView = titleContainer.findViewById(R.id.termId)
    val courseIdTextView: TextView = titleContainer.findViewById(R.id.courseId)

    val visibilityImageView: ImageView = titleContainer.findViewById(R.id.visibilityImageView)
    val btnMoreInfo: ImageView = titleContainer.findViewById(R.id.btnShowMoreInfo)

    val buttonVisibilityFlip: Button = extendedContainer.findViewById(R.id.buttonVisibilityFlip)

    var onVisibilityChangedListener: () -> Unit = {}
    /**
     * Takes a node id and a callback to invoke with the fetched statistics; with the no-op default
     * the callback never runs.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit = { _, _ -> }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    abstract fun refreshChart()

    fun setVisibilityListener(listener: () -> Unit) {
        onVisibilityChangedListener = listener
    }

    fun bindNode(item: TestNodeInfo, testAdapterType: TestNodeType?): TestNodeItemView {
        // Pairs whose second value is null are dropped, so only filled entries become InfoLineView
        // rows, and with none left the container is hidden.
        val mainInformation = item.elements.filter { it.second != null }

        currentNode = item

        // Resetting here stops a rotation applied for an earlier node from carrying over to the
        // newly bound one.
        btnMoreInfo.rotation = 0f
        titleTextView.text = item.title

        item.courseId?.let {
            courseIdTextView.text = it
            courseIdTextView.visibility = View.VISIBLE
        } ?: run {
            courseIdTextView.visibility = View.GONE
        }

        item.term?.let {
            termTextView.text = it
            termTextView.visibility = View.VISIBLE
        } ?: run {
            termTextView.visibility = View.GONE
        }

        mainInformation
                .filter { it.second != null }
                .let {
                    // Cleared first so that rebinding replaces the previous node's rows instead of
                    // appending to them.
                    informationContainer.removeAllViews()

                    it.forEach {
                        val view = InfoLineView(context)
                        view.setInfo(it.first, it.second)

                        informationContainer.addView(view)
                    }

                    informationContainer.visibility = if (it.isEmpty()) GONE else VISIBLE
                }

        // Without a node type, the button and icon keep whatever an earlier bind set.
        if (testAdapterType != null) {
            // Visible nodes get the hide label and the visibility icon, and hidden nodes the show
            // label and the visibility-off icon; the button's own icon shows the state a tap would
            // lead to.
            val (showOnMouseHover, resId, backgrondResId) = if (item.isVisible) {
                Triple(R.string.fragment_employee_tests_hide_test, R.drawable.ic_visibility_grey600_24dp, R.drawable.ic_visibility_off_white_24dp)
            } else {
                Triple(R.string.fragment_employee_tests_show_test, R.drawable.ic_visibility_off_grey600_24dp, R.drawable.ic_visibility_white_24dp)
            }

            buttonVisibilityFlip.text = context.getString(showOnMouseHover)
            visibilityImageView.setImageResource(resId)

            val foregroundColor = Color.WHITE

            val buttonDrawable = ContextCompat.getDrawable(context, R.drawable.button_primary_background)

            buttonVisibilityFlip.apply {
                background = buttonDrawable
                setTextColor(foregroundColor)
                isEnabled = true
                setCompoundDrawablesWithIntrinsicBounds(backgrondResId, 0, 0, 0)
                // The listener receives the visibility value as of this bind, not a live reference
                // to the node.
                setOnClickListener(VisibilityToggleListener(item.isVisible, this@TestNodeItemView))
            }
        }

        // The chart refreshes only when the extended section is already open, so collapsed rows
        // request no statistics.
        if (extendedContainer.visibility == View.VISIBLE) {
            refreshChart()
        }

        titleContainer.setOnClickListener(ClickHandler(this))

        return this
    }
}
