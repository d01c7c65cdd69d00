/*
 * Shows a login code and its title, with a bar that shrinks as the code's validity runs out, under
 * a transparent toolbar that cannot be dragged and extends behind a translucent status bar.
 * onCreate reads the code, the title and the issue and expiry times from the intent extras into
 * fields. It hides the timer frame when both times are zero. onStart starts a timer that posts a
 * TimerViewUpdater to the UI thread every 500 ms, and the updater reads those fields to resize the
 * bar; onStop cancels the timer.
 */
package pl.edu.velvaro.mobilny

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import java.util.Timer
import pl.lodz.uni.musos.R

class NewLoginCodeActivity : BaseActivity() {

    /**
     * Times in epoch seconds, as the updater compares them with currentTimeMillis / 1000; 0 means
     * the extra was absent.
     */
    var codeIssued: Int = 0
    var codeValidUntil: Int = 0
    lateinit var codeValueTextView: TextView
    lateinit var code: String
    lateinit var codeTitle: String
    lateinit var operationTitleTextView: TextView
    lateinit var timerWrapView: FrameLayout
    lateinit var timerView: View
    lateinit var timer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_code)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.login_code_title)
        setSupportActionBar(toolbar)

        val appbar = findViewById<AppBarLayout>(R.id.layoutAppBar)
        val actionBar = supportActionBar!!

        //transparent action bar background
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)))

        //disable scroll
        if (appbar.layoutParams != null) {
            val layoutParams = appbar.layoutParams as CoordinatorLayout.LayoutParams
            val appBarLayoutBehavior = AppBarLayout.Behavior()
            appBarLayoutBehavior.setDragCallback(NonDraggableAppBarCallback())
            layoutParams.behavior = appBarLayoutBehavior
        }

        //translucent status bar
        val img = findViewById<ImageView>(R.id.toolbar_background_picture)
        // The same params object is later given to the background image, so the toolbar and the
        // picture get the same height.
        val params = toolbar.layoutParams as FrameLayout.LayoutParams

        // Resolves the theme's actionBarSize to pixels, or -1 if it is not set, and recycles the
        // typed array after reading it.
        val abHeight = intArrayOf(R.attr.actionBarSize).let { attrs ->
            obtainStyledAttributes(attrs).let {
                it.getDimensionPixelSize(0, -1).also { _ -> it.recycle()}
            }
        }

        // For example, a 168 px action bar plus a 72 px status bar gives 240 px; the top padding
        // set below keeps the toolbar contents out from under the status bar.
        params.height =  abHeight + statusBarHeight
        toolbar.layoutParams = params
        toolbar.requestLayout()

        img.layoutParams = params
        appbar.requestLayout()

        toolbar.setPadding(0, statusBarHeight, 0, 0)
        //end translucent status bar


        // extras
        val extras: Bundle? = intent?.extras

        // Missing extras fall back to an empty string and 0.
        code = extras?.getString("CODE") ?: ""
        codeTitle = extras?.getString("CODE_TITLE") ?: ""
        codeIssued = extras?.getInt("CODE_ISSUED", 0) ?: 0
        codeValidUntil = extras?.getInt("CODE_VALID_UNTIL", 0) ?: 0
        // endextras

        codeValueTextView = findViewById(R.id.codeValueTextView)
        operationTitleTextView = findViewById(R.id.operationTitleTextView)
        timerWrapView = findViewById(R.id.timerWrapView)
        timerView = findViewById(R.id.timerView)

        codeValueTextView.text = code
        operationTitleTextView.text = codeTitle
        // The bar frame stays visible if either time is nonzero.
        timerWrapView.visibility  = if (codeIssued != 0 || codeValidUntil != 0) (View.VISIBLE) else (View.GONE)
    }

    override fun onStart() {
        super.onStart()
        // The block runs on a background timer thread, so views are touched only through
        // runOnUiThread; initialDelay 0 draws the bar at once.
        timer = kotlin.concurrent.timer("refresh", initialDelay = 0, period = 500) {
            runOnUiThread(TimerViewUpdater(this@NewLoginCodeActivity))
        }
    }

    override fun onStop() {
        super.onStop()
        timer.cancel()
    }

    /**
     * Refuses every drag, so touching the app bar can never collapse or expand it.
     */
    class NonDraggableAppBarCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    // Shrinks the timer bar in proportion to the remaining validity time of the code
    class TimerViewUpdater(val activity: NewLoginCodeActivity) : Runnable {
        override fun run() {
            var timerViewWidth : Int
            var params : FrameLayout.LayoutParams
            var leftPadding : Int
            var rightPadding : Int
            var totalWidth : Int
            var restTime : Float

            // Skips ticks until the bar has been laid out, because the new params reuse its
            // height.
            if (activity.timerView.height == 0) return

            if (activity.timerWrapView.visibility == View.GONE)
                return

            leftPadding = activity.timerWrapView.paddingLeft
            rightPadding = activity.timerWrapView.paddingRight
            // Width available inside the frame's horizontal padding.
            totalWidth = activity.timerWrapView.width - (leftPadding+rightPadding)

            val now = System.currentTimeMillis() / 1000
            restTime = (activity.codeValidUntil - now).toFloat()
            // After expiry the bar is hidden, and later ticks leave it hidden.
            if(restTime < 0)
                activity.timerView.visibility = View.INVISIBLE
            else {
                // The remaining share of the validity window, scaled to the width: with issued
                // 1000, expiry 1060, now 1030 and a 400 px width, this gives 30 / 60 * 400 = 200
                // px.
                timerViewWidth = (restTime/(activity.codeValidUntil - activity.codeIssued) * totalWidth).toInt()
                params = FrameLayout.LayoutParams(timerViewWidth, activity.timerView.height, Gravity.CENTER)
                activity.timerView.layoutParams = params
            }
        }
    }

    val statusBarHeight: Int
        get() {
            val result: Int
            // Looks up the platform's status bar height by name on every read of this property.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            result = resources.getDimensionPixelSize(resourceId)
            return result
        }
}
