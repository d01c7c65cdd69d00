/*
 * Inflates the space layout into this linear layout; it holds no other state or behavior.
 */
package app.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import pl.lodz.uni.musos.R

class SpaceView(context: Context) : LinearLayout(context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_base_space, this)
    }
}
