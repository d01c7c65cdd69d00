/*
 * Dialog body that reports the result of a plan choice, with a success layout or an error layout.
 * Each layout has an OK button whose clicks go to a ClickDispatcher bound to this view. The
 * AlertDialog hosting the view is stored on it through setChoiceInfoDialog.
 */
package payments.ui

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.clicks.ClickDispatcher
import pl.lodz.uni.musos.R

class PlanChoiceDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isStatusPositive: Boolean) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the AlertDialog given to setChoiceInfoDialog and stays null until then.
     */
    internal var choiceInfoDialog: AlertDialog? = null
    var installmentsNumberText: TextView? = null

    init {
        // isStatusPositive picks the layout. installmentsNumberText stays null in the error layout.
        if (isStatusPositive) {
            LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_chosen_dialog, this)
            installmentsNumberText = findViewById(R.id.chosenPlanInstallmentsNumber)
        } else {
            LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_choosing_error_dialog, this)

        }

        // Both layouts must contain planChosenOkButton; if the lookup returns null, the call to
        // setOnClickListener throws.
        findViewById<Button>(R.id.planChosenOkButton).apply {
            setOnClickListener(ClickDispatcher(this@PlanChoiceDialogView, context))
        }
    }

    fun setChoiceInfoDialog(dialog: AlertDialog) {
        choiceInfoDialog = dialog
    }

}
