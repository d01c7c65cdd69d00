/*
 * Keeps a ChoiceQuestion, stored as the group's tag, in step with the checked radio button, whose
 * String tag is the answer key.
 */
package app.surveys

import android.widget.RadioButton
import android.widget.RadioGroup
import survey.questions.ChoiceQuestion

object SingleChoiceCheckListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val question = group.tag as ChoiceQuestion

        val checkedButton = group.findViewById<RadioButton>(group.checkedRadioButtonId)
        val checkedTag = checkedButton?.tag
        val checkedKey = if (checkedTag is String) checkedTag else null

        // A null key, from no checked button or a non-String tag, clears the selection; a key
        // missing from answers leaves it unchanged.
        if (checkedKey == null || question.answers.containsKey(checkedKey)) {
            question.selectedKey = checkedKey
        }
    }
}
