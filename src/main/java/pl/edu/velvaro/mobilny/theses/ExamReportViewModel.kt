/*
 * Supplies the model for one diploma exam report, picked by the report id in the arguments bundle.
 * The model is fetched with getDiplomaExamReport. A cached copy is looked up in the cached
 * dashboard data's signable reports, and this page never saves a cache of its own.
 * removeSignedReport rewrites that cached dashboard without the entry for this report.
 */
package pl.edu.velvaro.mobilny.theses

import android.os.Bundle
import app.util3.PageCache
import app.dashboard.DashboardModuleModel
import exam.report.ExamReportModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getDiplomaExamReport

class ExamReportViewModel(arguments: Bundle) : UsosViewModel<ExamReportModel>(arguments) {
    val canSign = true

    /**
     * The !! throws if the bundle has no value under the fragment's REPORT_ID_TAG.
     */
    val reportId =
        arguments.getString(SignDiplomaExamReportFragment.REPORT_ID_TAG)!!

    override suspend fun fetchModel() = getDiplomaExamReport(reportId).let(::ExamReportModel)

    /**
     * canSign is always true, so this always returns true.
     */
    override fun shouldCache() = canSign

    override fun isStale(model: ExamReportModel) = false
    /**
     * Returns null when no dashboard is cached or when this id is not among its signable reports.
     */
    override fun loadCachedModel(): ExamReportModel? = (PageCache.readFromCache(DashboardModuleModel.TAG) as DashboardModuleModel?)
        ?.signableDiplomaExamReports
        ?.get(reportId)
        ?.let { ExamReportModel(it) }

    override fun saveToCache(model: ExamReportModel) {}

    // Usuwa podpisany protokół z danych pulpitu zapisanych w pamięci podręcznej
    fun removeSignedReport() {
        val cachedModel = PageCache.readFromCache(DashboardModuleModel.TAG) as DashboardModuleModel? ?: return

        // toMutableMap builds a new map, so the map held by the cached model is not changed in
        // place.
        val newExamReports = cachedModel.signableDiplomaExamReports
            .toMutableMap()
            .apply { remove(reportId) }

        PageCache.writeToCache(
            DashboardModuleModel.TAG,
            cachedModel.copy(signableDiplomaExamReports = newExamReports)
        )
    }
}
