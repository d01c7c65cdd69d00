/*
 * Shows a chapter as a row of tabs over a swipeable pager, with one tab for each page that has
 * entries. createMainView flattens the app bar and inflates the binding. bindData then fills the
 * tabs and the pager from the ChapterModel. The tab layout and the pager are wired to each other
 * through listeners, so swiping and tapping stay in step.
 */
package pl.edu.velvaro.mobilny.information

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import app.format.pickLocalized
import app.guide.model.ChapterModel
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.databinding.FragmentCollageContentBinding as ChangelogFragmentBinding
import app.tabs.TabFragmentAdapter
import app.tabs.TabPageChangeListener

class CollageContentFragment : UsosFragment<ChapterViewModel, ChapterModel>(ChapterViewModel::class) {

    override fun getTitleRes() = 0

    override fun isRefreshEnabled() = false

    override val navItemId = 0

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        setTitle(arguments?.getString("CollageFragmentTITLE") ?: "")

        (activity as MainActivity?)?.run {
            // An animator for the empty state set matches every state, so the app bar elevation
            // stays at 0 whatever its state; this throws if the activity has no app bar.
            appBarLayout!!.stateListAnimator = StateListAnimator().apply {
                addState(intArrayOf(), ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f))
            }
        }

        binding = ChangelogFragmentBinding.inflate(inflater, container, true)

        binding.run {
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
            return root
        }
    }

    /**
     * Set in createMainView, so bindData must not run before the view is created.
     */
    internal lateinit var binding: ChangelogFragmentBinding

    override fun bindData(model: ChapterModel) {

        if (activity == null) return

        // An empty page list leaves the existing tabs and pager as they were.
        if (model.pageList.isNotEmpty()) {

            // Cleared first so that a repeated bind does not append duplicate tabs.
            binding.tabLayout.removeAllTabs()

            model.pageList.filter { page ->
                // removing empty pages
                !page.entriesList.isNullOrEmpty()
            }.forEach { page ->

                binding.tabLayout.newTab().run {
                    // The second argument selects a tab only while the layout is still empty, so
                    // the first kept page starts selected.
                    binding.tabLayout.addTab(apply {
                        text = pickLocalized(page.title)
                    }, binding.tabLayout.tabCount == 0)
                }
            }

            binding.run {
                // The count passed is the number of tabs, and the list holds the same pages: only those
                // with entries.
                pager.adapter = TabFragmentAdapter(childFragmentManager, model.pageList.filter { !it.entriesList.isNullOrEmpty() }, tabLayout.tabCount)
                // Old listeners are removed before new ones are added, so rebinding leaves exactly
                // one listener in each direction.
                pager.clearOnPageChangeListeners()
                pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.addOnTabSelectedListener(TabPageChangeListener(pager))
            }
        }
    }
}
