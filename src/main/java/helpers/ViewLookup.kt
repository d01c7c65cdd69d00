package helpers

import android.view.View

/** Finds a view by id in the tree under a view (the view itself included); null when absent. */
object ViewLookup {
    fun findChild(view: View, id: Int): View? = view.findViewById(id)

    fun findChildViewById(view: View, id: Int): View? = findChild(view, id)
}
