/*
 * Shows the fill-out progress of one survey. createMainView inflates the view once, and bindData
 * fills it from each SurveyListItem the base fragment delivers. Because binding is lateinit,
 * bindData must run after createMainView. While the fragment is resumed, a timer calls the view
 * model's deleteCacheFile every 5 seconds.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.TimestampedModel
import app.format.pickLocalized as localizedString
import app.format.getLocalizedString as localizedTermName
import databinding.FragmentSurveyStatusBinding
import java.util.Timer
import kotlin.concurrent.timerTask
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.R
import survey.model.SurveyListItem

class SurveyStatusFragment : UsosFragment<SurveyStatusViewModel, SurveyListItem>(SurveyStatusViewModel::class) {
    override fun getTitleRes() = R.string.fragment_survey_status_title
    override val navItemId get() = R.id.nav_none

    private lateinit var binding: FragmentSurveyStatusBinding
    private lateinit var timer: Timer

    /**
     * A cancelled Timer cannot be rescheduled, so each resume builds a new one. With delay 0 the
     * task runs at once, then every 5000 ms on the timer's own thread.
     */
    override fun onResume() {
        super.onResume()
        // Refresh the survey progress every 5 seconds while the screen is visible
        timer = Timer("refresh", false).also {
            it.scheduleAtFixedRate(timerTask {
                viewModel.deleteCacheFile()
            }, 0, 5000)
        }
    }

    override fun onPause() {
        super.onPause()
        timer.cancel()
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSurveyStatusBinding.inflate(inflater, container, false)
        binding.root.isSmoothScrollingEnabled = true
        binding.secondaryView.visibility = View.GONE
        return binding.root
    }

    override fun bindData(model: SurveyListItem) {
        model as SurveyListItem
        binding.firstActionView.text = localizedString(model.courseName)
        // Null entries are dropped before joining, so a missing course id leaves only the class
        // type.
        binding.subtitleText.text = TextUtils.join(", ", listOfNotNull(localizedString(model.classType), model.courseId))
        binding.titleText.text = localizedTermName(model.term)
        binding.statusView.text = "${model.filledOutCount} / ${model.entitledCount}"
        binding.indicatorView.max = model.entitledCount
        // Above half, the count goes to secondaryProgress and progress is zeroed; otherwise it
        // goes to progress. For example, 6 of 10 gives 0.6 and secondaryProgress 6, while 5 of 10
        // gives exactly 0.5 and progress 5. With entitledCount 0, 0/0 is NaN and takes the else
        // branch.
        if (model.filledOutCount.toFloat() / model.entitledCount > 0.5f) {
            binding.indicatorView.secondaryProgress = model.filledOutCount
            binding.indicatorView.progress = 0
        } else {
            binding.indicatorView.secondaryProgress = 0
            binding.indicatorView.progress = model.filledOutCount
        }
    }
    companion object {

    }
}
