/*
 * Lets a suspend load() call trigger orderCard() on the wrapped MCardFragment.
 */
package pl.edu.velvaro.mobilny.mobywatel

class McardFragmentLoader(private val fragment: MCardFragment) {
    suspend fun load() {
        fragment.orderCard()
    }
}
