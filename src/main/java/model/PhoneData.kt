package model

/** The phone the user last entered on the login screen, as typed (masked). */
data class PhoneData(val first: String, val phone: String?)
