package pl.edu.velvaro.mobilny

import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import app.animation.ClickHandler
import app.base.BaseActivity
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.lodz.uni.musos.R

/**
 * The launcher: asks for the device credential when the screenlock preference is on, then sends a
 * signed-in user to the main window and anyone else to the login screen. The retry button counts
 * taps (ClickHandler flips alt_theme and restarts on the third).
 */
class SplashActivity : BaseActivity() {
    var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<View>(R.id.buttonRetry).setOnClickListener(ClickHandler(this))
        val keyguard = getSystemService(KeyguardManager::class.java)
        val screenLock = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("screenlock", false)
        val unlock = if (screenLock && keyguard?.isDeviceSecure == true)
            keyguard.createConfirmDeviceCredentialIntent(getString(R.string.app_name), null) else null
        if (savedInstanceState == null) {
            if (unlock != null) startActivityForResult(unlock, REQUEST_UNLOCK) else route()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_UNLOCK) return
        if (resultCode == RESULT_OK) route() else findViewById<View>(R.id.buttonRetry).visibility = View.VISIBLE
    }

    private fun route() {
        val target = if (isUserLoggedInApi(this)) MainActivity::class.java else LoginActivity::class.java
        val intent = Intent(this, target)
        // Extras of a notification that started the app reach the screen it opens.
        this.intent.extras?.let { intent.putExtras(it) }
        startActivity(intent)
        finish()
    }

    companion object {
        private const val REQUEST_UNLOCK = 1
    }
}
