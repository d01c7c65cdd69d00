/*
 * Drives sign-in in two passes through the same activity. startLogin fetches a request token,
 * stores the token and secret in UsosApi and opens the authorize page. The redirect then comes
 * back as a starting or new intent, and handleCallback stores the verifier and launches
 * loginWithOAuth. Scopes and reason are read from the intent the activity was started with.
 */
package pl.edu.velvaro.mobilny

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.animation.LoginClickListener
import app.animation.loginWithOAuth
import app.animation.runDemo
import app.base.BaseActivity
import app.util.openInSafeBrowser
import app.util.showSnackbarResourceWithDefaults
import databinding.ActivityLoginBinding
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getOauthAuthorizeUrl
import pl.edu.velvaro.mobilny.usosapi.getOauthRequestToken
import pl.lodz.uni.musos.R

/**
 * Signs the user in with OAuth 1.0a: a request token, the university's authorize page in a
 * Custom Tab, then the callback intent with the verifier, which loginWithOAuth trades for the
 * access token. Started with extra scopes and a reason when a screen needs more rights.
 */
class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The three buttons share one listener class and are told apart by the integer passed with
        // the activity.
        binding.data.setOnClickListener(LoginClickListener(this, 0))
        binding.buttonSupport.setOnClickListener(LoginClickListener(this, 1))
        binding.buttonBugReport.setOnClickListener(LoginClickListener(this, 2))
        binding.buttonDemo.setOnClickListener { lifecycleScope.launch { runDemo(this@LoginActivity) } }
        // Zero means no reason extra was given; any other value is a string resource id shown
        // above the buttons.
        val reason = intent.getIntExtra(EXTRA_REASON, 0)
        if (reason != 0) {
            binding.textViewReason.setText(reason)
            binding.textViewReason.visibility = View.VISIBLE
        }
        // A redirect that starts a fresh activity carries the callback in its starting intent, so
        // it is checked here as well as in onNewIntent.
        handleCallback(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleCallback(intent)
    }

    fun startLogin() {
        // Without the extra, an empty list is passed to the request-token call.
        val scopes = intent.getStringArrayListExtra(EXTRA_SCOPES).orEmpty()
        lifecycleScope.launch {
            try {
                // The request token's answer is form-encoded like a query string.
                val answer = "$CALLBACK?${getOauthRequestToken(CALLBACK, scopes)}".toUri()
                val token = answer.getQueryParameter("oauth_token") ?: throw IllegalStateException("no request token")
                UsosApi.setTokenParameters(token, answer.getQueryParameter("oauth_token_secret"))
                openInSafeBrowser(getOauthAuthorizeUrl(token))
            } catch (e: Exception) {
                showSnackbarResourceWithDefaults(binding.root, R.string.message_response_error)
                UsosApi.clearApiTokens(this@LoginActivity)
            }
        }
    }

    /** The authorize page redirects to CALLBACK with the verifier. */
    private fun handleCallback(intent: Intent?) {
        val uri = intent?.data ?: return
        if (!uri.toString().startsWith(CALLBACK)) return
        // The elvis return runs before the assignment, so a callback without a verifier leaves
        // UsosApi.verifier unchanged.
        UsosApi.verifier = uri.getQueryParameter("oauth_verifier") ?: return
        lifecycleScope.launch { loginWithOAuth(this@LoginActivity) }
    }

    companion object {
        const val CALLBACK = "musos://oauth"
        const val EXTRA_SCOPES = "scopes"
        const val EXTRA_REASON = "reason"

        /**
         * The scopes are copied into an ArrayList because putStringArrayListExtra takes only that
         * type.
         */
        fun intent(context: Context, scopes: List<String>, reasonResId: Int) =
            Intent(context, LoginActivity::class.java)
                .putStringArrayListExtra(EXTRA_SCOPES, ArrayList(scopes))
                .putExtra(EXTRA_REASON, reasonResId)
    }
}
