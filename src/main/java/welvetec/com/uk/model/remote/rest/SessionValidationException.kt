/*
 * An empty ProtocolException subtype, so it is thrown as an IOException that callers can still
 * tell apart by type.
 */
package welvetec.com.uk.model.remote.rest

import java.net.ProtocolException

class SessionValidationException : ProtocolException()
