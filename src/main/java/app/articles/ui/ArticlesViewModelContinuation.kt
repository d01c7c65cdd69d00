@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.articles.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pl.edu.velvaro.mobilny.articles.ArticlesViewModel

class ArticlesViewModelContinuation(model: ArticlesViewModel, completion: Continuation<Any?>?) :
		ContinuationImpl(completion) {

	val model: ArticlesViewModel = model
	var spilledValue: Any? = null
	var label: Int = 0
	var result: Any? = null

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// The sign bit of label is set before loadFacultyParents is re-entered with this
		// continuation as its last argument.
		this.label = this.label or Integer.MIN_VALUE
		return ArticlesViewModel.loadFacultyParents(model, null, this)
	}
}
