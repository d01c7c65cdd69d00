package pl.edu.velvaro.mobilny.base

import app.base.EmptyModel

/** A class for creating dummy pages that won't access the server. */
abstract class UsosMetaFragment : UsosFragment<UsosMetaViewModel, EmptyModel>(
    UsosMetaViewModel::class,
) {
    /**
     * There is no model data to bind.
     */
    override fun bindData(model: EmptyModel) {}
    /**
     * Refresh is off because nothing is fetched.
     */
    override fun isRefreshEnabled() = false
    override fun hasSearchAction() = false
}
