/*
 * Carries a nullable title, message and code as one value.
 */
package welvetec.com.uk.model.local.model

data class SavedMessage(
        val title: String?,
        val message: String?,
        val code: String?
)
