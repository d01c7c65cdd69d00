package pl.edu.velvaro.mobilny.map

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** Jobs of issue [J]: the university map, a building, a unit. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest : JobTest() {
    @Test
    fun drawerOpensTheMap() {
        startMain()
        openDrawerItem(R.id.nav_map)
        assertTrue(waitUntil { shownFragment() is UniversityMapFragment })
    }
}
