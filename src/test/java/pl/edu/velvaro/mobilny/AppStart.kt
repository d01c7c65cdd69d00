/*
 * Drives the app from JVM properties. It starts the server from StandIn, saves a session when
 * app.session is "saved", applies app.qualifiers if given, and launches the launcher activity. For
 * each step, it first switches to any activity the previous step started, then performs the step
 * and lets the main looper settle. Screens are captured by drawing the decor view into a bitmap
 * and walking the view tree for shown texts. The server is closed in finally, so a failing step
 * still releases it.
 */
package pl.edu.velvaro.mobilny

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.RuntimeEnvironment
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test of the normal run (surefire leaves it out; -Dtest=AppStart selects it):
 * starts the API server stand-in, points the app at it, starts the launcher activity under Robolectric,
 * follows the steps given in -Dapp.steps (separated by ';': drawer, menu:ID_NAME, click:ID_NAME,
 * text:VISIBLE_TEXT (the first view on the screen that shows it), back, wait:MS, shot:NAME) and
 * writes target/app-start/NAME.png and NAME.txt (every shown text or content description with its
 * view class, id and bounds) after each shot and at the end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * The path is relative to the working directory the test runs in.
     */
    private val out = File("target/app-start").apply { mkdirs() }

    @Test
    fun start() {
        val server = StandIn.start()
        try {
            if (System.getProperty("app.session") == "saved") StandIn.saveSession(server)
            System.getProperty("app.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("the manifest names no launcher activity")
            // The class name comes from the manifest's launch intent, so the activity is loaded by
            // reflection rather than named in code.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            var activity: Activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            // Empty and whitespace-only steps are dropped, so a trailing ';' or a missing
            // app.steps means no steps.
            val steps = System.getProperty("app.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
            for (step in steps) {
                activity = current(activity)
                // limit = 2 keeps any later ':' in the argument: "text:Mon: 10" gives verb "text"
                // and arg "Mon: 10". A step without ':' gets a null arg, which the verbs needing
                // one reject through !!. An unknown verb does nothing.
                val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrNull(1) }
                when (verb) {
                    "drawer" -> activity.findViewById<View>(id(activity, "drawer_layout"))?.let { (it as DrawerLayout).openDrawer(GravityCompat.START) }
                    "menu" -> (activity.findViewById<View>(id(activity, "nav_view")) as NavigationView).menu.performIdentifierAction(id(activity, arg!!), 0)
                    "click" -> activity.findViewById<View>(id(activity, arg!!)).performClick()
                    "text" -> findText(activity.window.decorView, arg!!)?.let { clickable(it).performClick() } ?: error("no view shows \"$arg\"")
                    "back" -> activity.onBackPressed()
                    "wait" -> pause(arg!!.toLong())
                    "shot" -> shot(current(activity), arg!!)
                }
                settle()
            }
            // A final shot is always taken, named by app.shot or "start".
            shot(current(activity), System.getProperty("app.shot", "start"))
        } finally {
            server.close()
        }
    }

    private fun current(fallback: Activity): Activity {
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent is taken off the queue here and built. Each call consumes at most one.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return fallback
        val cls = Class.forName(started.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, started).setup().get().also { settle() }
    }

    /**
     * getIdentifier returns 0 for an unknown name, and no view has that id, so a mistyped name
     * finds no view.
     */
    private fun id(activity: Activity, name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun findText(view: View, text: String): View? {
        // Needs the exact whole text. The search is depth-first, so the first match in child order
        // wins.
        if (view is TextView && view.isShown && onScreen(view) && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Not on a page scrolled out of sight (a pager's other page). */
    private fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[0] in 0 until view.rootView.width

    private fun clickable(view: View): View {
        var v: View? = view
        // Climbs to the nearest clickable ancestor, since the view showing a label is often not
        // clickable itself. With none, the view itself is clicked.
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun pause(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Sleeps in 50 ms slices and idles the main looper between them. wait:500 therefore gives
        // about ten rounds of real background time and runs posted main-thread tasks.
        while (System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun settle() {
        // Ten rounds of 50 ms real sleep plus 50 ms of looper time give background threads and
        // delayed posts about half a second to finish.
        repeat(10) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // Drawing repeatedly, with settling in between, lets work that drawing sets off finish
        // before the kept bitmap is drawn.
        repeat(10) { draw(root); settle() }
        val bitmap = draw(root)
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = StringBuilder("${activity.javaClass.name}\n")
        collect(root, texts)
        File(out, "$name.txt").writeText(texts.toString())
        println("app-start: wrote ${File(out, "$name.png").absolutePath}\n$texts")
    }

    private fun draw(root: View): Bitmap {
        // Before its first layout the decor view has zero size; 1080x1920 is used then, so the
        // bitmap can still be created.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    private fun collect(view: View, out: StringBuilder) {
        // isShown is false for every child of a hidden view, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown) return
        // Text wins over the content description, and blank values count as absent, so an image
        // with only a description is still listed.
        val shown = (view as? TextView)?.text?.takeIf { it.isNotBlank() } ?: view.contentDescription?.takeIf { it.isNotBlank() }
        if (shown != null) {
            val loc = IntArray(2).also { view.getLocationOnScreen(it) }
            // getResourceEntryName throws for ids that are not resource entries, hence
            // runCatching; such views print "-".
            val idName = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            out.append("${view.javaClass.simpleName}\t${idName ?: "-"}\t[${loc[0]},${loc[1]} ${view.width}x${view.height}]\t$shown\n")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
