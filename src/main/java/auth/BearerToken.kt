package auth

/** The Authorization header value for an access token. */
fun String?.bearerToken(): String = "Bearer $this"
