@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.articles.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pl.edu.velvaro.mobilny.articles.ArticlesViewModel
import pl.edu.velvaro.mobilny.entities.progs.Programme

internal class ArticlesViewModelContinuation(model: ArticlesViewModel, completion: Continuation<Any?>?) :
		ContinuationImpl(completion) {

	val model: ArticlesViewModel = model
	var spilledValue: Any? = null
	var label: Int = 0
	var result: Any? = null

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// The sign bit of label is set before loadFacultyParents is re-entered with this
		// continuation, on the programmes kept across the suspension.
		this.label = this.label or Integer.MIN_VALUE
		@Suppress("UNCHECKED_CAST")
		val resume: suspend () -> Any? = { model.loadFacultyParents(spilledValue as Map<String, Programme>) }
		return resume.startCoroutineUninterceptedOrReturn(this)
	}
}
