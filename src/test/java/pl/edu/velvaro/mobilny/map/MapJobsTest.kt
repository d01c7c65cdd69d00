/*
 * Checks the university map screen, a building's bottom sheet, the building and unit screens they
 * open, and the unit's own map, under Robolectric, where Google Play services has no map engine.
 * MapEngine answers GoogleMap's delegate interfaces with dynamic proxies and records markers,
 * hidden markers, camera updates and the marker-click listener. A test therefore hands engine.map
 * to onMapReady itself and clicks markers through the recorded listener. Building answers are
 * changed per test by rewriting the text of the building_index JSON file read from disk.
 */
package pl.edu.velvaro.mobilny.map

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.lodz.uni.musos.R
import java.io.File
import java.lang.reflect.Proxy

/** The university map, a building, a unit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class MapJobsTest : JobTest() {

    /**
     * What Google Play services' map engine does for a GoogleMap (not on this machine): it keeps the
     * markers added, their visibility, the camera updates and the marker-click listener.
     */
    class MapEngine {
        /**
         * Each added marker's options, paired with the marker proxy returned for them.
         */
        val markers = mutableListOf<Pair<MarkerOptions, zzaj>>()
        /**
         * Markers last set invisible; shown() leaves them out.
         */
        val hidden = mutableSetOf<zzaj>()
        /**
         * Camera updates in call order, each as the factory method's name and its arguments.
         */
        val camera = mutableListOf<Pair<String, List<Any?>>>()
        /**
         * The listener the map set for marker clicks; tests call its zzb with a marker to click
         * it.
         */
        var clicks: zzav? = null

        /**
         * Builds a proxy of the interface type. hashCode, equals and toString use identity; every
         * other call goes to answer. When answer gives null, a primitive return gets a default,
         * since a proxy returning null for a primitive throws NullPointerException. A boolean gets
         * false, an int gets the identity hash so distinct proxies get distinct ids, and a float
         * gets 0. A binder interface gets a proxy that answers null to everything; anything else
         * gets null.
         */
        private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                val a = args ?: arrayOf()
                when (method.name) {
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === a[0]
                    "toString" -> method.declaringClass.simpleName
                    else -> answer(method.name, a) ?: when (method.returnType) {
                        java.lang.Boolean.TYPE -> false
                        Integer.TYPE -> System.identityHashCode(self)
                        java.lang.Float.TYPE -> 0f
                        else -> if (android.os.IInterface::class.java.isAssignableFrom(method.returnType) && method.returnType.isInterface)
                            proxy(method.returnType) { _, _ -> null } else null
                    }
                }
            })

        fun marker(options: MarkerOptions): zzaj {
            // lateinit lets the answer lambda compare and record the very proxy it belongs to.
            lateinit var marker: zzaj
            marker = proxy(zzaj::class.java) { name, a ->
                when (name) {
                    "zzj" -> options.position          // getPosition
                    "zzB" -> { if (a[0] == true) hidden -= marker else hidden += marker; Unit } // setVisible
                    "zzE" -> marker === a[0]          // equals
                    else -> null
                }
            }
            return marker.also { markers += options to it }
        }

        /**
         * The map's delegate returns a new recorded marker for each addMarker, keeps the click
         * listener, and unwraps each camera update into camera.
         */
        val map = GoogleMap(proxy(IGoogleMapDelegate::class.java) { name, a ->
            when (name) {
                "addMarker" -> marker(a[0] as MarkerOptions)
                "setOnMarkerClickListener" -> { clicks = a[0] as zzav?; Unit }
                "moveCamera", "animateCamera" -> { camera += ObjectWrapper.unwrap<Pair<String, List<Any?>>>(a[0] as com.google.android.gms.dynamic.IObjectWrapper); Unit }
                else -> null
            }
        })

        init {
            // Every factory call is answered with a wrapped pair of the method's name and its
            // arguments, which moveCamera and animateCamera later unwrap, so newLatLngBounds,
            // zoomTo and the rest appear in camera by name.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { name, a -> ObjectWrapper.wrap(name to a.toList()) })
        }

        /**
         * Markers are matched by latitude to four decimals, as in 51.7769; single throws when no
         * marker or more than one matches.
         */
        fun markerAt(latitude: String) = markers.single { "%.4f".format(it.first.position.latitude) == latitude }.second
        /**
         * The latitudes of the markers not hidden, as four-decimal strings.
         */
        fun shown() = markers.filter { it.second !in hidden }.map { "%.4f".format(it.first.position.latitude) }.toSet()
    }

    /**
     * The map fragment on top; the cast fails once another screen is shown.
     */
    private val map get() = shownFragment() as UniversityMapFragment

    /**
     * A user answer whose two programmes belong to faculties WCH and WFI; the filter card offers
     * the whole university and these two faculties.
     */
    private val myFaculties = mapOf("services/users/user.json" to """{"id": "1001", "first_name": "Anna", "last_name": "Nowak",
        "student_status": 2, "staff_status": 2, "student_programmes": [{"id": "1", "programme": {"id": "CH-S1", "faculty": {"id": "WCH"}}},
        {"id": "2", "programme": {"id": "FIZ-S1", "faculty": {"id": "WFI"}}}], "employment_positions": []}""")

    /** The map screen from the drawer, its model loaded, its map ready with [engine] behind it. */
    private fun openMap(engine: MapEngine, answers: Map<String, String> = myFaculties) {
        // Waits until the view model holds its model, then hands the engine's map to onMapReady,
        // and idle lets the markers and camera move follow.
        startMain(answers)
        openDrawerItem(R.id.nav_map)
        assertTrue(waitUntil { (shownFragment() as? UniversityMapFragment)?.viewModel?.model?.value != null })
        map.onMapReady(engine.map)
        idle()
    }

    @Test
    fun drawerOpensTheMapWithFilterAndBuildingSheet() {
        val engine = MapEngine()
        openMap(engine)
        // A marker per building, the whole university in view.
        assertEquals(setOf("51.7769", "51.7786", "51.7744"), engine.shown())
        assertEquals("newLatLngBounds", engine.camera.last().first)
        // The filter card: the university and my two faculties; one faculty shows its building only.
        clickText("Whole university")
        // Choosing one faculty hides the other buildings' markers and moves the camera to bounds
        // around the one left, then zooms; the bounds' centre is that building's position.
        clickText("Faculty of Physics and Informatics")
        assertEquals(setOf("51.7769"), engine.shown())
        assertEquals(listOf("newLatLngBounds", "zoomTo"), engine.camera.takeLast(2).map { it.first })
        assertEquals("51.7769,19.4889", (engine.camera.takeLast(2)[0].second[0] as LatLngBounds).center.let { "%.4f,%.4f".format(it.latitude, it.longitude) })
        assertEquals("Faculty of Physics and Informatics", activity.findViewById<android.widget.TextView>(R.id.textViewFaculty).text.toString())

        // A marker opens the sheet: name, codes, address, phones, faculties, Navigate, Details.
        assertFalse(engine.clicks!!.zzb(engine.markerAt("51.7769")))
        idle()
        waitForTexts("Faculty of Mathematics", "Building id: B1, ERP code: M-01", "ul. Banacha 22, 90-238 Łódź",
            "42 635 59 00", "Porter's lodge", "Faculty of Physics and Informatics", "Navigate", "Details")
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, map.bottomSheetBehavior.state)
        clickText("Navigate")
        // Navigate starts a navigation intent with the building's latitude and longitude.
        assertEquals("google.navigation:q=51.7769,19.4889", shadowOf(activity).nextStartedActivity.data.toString())
        // No maps app to take it: the message instead.
        shadowOf(activity.application).checkActivities(true)
        clickText("Navigate")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Google Maps is not installed on this device."))
        // checkActivities(true) makes startActivity throw when no activity takes the intent;
        // turning it off again lets the phone click start its dial intent.
        shadowOf(activity.application).checkActivities(false)
        clickText("42 635 59 00")
        // The dial intent carries the number without its spaces.
        assertEquals("tel:426355900", shadowOf(activity).nextStartedActivity.data.toString())

        // Back folds the sheet first, then leaves the map.
        val back = { action: Int -> activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK)); idle() }
        // A back press is a down and then an up event, each followed by idle.
        back(KeyEvent.ACTION_DOWN); back(KeyEvent.ACTION_UP)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.state)
        back(KeyEvent.ACTION_DOWN); back(KeyEvent.ACTION_UP)
        assertTrue(waitUntil { shownFragment() !is UniversityMapFragment })
    }

    /** The stand-in's buildings with [change] made to their text. */
    private fun buildings(change: (String) -> String) =
        "services/geo/building_index.json" to change(File("stubs/api-server/data/services/geo/building_index.json").readText())

    @Test
    fun facultiesWhoseBuildingsHaveNoLocationShowTheCountry() {
        val engine = MapEngine()
        // The regex drops each location object along with the comma and space after it, so no
        // building has a position and no marker is added. It only matches objects without nested
        // braces.
        openMap(engine, myFaculties + buildings { it.replace(Regex(""""location": \{[^}]*\}, """), "") })
        assertEquals(emptySet<String>(), engine.shown())
        clickText("Whole university")
        clickText("Faculty of Chemistry")
        // With no building position, the faculty's camera move is newLatLngZoom instead of
        // newLatLngBounds, again followed by zoomTo.
        assertEquals(listOf("newLatLngZoom", "zoomTo"), engine.camera.takeLast(2).map { it.first })
        // Returning to the whole university also moves the camera with newLatLngZoom.
        activity.findViewById<RadioButton>(R.id.radioButtonUniversity).performClick()
        idle()
        assertEquals("Whole university", activity.findViewById<android.widget.TextView>(R.id.textViewFaculty).text.toString())
        assertEquals("newLatLngZoom", engine.camera.last().first)
    }

    @Test
    fun aBuildingWithoutAnIdHasNoDetailsAndTheNextOneHasThem() {
        val engine = MapEngine()
        // B3's id becomes empty. Only the buildings answer is given, so myFaculties does not
        // replace the user answer.
        openMap(engine, mapOf(buildings { it.replace(""""id": "B3"""", """"id": """"") }))
        val details = activity.findViewById<View>(R.id.buttonDetails)
        engine.clicks!!.zzb(engine.markerAt("51.7769"))
        waitForTexts("Details")
        engine.clicks!!.zzb(engine.markerAt("51.7744"))
        waitForTexts("Rectorate")
        // The sheet of the building without an id hides Details but keeps its space (INVISIBLE,
        // not GONE).
        assertEquals(View.INVISIBLE, details.visibility)
        // The building field does not open the building tapped before.
        activity.findViewById<View>(R.id.clickableFieldBuilding).performClick()
        idle()
        // The field does not open the building from the earlier tap, so the map stays on top.
        assertTrue(shownFragment() is UniversityMapFragment)
        engine.clicks!!.zzb(engine.markerAt("51.7769"))
        waitForTexts("Faculty of Mathematics")
        assertEquals(View.VISIBLE, details.visibility)
    }

    /** The texts of the screen on top. */
    private fun screenTexts() = texts(shownFragment()!!.requireView())

    /** The map with the sheet of the Faculty of Mathematics (B1) open. */
    private fun openBuildingSheet(engine: MapEngine) {
        // No answer is replaced, so none of myFaculties' programmes reach the screen, and the
        // filter card stays hidden.
        openMap(engine, emptyMap())
        engine.clicks!!.zzb(engine.markerAt("51.7769"))
        waitForTexts("Details")
    }

    @Test
    fun detailsOpenTheBuildingWhoseRoomSearchOpensARoomTimetable() {
        val engine = MapEngine()
        openBuildingSheet(engine)
        // Without faculties of mine: no filter card, every building shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardView).visibility)
        assertEquals(setOf("51.7769", "51.7786", "51.7744"), engine.shown())
        clickText("Details")
        assertTrue(waitUntil { shownFragment() is BuildingFragment && screenTexts().contains("Faculty of Physics and Informatics") })
        assertTrue(screenTexts().containsAll(listOf("Faculty of Mathematics", "Building id: B1", "ul. Banacha 22, 90-238 Łódź", "42 635 59 00")))
        // Details fetches that one building, by building_id.
        assertEquals(listOf("B1"), server.calls("services/geo/building").map { it.param("building_id") })
        // No query, no rooms; "b1" finds B12 and not A1.
        assertFalse(screenTexts().contains("A1"))
        activity.findViewById<EditText>(R.id.searchEditText).setText("b1")
        assertTrue(waitUntil { screenTexts().contains("B12") })
        assertFalse(screenTexts().contains("A1"))
        clickText("B12", shownFragment()!!.requireView())
        assertTrue(waitUntil { shownFragment() is RoomTimetableFragment })
        // The room's timetable loads that room once, by room_id.
        assertEquals(listOf("302"), server.calls("services/geo/room").map { it.param("room_id") })
    }

    @Test
    fun aFacultyOfTheSheetOpensItsUnitWhoseMapOpensABuilding() {
        openBuildingSheet(MapEngine())
        // The sheet's first faculty row opens its unit.
        activity.findViewById<ViewGroup>(R.id.layoutFaculties).getChildAt(0).performClick()
        idle()
        assertTrue(waitUntil { shownFragment() is UnitFragment && screenTexts().contains("ul. Pomorska 149, 90-236 Łódź") })
        assertTrue(screenTexts().containsAll(listOf("Faculty of Physics and Informatics", "42 635 00 00")))
        // The unit screen loads its buildings by fac_ids.
        assertEquals("WFI", server.calls("services/geo/building_index").last().param("fac_ids"))
        // What the screen shows is asked for (the server gives only the fields asked for).
        assertTrue(server.calls("services/fac/faculty").single().param("fields")!!.split("|").containsAll(listOf("id", "name")))
        assertTrue(server.calls("services/geo/building_index").last().param("fields")!!.split("|").containsAll(listOf("id", "name", "location")))
        // The unit's own map: its building's marker, which opens a panel, which opens the building.
        val unit = shownFragment() as UnitFragment
        // A fresh engine for the unit's map keeps its markers and camera moves apart from those of
        // the first map.
        val engine = MapEngine()
        unit.onMapReady(engine.map)
        assertEquals(setOf("51.7769"), engine.shown())
        assertEquals("newLatLngZoom", engine.camera.last().first)
        engine.clicks!!.zzb(engine.markerAt("51.7769"))
        idle()
        assertTrue(screenTexts().containsAll(listOf("Faculty of Mathematics", "Building id: B1, ERP code: M-01", "ul. Banacha 22, 90-238 Łódź")))
        // The panel opened by the unit's marker leads on to the building screen.
        activity.findViewById<View>(R.id.buildingLayout).performClick()
        assertTrue(waitUntil { shownFragment() is BuildingFragment && screenTexts().contains("Faculty of Physics and Informatics") })
    }
}
