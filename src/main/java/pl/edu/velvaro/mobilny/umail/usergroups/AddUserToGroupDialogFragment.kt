/*
 * A dialog for finding users and entering an email address for a group. The keyboard search action
 * or the search icon leads to searchUsers. It empties the paged results, hides the keyboard and
 * passes the query to the view model's filterText. The results list joins the search adapter with
 * a loading footer. The add button hands the email to the view model only when it fully matches
 * EMAIL_PATTERN. View model state is observed through a CameraCallback.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.LoadingAdapter
import app.util.hideKeyboard
import callbacks.CameraCallback
import databinding.UsosmailAddUserDialogBinding as DynamicCardBinding
import kotlinx.coroutines.flow.collectLatest
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.lodz.uni.musos.R
import umail.model.AddUserGroupModel
import usergroups.LoadStateHandler
import usergroups.SearchEditorActionListener
import usergroups.UserSearchResultsAdapter as SearchResultsAdapter
import usergroups.UserSelectedHandler

class AddUserToGroupDialogFragment : UsosDialogFragment<AddUserGroupViewModel, AddUserGroupModel>(
    AddUserGroupViewModel::class
) {
    lateinit var binding: DynamicCardBinding
    lateinit var groupSelectAdapter: SearchResultsAdapter

    override fun bindModel(model: AddUserGroupModel) {
    }


    override fun getPositiveButtonStringId() = 0

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.usosmail_add_user_dialog, container, false)

        binding = DynamicCardBinding.bind(view)

        // Makes the keyboard offer a search action, which the SearchEditorActionListener set below
        // receives.
        binding.textSearch.editText?.imeOptions = EditorInfo.IME_ACTION_SEARCH

        binding.textSearch.editText?.setOnEditorActionListener(
            SearchEditorActionListener(
                this
            )
        )
        binding.iconSearch.setOnClickListener {
            searchUsers(binding.textSearch.editText?.text.toString())
        }

        binding.recycler.layoutManager = LinearLayoutManager(context)
        groupSelectAdapter = SearchResultsAdapter(
            context.getString(R.string.message_no_results), UserSelectedHandler(
                this
            )
        )

        // The loading footer follows the load state of the search results
        binding.recycler.adapter = ConcatAdapter(
            groupSelectAdapter,
            LoadingAdapter().apply {
                // Inside apply, this is the LoadingAdapter, while
                // this@AddUserToGroupDialogFragment is the dialog, so the handler gets both the
                // footer and the fragment.
                groupSelectAdapter.addLoadStateListener(LoadStateHandler(this, this@AddUserToGroupDialogFragment))
            }
        )

        lifecycleScope.launchWhenStarted {
            groupSelectAdapter.loadStateFlow.collectLatest {
                // Once a refresh stops loading, the list scrolls back to its first item, so each
                // new query's results start from the top.
                if (it.refresh is LoadState.NotLoading) {
                    binding.recycler.scrollToPosition(0)
                }
            }
        }

        binding.addButton.setOnClickListener {
            val userEmail = binding.textEmail.editText?.text.toString()
            // matches requires the whole text to fit, ignoring case; on failure the field shows an
            // error and viewModel.email keeps its old value.
            if (EMAIL_PATTERN.matches(userEmail)) {
                viewModel.email = userEmail
            } else {
                binding.textEmail.error = context.getString(R.string.message_invalid_email_address)
            }
        }


        viewModel.state.observe(this, CameraCallback(this))

        return view
    }


    companion object {
        val EMAIL_PATTERN = Regex("[a-z0-9!#\$%&'*+/=?^_‘{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?^_‘{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9][a-z0-9-]*[a-z0-9]", RegexOption.IGNORE_CASE)
    }

    /**
     * Submitting empty PagingData first removes the previous query's results from the list before
     * the new filter is set.
     */
    fun searchUsers(query: String) {
        groupSelectAdapter.submitData(lifecycle, PagingData.empty())
        binding.root.hideKeyboard()
        viewModel.filterText = query
    }
}
