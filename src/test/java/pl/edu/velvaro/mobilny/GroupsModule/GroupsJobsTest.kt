package pl.edu.velvaro.mobilny.GroupsModule

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.StandIn
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R
import stubs.apiserver.ApiServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

/** The groups list (drawer item nav_groups) run from the main window against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsJobsTest {
    private lateinit var server: ApiServer

    @After
    fun stop() = server.close()

    /** Starts the stand-in; [answer] names a file of data/services/groups/user/ to answer services/groups/user with. */
    private fun serve(answer: String? = null) {
        server = if (answer == null) StandIn.start() else {
            val data = Paths.get("stubs/api-server/data")
            val dir = Files.createTempDirectory("groups-data")
            copy(data.resolve("services/apisrv/installation.json"), dir.resolve("services/apisrv/installation.json"))
            copy(data.resolve("services/groups/user/$answer.json"), dir.resolve("services/groups/user.json"))
            ApiServer.start(0, dir).also {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(UsosApi.PREF_BASE_URL, it.baseUrl()).commit()
            }
        }
        StandIn.saveSession(server)
    }

    private fun copy(from: Path, to: Path) {
        Files.createDirectories(to.parent)
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING)
    }

    private fun openGroups(done: (MainActivity) -> Boolean = { groups(it)?.isLoaded() == true }): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_groups, 0)
        waitFor { server.calls("services/groups/user").isNotEmpty() && done(activity) }
        return activity
    }

    private fun groups(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<GroupsListFragment>().firstOrNull()

    private fun GroupsListFragment.isLoaded() = view != null && wrapperBinding.progressBar.visibility != View.VISIBLE

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        repeat(3) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: MainActivity) = texts(groups(activity)!!.recyclerView)

    @Test
    fun groupsListShowsTheUsersGroups() {
        serve()
        val shown = shown(openGroups())
        for (text in listOf("Calculus", "Lecture, group 1, MAT-101", "Databases", "Laboratory, group 3, INF-201", "Physics", "Classes, group 2, FIZ-100"))
            assertTrue("$text in $shown", shown.contains(text))
    }

    @Test
    fun searchNarrowsTheGroupsList() {
        serve()
        val activity = openGroups()
        groups(activity)!!.searchView.setQuery("data", false)
        waitFor { true }
        val filtered = shown(activity)
        assertTrue(filtered.contains("Databases"))
        assertFalse(filtered.contains("Calculus") || filtered.contains("Physics"))
    }

    @Test
    fun noGroupsShowsTheEmptyText() {
        serve("none")
        val activity = openGroups()
        assertEquals(listOf(activity.getString(R.string.fragment_dashboard_groups_empty)), shown(activity))
    }

    @Test
    fun expiredSessionSendsTheUserToLogIn() {
        serve("session-expired")
        val started = mutableListOf<String?>()
        openGroups { activity ->
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it.component?.className }
            LoginActivity::class.java.name in started
        }
        assertTrue("$started", LoginActivity::class.java.name in started)
    }
}
