/*
 * Handles a click on the row at one adapter position, passing that room's id to onItemClick in a
 * bundle under "room_id". Rooms with a null id are skipped.
 */
package rooms

import android.view.View
import bundles.BundleBuilder

class RoomClickListener(private val adapter: RoomListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val id = adapter.items[position].id
        if (id != null)
            adapter.onItemClick(BundleBuilder.build("room_id" to id))
    }
}
