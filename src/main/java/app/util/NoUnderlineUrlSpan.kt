/*
 * Link span that keeps URLSpan's usual styling but turns off the underline after super sets it.
 */
package app.util

import android.annotation.SuppressLint
import android.text.TextPaint
import android.text.style.URLSpan

@SuppressLint("ParcelCreator")
class NoUnderlineUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
    }
}
