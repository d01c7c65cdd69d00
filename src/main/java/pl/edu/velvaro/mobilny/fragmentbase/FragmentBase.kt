/*
 * Wraps a subclass's content view in a shared layout that has a progress bar, a pull-to-refresh
 * "no internet" view and a pull-to-refresh container, so subclasses only supply the content and a
 * model. When the fragment resumes without a model, loadModel calls fetchModel, and applyModel
 * stores the result and passes it to onModelLoaded through updateModel. updateLoadingState then
 * shows either the content or the no-internet view. loadMutex makes overlapping loads run one
 * after another, and updateMutex does the same for onModelLoaded calls. API errors are shown as
 * snackbars, and an authentication error starts the login flow instead.
 */
package pl.edu.velvaro.mobilny.fragmentbase

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.TimestampedModel
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import kotlinx.coroutines.sync.Mutex
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R

@Deprecated("fragments should use ViewModels and UsosFragment as base class")
abstract class FragmentBase<Model : TimestampedModel> : Fragment() {
    companion object {
        const val LOADER_DEFAULT_FLAGS = 0
    }

    private var rootView: View? = null
    private var contentView: View? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var noInternetInfo: SwipeRefreshLayout
    private val loadMutex = Mutex()
    private val updateMutex = Mutex()

    /* Root view will wrap content view so that subclasses don't have to worry about loading state changes */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is kept across view recreation, so later onCreateView calls return the
        // same hierarchy, and the contentView check stops the content from being inflated twice.
        val tmpHolderView = rootView ?: inflater.inflate(R.layout.fragment_base, container, false)
        rootView = tmpHolderView

        if (contentView == null) {
            progressBar = tmpHolderView.findViewById<ProgressBar>(R.id.progressBar).apply {
                visibility = View.VISIBLE
            }
            noInternetInfo = tmpHolderView.findViewById<SwipeRefreshLayout>(R.id.noInternetInfo).apply {
                isEnabled = true
                isRefreshing = false
                setOnRefreshListener { lifecycleScope.launchWhenStarted { loadModel() } }
            }
            swipeRefreshLayout = tmpHolderView.findViewById<SwipeRefreshLayout>(R.id.layoutSwipeRefresh).apply {
                // Pull-to-refresh on the content stays off until the first load finishes, when
                // updateLoadingState switches it to refreshEnabled.
                isEnabled = false
                isRefreshing = false
                setOnRefreshListener { lifecycleScope.launchWhenStarted { loadModel() } }
            }

            // Content is inflated with the swipe container as parent but not attached, and it is
            // added only when the subclass has not attached it itself, because adding a view that
            // already has a parent throws.
            contentView = createContentView(inflater, swipeRefreshLayout, savedInstanceState)
            contentView?.visibility = View.GONE
            if (contentView?.parent == null) {
                swipeRefreshLayout.addView(contentView)
            }
        }

        setStatusBarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

        return rootView
    }

    abstract suspend fun fetchModel(): Model

    open fun onModelLoaded(model: Model) {}

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun onResume() {
        super.onResume()

        // Only a fragment with no model yet goes back to the spinner, and only then is a load
        // started; a loaded fragment keeps its content on resume.
        if (model == null) {
            contentView?.visibility = View.GONE
            noInternetInfo.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }

        if (model == null) {
            lifecycleScope.launchWhenStarted { loadModel() }
        }
    }

    suspend fun updateModel() {
        val modelVal = model

        // The model is skipped when the fragment is not attached, since onModelLoaded usually
        // touches views.
        if (modelVal != null && !isRemoving && !isDetached && isAdded) {
            updateMutex.lock()
            try {
                onModelLoaded(modelVal)
            } catch (exception: Throwable) {
                val error: Throwable = exception
                // An OutOfMemoryError is caught and reported with a snackbar, and any other
                // throwable is rethrown; in both cases the finally block releases the lock.
                if (error !is OutOfMemoryError) {
                    throw exception
                }
                showSnackbarResourceWithDefaults(contentView, R.string.message_out_of_memory)
            } finally {
                updateMutex.unlock()
            }
        }
    }

    fun updateLoadingState() {
        if (!isRemoving && !isDetached && isAdded) {
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout.isEnabled = refreshEnabled
            noInternetInfo.isRefreshing = false
            noInternetInfo.isEnabled = true

            // With no model after a load, the no-internet view appears, and its refresh listener
            // retries loadModel; with a model, the content is shown.
            if (model == null) {
                progressBar.visibility = View.GONE
                contentView?.visibility = View.GONE
                noInternetInfo.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
                noInternetInfo.visibility = View.GONE
                contentView?.visibility = View.VISIBLE
            }
        }
    }

    fun setStatusBarColor(color: Int) {
        // The cast throws if the host activity is not a MainActivity.
        val actionBar = (activity as MainActivity).supportActionBar
        if (context != null && actionBar != null) {
            actionBar.setBackgroundDrawable(ColorDrawable(color))
        }
    }

    var model: Model? = null

    private var refreshEnabled = true

    /** Whether pull-to-refresh on the content is on once a load has finished */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    suspend fun applyModel(model: Model?) {
        if (model != null) {
            // The new timestamp is copied onto the current model first, so when the new model
            // equals the current one, only the timestamp changes and onModelLoaded is not called
            // again.
            this.model?.lastUpdateTimestampMs = model.lastUpdateTimestampMs
        }

        if (model != null && model != this.model) {
            this.model = model
            updateModel()
        } else if (model == null) {
            showSnackbarResourceWithDefaults(rootView, R.string.message_response_error)
        }
    }

    suspend fun loadModel() {
        // A second refresh waits here until the running load finishes. Exceptions other than
        // ApiException pass through to the caller, but the finally block still updates the view
        // state and releases the lock.
        loadMutex.lock()
        try {
            try {
                applyModel(if (!UsosApi.isApiDisabled()) fetchModel() else null)
            } catch (exception: ApiAuthenticationException) {
                context.fragmentNeedLogin()
            } catch (exception: ApiException) {
                when (exception) {
                    is ApiFailureException -> showSnackbarResourceWithDefaults(
                        rootView,
                        R.string.message_response_error
                    )
                    is ApiTechnicalBreakException -> showSnackbarResourceWithDefaults(
                        rootView,
                        R.string.technical_break
                    )
                    else -> showSnackbarWithDefaults(
                        rootView,
                        exception.message ?: getString(R.string.message_response_error)
                    )
                }
            }
        } finally {
            updateLoadingState()
            loadMutex.unlock()
        }
    }
}
