/*
 * Click listener that reads the UnitView's unitCode at click time and passes it to the callback.
 */
package app.umail.ui

import android.view.View
import pl.edu.velvaro.mobilny.umail.views.UnitView

class UnitClickListener(
    private val callback: (String) -> Unit,
    private val view: UnitView) : View.OnClickListener {
    override fun onClick(v: View?) {
        var unitId = view.unitCode
        callback(unitId)
    }
}
