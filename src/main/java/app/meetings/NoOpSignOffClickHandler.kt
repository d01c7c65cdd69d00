/*
 * A sign-off click handler that ignores the clicked item entirely.
 */
package app.meetings

import app.belnevik.model.ContentItem

object NoOpSignOffClickHandler : (ContentItem) -> Unit {
    override fun invoke(item: ContentItem) {

    }

}
