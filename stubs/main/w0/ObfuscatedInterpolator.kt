// The shrunk name of androidx.interpolator: a_2 = FastOutSlowInInterpolator.
package w0

typealias a_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
