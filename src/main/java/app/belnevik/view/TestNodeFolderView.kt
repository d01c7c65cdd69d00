/*
 * Compound row for a folder node that inflates its layout into itself and exposes the container,
 * name and two icons as properties for callers to fill in.
 */
package app.belnevik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

class TestNodeFolderView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_item_node, this)
    }

    /**
     * These lookups rely on the init block above running first, since Kotlin initializes in
     * declaration order; placed above it they would get null for non-null properties.
     */
    val folderContainer: LinearLayout = findViewById(R.id.folderContainer)
    val folderName: TextView = findViewById(R.id.folderName)
    val resultsVisibility: ImageView = findViewById(R.id.resultsVisibility)
    val openDetails: ImageView = findViewById(R.id.openDetails)
}
