/*
 * Declares an empty class with no properties, so it carries no data.
 */
package welvetec.com.uk.model.remote.rest.model.response

class AdditionalProp1X
