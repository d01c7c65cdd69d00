/*
 * Screen that shows one diploma exam report: its name, thesis titles and pass or fail result, with
 * a sign button. createMainView reads the required report id and inflates the layout. bindData
 * then fills the views once the model is available and attaches the click handler.
 * updateSignButton switches the button between an enabled, theme-coloured state and a disabled
 * grey one. The view model class passed to the base constructor reads the same REPORT_ID_TAG
 * argument.
 */
package pl.edu.velvaro.mobilny.theses

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import databinding.SignDiplomaExamReportBinding

import exam.report.ExamReportModel

import app.animation.ClickHandler

import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReportStatus
import pl.lodz.uni.musos.R

import app.format.getLocalizedString
import app.format.resolveThemeData

class SignDiplomaExamReportFragment :
    UsosFragment<ExamReportViewModel, ExamReportModel>(ExamReportViewModel::class) {

    companion object {
        /**
         * Argument key read here and in ExamReportViewModel, so both resolve the same report.
         */
        const val REPORT_ID_TAG = "report_id"
    }

    override fun getTitleRes() = R.string.fragment_theses_sign_report_title
    override val navItemId = R.id.nav_none

    lateinit var binding: SignDiplomaExamReportBinding
    /**
     * Assigned in createMainView, and reading it before then throws.
     */
    lateinit var reportId: String

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing id fails fast with IllegalArgumentException instead of a later null error.
        reportId =
            arguments?.getString(REPORT_ID_TAG)
                ?: throw IllegalArgumentException("Required value was null.")

        binding = SignDiplomaExamReportBinding.inflate(inflater, container, true)
        return binding.root
    }

    fun updateSignButton(isSigned: Boolean) {  // Funkcja do aktualizacji przycisku
        // When signed, the button is disabled with grey background and black text. Otherwise it is
        // enabled with the theme's featuresColorOk and white text.
        binding.signButton.isEnabled = !isSigned
        if (isSigned) {
            binding.signButton.setBackgroundColor(Color.GRAY)  // Szary kolor przycisku
            binding.signButton.setTextColor(Color.BLACK)
        } else {
            binding.signButton.setBackgroundColor(
                resolveThemeData(
                    requireContext(),
                    R.attr.featuresColorOk
                )
            )
            binding.signButton.setTextColor(Color.WHITE)
        }
    }


    override fun bindData(model: ExamReportModel) {
        // With no report in the model, the views keep their current text and no click listener is
        // set.
        val examReport = model.examReport ?: return


        binding.reportName.text = examReport.name.getLocalizedString()
        // Each thesis title goes on its own line. A null theses list gives empty text.
        binding.thesisTitle.text = TextUtils.join(
            "\n",
            examReport.theses?.map { it.titles.getLocalizedString() } ?: emptyList<String>()
        )
        // Any status other than PASSED, including null, shows the failed text.
        binding.examResult.text = requireContext().getString(
            if (examReport.status == DiplomaExamReportStatus.PASSED) {
                R.string.fragment_theses_exam_result_passed
            } else {
                R.string.fragment_theses_exam_result_failed
            }
        )
        // Colour uses the same PASSED test: featuresColorOk when passed, colorPrimary otherwise.
        binding.examResult.setTextColor(
            resolveThemeData(
                requireContext(),
                if (examReport.status == DiplomaExamReportStatus.PASSED) {
                    R.attr.featuresColorOk
                } else {
                    R.attr.colorPrimary
                }
            )
        )


        // Set on every bind, replacing any earlier listener on the button.
        binding.signButton.setOnClickListener(ClickHandler(this))
    }

}
