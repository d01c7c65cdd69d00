/*
 * Loads the course cart along with only the terms its courses belong to, and returns both as a
 * CartModel.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import app.courses.registration.CartModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCoursesCart
import pl.edu.velvaro.mobilny.usosapi.getTerms

class CartViewModel(arguments: Bundle): UsosViewModel<CartModel>(arguments) {
    override fun shouldCache(): Boolean = false

    override suspend fun fetchModel(): CartModel {
        val cartCourses = getCoursesCart()
        // Term ids are deduplicated before the request, so courses in terms A, A and B cause one
        // getTerms call for [A, B]. An empty cart makes no request and yields an empty terms list.
        val terms = cartCourses.mapNotNull { it.term?.id }.distinct().let { termIds ->
            if (termIds.isEmpty()) null else getTerms(termIds)
        }?.values?.toList()
        return CartModel(cartCourses = cartCourses, terms = terms.orEmpty())
    }
}
