package welvetec.com.uk.util

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import welvetec.com.uk.R

/**
 * Checks one form field each. A bad value puts an error on the field's layout and returns false;
 * a good one clears the error and returns true.
 */
object ValuesValidationUtil {

    private val REG_NUMBER = Regex(Constants.PATTERN_RU_ENG_NUMBERS)
    private val FIO = Regex(Constants.PATTERN_RU_ENG_NUMBERS_FOR_FIO)
    private val CONTRACT = Regex(Constants.PATTERN_RU_ENG_NUMBERS_FOR_CONTRACT)

    /**
     * A weight is a whole positive number, so callers may read it with toInt().
     */
    fun validateWeight(editText: TextInputEditText, layout: TextInputLayout) =
        validate(editText, layout) { (it.toIntOrNull() ?: 0) > 0 }

    /**
     * With required = false (a trip's trailer, which a driver may not have) an empty field passes;
     * a typed number must still match.
     */
    fun validateGosNumber(editText: TextInputEditText, layout: TextInputLayout, required: Boolean = true) =
        validate(editText, layout, required) { REG_NUMBER.matches(it) }

    fun validateFIO(editText: TextInputEditText, layout: TextInputLayout) =
        validate(editText, layout) { FIO.matches(it) }

    fun validateContract(editText: TextInputEditText, layout: TextInputLayout) =
        validate(editText, layout) { CONTRACT.matches(it) }

    fun validateDriverLicenseNumber(editText: TextInputEditText, layout: TextInputLayout) =
        validate(editText, layout) { REG_NUMBER.matches(it) }

    fun validateVinCode(editText: TextInputEditText, layout: TextInputLayout) =
        validate(editText, layout) { REG_NUMBER.matches(it) }

    fun validateVolume(editText: TextInputEditText, layout: TextInputLayout) = validatePositiveNumber(editText, layout)

    fun validateHeight(editText: TextInputEditText, layout: TextInputLayout) = validatePositiveNumber(editText, layout)

    fun validateWidth(editText: TextInputEditText, layout: TextInputLayout) = validatePositiveNumber(editText, layout)

    fun validateLength(editText: TextInputEditText, layout: TextInputLayout) = validatePositiveNumber(editText, layout)

    private fun validatePositiveNumber(editText: TextInputEditText, layout: TextInputLayout) =
        validate(editText, layout) { (it.toDoubleOrNull() ?: 0.0) > 0 }

    private fun validate(editText: TextInputEditText, layout: TextInputLayout, required: Boolean = true, isValid: (String) -> Boolean): Boolean {
        val value = editText.text?.toString()?.trim().orEmpty()
        layout.error = when {
            value.isEmpty() -> if (required) layout.context.getString(R.string.error_empty_field) else null
            !isValid(value) -> layout.context.getString(R.string.error_wrong_value)
            else -> null
        }
        return layout.error == null
    }
}
