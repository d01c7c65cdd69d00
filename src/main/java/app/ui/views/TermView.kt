/*
 * Inflates the test-list term item layout and exposes its term text view. setTerm sets the text
 * and returns this for chaining, and subclasses may override it.
 */
package app.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

open class TermView(context: Context) : LinearLayout(context, null, 0) {

    val termName: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_tests_list_item_term, this)
        termName = findViewById(R.id.textViewTermName)
    }

    open fun setTerm(term: String): TermView {
        termName.text = term
        return this
    }
}
