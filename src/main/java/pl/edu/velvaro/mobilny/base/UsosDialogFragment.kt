/*
 * Base dialog that wraps a subclass's content view in a shared layout with a progress bar and a
 * no-internet message, loads its model through a UsosViewModel, and routes model and error updates
 * to ResultObserver. onCreateDialog builds the view tree first, and onResume later attaches
 * observers and shows the loading state if no model exists yet. Subclasses supply createMainView
 * and bindModel and can veto dismissal from the button handlers. updateLoadingState switches
 * between the progress bar, the content and the no-internet message.
 */
package pl.edu.velvaro.mobilny.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.base.ResultObserver
import app.base.TimestampedModel
import app.base.usosViewModelLazy
import layoutbinding.FragmentBaseBinding
import pl.lodz.uni.musos.R
import kotlin.reflect.KClass

abstract class UsosDialogFragment<VM : UsosViewModel<M>, M : TimestampedModel>(
    vmClass: KClass<VM>
) : DialogFragment() {
    lateinit var wrapperBinding: FragmentBaseBinding
    lateinit var mainView: View
    /**
     * A value of 0 means the button is left out of the dialog.
     */
    private val positiveButtonStringId: Int = R.string.ok
    private val negativeButtonStringId: Int = R.string.cancel

    var onDismissListener: () -> Unit = {}

    /**
     * A missing arguments bundle is replaced by Bundle.EMPTY.
     */
    val viewModel by usosViewModelLazy(vmClass) { arguments ?: Bundle.EMPTY }

    override fun onResume() {
        super.onResume()
        // Observers are removed first so each resume leaves exactly one observer per LiveData
        // instead of adding another.
        viewModel.modelLiveData.removeObservers(this)
        viewModel.errorLiveData.removeObservers(this)
        @Suppress("UNCHECKED_CAST")
        viewModel.modelLiveData.observe(this, ResultObserver<M>(this as UsosDialogFragment<*, TimestampedModel>, ResultObserver.NEW_RESULT))

        viewModel.errorLiveData.observe(this, ResultObserver<Exception>(this, ResultObserver.NEW_ERROR))
        // model was not loaded yet
        if (viewModel.modelLiveData.value == null) {
            mainView.visibility = View.GONE
            wrapperBinding.noInternetInfo.visibility = View.GONE
            wrapperBinding.progressBar.visibility = View.VISIBLE
            viewModel.clearModel()
        }
    }

    private lateinit var _context: Context

    @SuppressLint("UseRequireInsteadOfGet")
    final override fun getContext(): Context {
        if (!::_context.isInitialized) {
            _context = super.getContext()!!
        }
        return _context
    }

    @SuppressLint("UseRequireInsteadOfGet")
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assigned directly rather than through getContext, so a rebuilt dialog takes the current
        // context instead of an earlier cached one.
        _context = super.getContext()!!
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        wrapperBinding = FragmentBaseBinding.inflate(inflater, null, false)

        wrapperBinding.progressBar.visibility = View.VISIBLE
        wrapperBinding.noInternetView.isSwipeMessageVisible = false

        // Swipe refresh is turned off for both views, so refreshes inside the dialog come only
        // from code.
        listOf(
            wrapperBinding.noInternetInfo,
            wrapperBinding.refreshLayout
        ).forEach {
            it.isEnabled = false
            it.isRefreshing = false
        }

        val inflater2 = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mainView = createMainView(inflater2, wrapperBinding.refreshLayout, savedInstanceState)
        mainView.visibility = View.GONE

        // A view that already has a parent cannot be added again, because ViewGroup.addView throws
        // in that case.
        if (mainView.parent == null) {
            wrapperBinding.refreshLayout.addView(mainView)
        }

        val builder = AlertDialog.Builder(context)
            .setView(wrapperBinding.root)

        getPositiveButtonStringId().takeIf { it != 0 }?.let {
            // A null listener here is replaced in the show listener with handlers that decide
            // whether to dismiss.
            builder.setPositiveButton(it, null)
        }
        negativeButtonStringId.takeIf { it != 0 }?.let {
            builder.setNegativeButton(it, null)
        }

        return builder.create().apply {
            setOnShowListener {
                // The builder's default handling would always close the dialog, while these
                // handlers dismiss only when the hook returns true, so a subclass can keep it
                // open.
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { if (onPositiveButtonClick()) dismiss() }
                getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { if (onNegativeButtonClick()) dismiss() }
                // Set when the dialog is shown, so the fragment's onDismiss runs before the
                // caller's onDismissListener.
                setOnDismissListener {
                    this@UsosDialogFragment.onDismiss(it)
                    onDismissListener()
                }
            }
        }
    }

    open fun getPositiveButtonStringId() = positiveButtonStringId

    open fun onPositiveButtonClick() = true
    open fun onNegativeButtonClick() = true

    abstract fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View
    abstract fun bindModel(model: M)

    companion object {
        const val NO_FLAGS = 0
    }

    fun updateLoadingState(fromSwipeRefresh: Boolean) {
        // The guard skips view updates once the fragment is removed or detached.
        if (!isRemoving && !isDetached && isAdded) {
            wrapperBinding.progressBar.visibility = View.GONE
            // Only a swipe refresh with no model hides the content and shows the no-internet
            // message; any other call shows the content, even if no model exists.
            mainView.visibility = if (fromSwipeRefresh && viewModel.modelLiveData.value == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            wrapperBinding.noInternetInfo.visibility = if (fromSwipeRefresh && viewModel.modelLiveData.value == null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
