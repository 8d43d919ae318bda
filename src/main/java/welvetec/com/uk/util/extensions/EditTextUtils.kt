package welvetec.com.uk.util.extensions

import android.widget.EditText

/**
 * The field's trimmed text, or null when the field is blank.
 */
fun getNullableText(editText: EditText): String? = editText.getNullableText()
