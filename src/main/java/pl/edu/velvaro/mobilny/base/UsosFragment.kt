/*
 * Base fragment that wraps a subclass's main view in a shared layout with a progress bar, a
 * swipe-to-refresh container and a no-internet panel, and drives that layout from a view model's
 * LiveData. onCreateView inflates the wrapper, sets the toolbar title and drawer selection, and
 * hides the main view. onResume shows the progress bar and then either loads a model when none
 * exists or clears it when a forced reload is requested. Observers registered in onViewCreated
 * pass each loaded model to bindData and reveal the content, while load and refresh errors end in
 * handleLoadError. wrapperBinding and mainView are set only in onCreateView, so any method that
 * touches them needs the view to exist first.
 */
package pl.edu.velvaro.mobilny.base

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.*
import com.google.android.material.navigation.NavigationView
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import layoutbinding.FragmentBaseBinding
import app.base.TimestampedModel
import app.base.usosViewModelLazy
import kotlin.reflect.KClass
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R

/**
 * Subclasses supply createMainView, bindData, getTitleRes and navItemId; VM is the view model
 * class handed to usosViewModelLazy, and M is the model type it publishes.
 */
abstract class UsosFragment<VM : UsosViewModel<M>, M : TimestampedModel>(
        vmClass: KClass<VM>) : Fragment() {
    /**
     * An empty Bundle is used when arguments is null, so the factory always receives a non-null Bundle.
     */
    val viewModel by usosViewModelLazy(vmClass) { arguments ?: Bundle.EMPTY }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var wrapperBinding: FragmentBaseBinding
    /**
     * Holds the view returned by createMainView, which sits inside swipeRefreshLayout.
     */
    lateinit var mainView: View

    /**
     * Read by resetRefreshing() to enable or disable the main swipe gesture; the base version
     * returns refreshEnabled, which is true.
     */
    open fun isRefreshEnabled(): Boolean {
        return refreshEnabled
    }

    /**
     * Shows the swipe spinner and deletes the view model's cache file; nothing here requests a
     * load, so any new result reaches the screen only through the observers set in onViewCreated.
     */
    open fun refresh() {
        resetRefreshing(true)
        viewModel.deleteCacheFile()
    }

    /**
     * Observers are tied to viewLifecycleOwner and stop with the view; a null model is skipped, so
     * the screen keeps its current state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.modelLiveData.observe(viewLifecycleOwner) { model ->
            if (model != null) {
                displayData(model)
                showContentOrError(false)
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { ex -> handleLoadError(ex) }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { data -> data?.let { onDataChanged(it) } }
        // Refresh errors are first offered to consumeError; only when it returns false, or the
        // error is null, do they reach handleLoadError, which ignores null.
        viewModel.refreshErrorLiveData.observe(viewLifecycleOwner) { ex ->
            var handled = false
            if (ex != null) {
                handled = consumeError(ex)
            }
            if (!handled) {
                handleLoadError(ex)
            }
        }
    }

    /**
     * Hook for subclasses to take over refresh errors; returning true suppresses the default
     * snackbar and error panel.
     */
    open fun consumeError(ex: Exception): Boolean {
        return false
    }

    /**
     * Drawer item checked in onCreateView; NO_RES (0) skips the selection.
     */
    abstract val navItemId: Int

    @StringRes
    abstract fun getTitleRes(): Int

    /**
     * Takes a ready string and does nothing when there is no activity or toolbar.
     */
    fun setTitle(title: String) {
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.run {
            setTitle(title)
            announceForAccessibility(title)
        }
    }

    /**
     * Returns true if menu has search button, false if should have no button
     *
     * @return Whether fragment has search option in top navbar
     */
    open fun hasSearchAction(): Boolean {
        return false
    }

    /**
     * The search item follows hasSearchAction(), the send item is hidden, and either item is
     * skipped if the menu lacks it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        searchItem?.isVisible = hasSearchAction()
        val sendItem = menu.findItem(R.id.action_send)
        sendItem?.isVisible = false
    }

    override fun onResume() {
        super.onResume()
        // The spinner replaces the content only when there is no model or a reload is forced, so a
        // loaded model stays visible on resume.
        if (viewModel.modelLiveData.value == null || shouldForceReload()) {
            mainView.visibility = View.GONE
            wrapperBinding.noInternetInfo.visibility = View.GONE
            wrapperBinding.progressBar.visibility = View.VISIBLE
        }
        // A forced reload clears the model as well as the cache. Otherwise the model is loaded
        // (from a fresh cache or the API) only when none exists, so a loaded model stays on screen.
        if (shouldForceReload()) {
            viewModel.clearModel()
        } else {
            if (viewModel.modelLiveData.value == null) {
                viewModel.loadModel(viewModel.modelLiveData)
            }
        }
    }

    /**
     * Returning true makes every onResume hide the content and clear the model.
     */
    open fun shouldForceReload(): Boolean {
        return false
    }

    open fun onDataChanged(data: Any) {}

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {
        // Caches the context for getContext(); the !! throws if the fragment is not attached.
        appContext = super.getContext()!!
        var titleRes: Int
        // titleRes is assigned inside the condition through also; 0 means no title is set.
        if (getTitleRes().also { titleRes = it } != NO_RES) {
            val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.run {
                setTitle(titleRes)
                activity?.resources?.getString(titleRes)?.also { title ->
                    announceForAccessibility(title)
                }
            }
        }
        val navItemId = navItemId
        if (navItemId != NO_RES) {
            val navigationView = activity?.findViewById<NavigationView>(R.id.nav_view)
            navigationView?.setCheckedItem(navItemId)
        }
        // navigationEnabled is true, so the options menu is always requested.
        setHasOptionsMenu(navigationEnabled)
        wrapperBinding = FragmentBaseBinding.inflate(inflater, container, false)
        wrapperBinding.progressBar.visibility = View.VISIBLE
        // The no-internet panel accepts a pull to refresh at once, while the main swipe starts
        // disabled until resetRefreshing() applies isRefreshEnabled().
        wrapperBinding.noInternetInfo.apply {
            isEnabled = true
            isRefreshing = false
            setOnRefreshListener { refresh() }
        }
        wrapperBinding.swipeRefreshLayout.apply {
            isEnabled = false
            isRefreshing = false
            setOnRefreshListener { refresh() }
        }
        mainView = createMainView(inflater, wrapperBinding.swipeRefreshLayout, savedInstanceState)
        mainView.visibility = View.GONE
        // createMainView may already attach the view to the container; adding it again would throw
        // IllegalStateException.
        if (mainView.parent == null) {
            wrapperBinding.swipeRefreshLayout.addView(mainView)
        }
        setActionBarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        return wrapperBinding.rootLayout
    }

    /**
     * Stops both spinners; the no-internet panel is always re-enabled, while the main swipe
     * follows isRefreshEnabled().
     */
    fun resetRefreshing() {
        wrapperBinding.swipeRefreshLayout.isRefreshing = false
        wrapperBinding.swipeRefreshLayout.isEnabled = isRefreshEnabled()
        wrapperBinding.noInternetInfo.isRefreshing = false
        wrapperBinding.noInternetInfo.isEnabled = true
    }

    /**
     * Only sets the main spinner's state, leaving enabled flags and the no-internet panel alone.
     */
    fun resetRefreshing(reset: Boolean) {
        wrapperBinding.swipeRefreshLayout.isRefreshing = reset
    }

    abstract fun createMainView(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View

    /**
     * Binding is skipped when the fragment is not added or is being removed or detached; an
     * OutOfMemoryError becomes a snackbar, and every other throwable is rethrown.
     */
    fun displayData(data: M?) {
        if (data != null && !isRemoving && !isDetached && isAdded) {
            try {
                bindData(data)
            } catch (e: Throwable) {
                if (e is OutOfMemoryError) {
                    showSnackbarResourceWithDefaults(mainView, R.string.message_out_of_memory)
                } else {
                    throw e
                }
            }

        }
    }

    abstract fun bindData(model: M)

    fun showLoading() {
        if (!isRemoving && !isDetached && isAdded) {
            resetRefreshing()
            mainView.visibility = View.GONE
            wrapperBinding.noInternetInfo.visibility = View.GONE
            wrapperBinding.progressBar.visibility = View.VISIBLE
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    final override fun getContext(): Context {
        var context = appContext
        if (context == null) {
            context = super.getContext()!!
            appContext = context
        }
        return context
    }

    val fm: FragmentManager
        @JvmName("_fragmentManager")
        get() {
            val context = getContext()
            // This requires getContext() to return a FragmentActivity; any other context makes the
            // cast throw ClassCastException.
            return (context as FragmentActivity).supportFragmentManager
        }

    companion object {

        const val NO_RES = 0
    }

    /**
     * Authentication errors open the login path without touching the layout; other ApiException
     * types show a snackbar, falling back to a generic message when ex.message is null, and then
     * call showContentOrError(true).
     */
    fun handleLoadError(ex: Exception?) {
        ex?.let {
            when (ex) {
                is ApiAuthenticationException -> {
                    fragmentNeedLogin(getContext())
                }
                is ApiException -> {
                    when (ex) {
                        is ApiFailureException -> {
                            showSnackbarResourceWithDefaults(wrapperBinding.rootLayout,
                                    R.string.message_response_error)
                        }
                        is ApiTechnicalBreakException -> {
                            showSnackbarResourceWithDefaults(wrapperBinding.rootLayout,
                                    R.string.technical_break)
                        }
                        else -> {
                            showSnackbarWithDefaults(wrapperBinding.rootLayout, ex.message ?: getString(
                                    R.string.message_response_error))
                        }
                    }
                    showContentOrError(true)
                }
                else -> {
                    // Only API errors are handled here; anything else is rethrown.
                    throw ex
                }
            }
            // Resetting the error means the observer next receives null, which is ignored, so the
            // same error is not shown twice.
            viewModel.errorLiveData.value = null
        }
    }

    fun setActionBarColor(color: Int) {
        // The host activity must be an AppCompatActivity, or this cast throws.
        val mainActivity = activity as AppCompatActivity
        val supportActionBar = mainActivity.supportActionBar
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
    }

    /**
     * Example: with showError true and no model, the main view is hidden and the no-internet panel
     * shown; with a model already loaded, the content stays visible and the panel hidden, so a
     * failed refresh keeps the data on screen.
     */
    private fun showContentOrError(showError: Boolean) {
        if (!isRemoving && !isDetached && isAdded) {
            resetRefreshing()
            wrapperBinding.progressBar.visibility = View.GONE
            mainView.visibility = if (showError && viewModel.modelLiveData.value == null)
                View.GONE
            else
                View.VISIBLE
            val noInternetInfo = wrapperBinding.noInternetInfo
            noInternetInfo.visibility = if (showError && viewModel.modelLiveData.value == null)
                View.VISIBLE
            else
                View.GONE
        }
    }

    /**
     * Filled on the first onCreateView or getContext call.
     */
    private var appContext: Context? = null
    private val refreshEnabled = true
    private val navigationEnabled = true
}
