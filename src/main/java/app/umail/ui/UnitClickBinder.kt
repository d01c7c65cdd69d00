/*
 * A property delegate that, on each assignment, sets a click listener on the UnitView forwarding
 * its unitCode to the new callback. The initial value never triggers afterChange.
 */
package app.umail.ui

import pl.edu.velvaro.mobilny.umail.views.UnitView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UnitClickBinder(initValue: (String) -> Unit,
                      private val view: UnitView) :
    ObservableProperty<(String) -> Unit>(initValue) {
    override fun afterChange(property: KProperty<*>, oldValue: (String) -> Unit, newValue: (String) -> Unit) {
        view.setOnClickListener(UnitClickListener(newValue, view))
    }
}
