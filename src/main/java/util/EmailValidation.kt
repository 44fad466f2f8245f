package util

import android.util.Patterns

/** True when the text is one well-formed e-mail address. */
fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
