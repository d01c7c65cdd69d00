/*
 * Inflates the no-elements layout into this linear layout and exposes its term text view. setTerm
 * sets that text and returns this, so calls can chain.
 */
package app.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

open class NoElementsView(context: Context) : LinearLayout(context, null, 0) {

    val termName: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_base_no_elements, this)
        termName = findViewById(R.id.textViewTermName)
    }

    /**
     * Open, so subclasses may change how the term is shown.
     */
    open fun setTerm(term: String): NoElementsView {
        termName.text = term
        return this
    }
}
