/*
 * Matches RoomListAdapter's onItemClick type and reads the "room_id" that RoomClickListener puts
 * in the bundle. It opens a room timetable fragment, passing that room id together with the
 * receiving building fragment's buildingId.
 */
package rooms

import android.os.Bundle
import app.util.addFragmentWithDefaults
import bundles.BundleBuilder
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment

class RoomClickReference(private val receiver: BuildingFragment) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        with(receiver) {
            val fragment = RoomTimetableFragment()
            fragment.arguments = BundleBuilder.build(
                "room_id" to bundle.getString("room_id"),
                "building_id" to buildingId
            )
            addFragmentWithDefaults(fragment, parentFragmentManager)
        }
    }
}
