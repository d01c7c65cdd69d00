/*
 * Turns a checkbox's checked-state change into a call of a (String, Boolean) callback with the id
 * of the group this listener was built for. Each public constructor fixes the type code from the
 * group's static type, so the cast in onCheckedChanged matches the stored group.
 */
package usergroups

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup

// type 0: course group, 1: custom group
class CheckedChangeListener private constructor(
    private val onItemCheckedListener: (String, Boolean) -> Unit,
    private val type: Int,
    private val group: Any
) : CompoundButton.OnCheckedChangeListener {

     constructor(
        onItemCheckedListener: (String, Boolean) -> Unit,
        group: CourseGroup
    ) : this(onItemCheckedListener, 0, group)

    constructor(
        onItemCheckedListener: (String, Boolean) -> Unit,
        group: CustomGroup
    ) : this(onItemCheckedListener, 1, group)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A CourseGroup gives code 0 and takes the first branch; a CustomGroup gives code 1 and
        // takes the other.
        when (type) {
             0 -> onItemCheckedListener((group as CourseGroup).id, isChecked)
            else -> onItemCheckedListener((group as CustomGroup).id, isChecked)
        }
    }
}
