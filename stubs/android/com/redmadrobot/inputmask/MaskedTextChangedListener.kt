// Stand-in for the input-mask library's MaskedTextChangedListener (not served by Maven Central):
// only the members this app calls, written from how the app uses them.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an EditText in the shape of a mask such as "+38 0[00] [000] [00] [00]": characters in
 * square brackets are digit slots ('0'), the rest are fixed. Typed digits fill the slots in order.
 */
class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    /**
     * The mask read once: null stands for a digit slot, a character for a fixed part.
     */
    private val mask: List<Char?> = Regex("""\[([^\]]*)]|.""").findAll(primaryFormat)
        .flatMap { match -> match.groups[1]?.value?.map { null } ?: listOf(match.value[0]) }
        .toList()

    private var deleting = false
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val input = s.toString()
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var position = 0
        for (maskChar in mask) {
            if (maskChar == null) {
                while (position < input.length && !input[position].isDigit()) position++
                if (position == input.length) break
                formatted.append(input[position])
                extracted.append(input[position++])
            } else {
                // Once the typed text is used up, a deletion stops here so the fixed part can go.
                if (position == input.length && deleting) break
                if (position < input.length && input[position] == maskChar) position++
                formatted.append(maskChar)
            }
        }
        if (formatted.toString() != input) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
        field.setSelection(s.length)
        valueListener?.onTextChanged(extracted.length == mask.count { it == null }, extracted.toString(), formatted.toString())
    }

    companion object {
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener? = null): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
