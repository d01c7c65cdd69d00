/*
 * Orders content items by the natural ordering of their titles; the points list uses it to sort
 * student rows.
 */
package pl.edu.velvaro.mobilny.welranor

import app.belnevik.model.ContentItem

class NodeComparator : Comparator<ContentItem> {

    override fun compare(first: ContentItem, second: ContentItem): Int {
        return compareValues(first.title, second.title)
    }
}
