/*
 * A custom RelativeLayout for a folder entry: it inflates its own layout into itself and exposes
 * the folder container, the name, the points text and the result-hidden icon.
 */
package app.tests.node

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

class FolderNodeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_tests_folder_node, this)
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the inflation
     * above must stay before these lookups or findViewById finds nothing.
     */
    val folderContainer: LinearLayout = findViewById(R.id.folderContainer)
    val folderName: TextView = findViewById(R.id.folderName)
    val resultPoints: TextView = findViewById(R.id.resultPoints)
    val resultNotVisibleIcon: ImageView = findViewById(R.id.resultNotVisible)

}
