/*
 * Row view for one payment account. It inflates its layout into itself and keeps direct references
 * to its text fields and copy button, so callers can fill and wire them without further lookups.
 */
package payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.lodz.uni.musos.R

class AccountItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val facultyName: TextView
    val accountNumber: TextView
    val currency: TextView
    val accountName: TextView
    val copyNumberButton: Button

    init {
        // Inflating with this view as root attaches the layout's views as its children, so the
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_account_item, this)
        val accountFacultyContainer = findViewById<LinearLayout>(R.id.accountFacultyContainer)
        facultyName = accountFacultyContainer.findViewById(R.id.tvFacultyName)

        // The detail fields are searched only inside accountDetailContainer, so their ids must
        // live in that container.
        val accountDetailsContainer = findViewById<ConstraintLayout>(R.id.accountDetailContainer)
        accountNumber = accountDetailsContainer.findViewById(R.id.tvAccountNumber)
        currency = accountDetailsContainer.findViewById(R.id.tvAccountCurrency)
        accountName = accountDetailsContainer.findViewById(R.id.tvAccountName)
        copyNumberButton = accountDetailsContainer.findViewById(R.id.copyAccountNumberButton)
    }

}
