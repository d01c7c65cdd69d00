/*
 * Reacts to focus changes for one of two owners, chosen by the constructor used. For a
 * SurveyStepperLayout it hides the soft keyboard on every focus change, whether focus is gained or
 * lost. For an AddParticipantFragment it shows the search results and hides the meeting details,
 * but only when focus is gained.
 */
package employee.meetings.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout

class FocusListener : View.OnFocusChangeListener {


    /**
     * 1 for SurveyStepperLayout, 0 for AddParticipantFragment; it decides how target is cast.
     */
    private val kind : Int

    private val target : Any

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            1 -> {
                (target as SurveyStepperLayout).let { layout ->
                    (layout.context.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            else -> {
                (target as AddParticipantFragment).let { fragment ->
                    if (hasFocus) {
                        fragment.binding.searchResultsRecyclerView.visibility = View.VISIBLE
                        fragment.binding.meetingDetailsDataGroup.visibility = View.GONE
                    }
                }
            }
        }
    }

    constructor(f: AddParticipantFragment) : this(0, f)

    constructor(ssl: SurveyStepperLayout) : this(1, ssl)

    private constructor(ki: Int, t: Any) : super() {
        kind = ki
        target = t
    }
}
