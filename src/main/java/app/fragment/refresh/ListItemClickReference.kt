/*
 * Wraps a list fragment's item-click handler as a plain (Bundle) -> Unit callback through
 * delegation.
 */
package app.fragment.refresh

import android.os.Bundle
import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBaseList

class ListItemClickReference(
        private val list: FragmentBaseList<*>
    ) : (Bundle) -> Unit by ({ list.onListItemClick(it) })
