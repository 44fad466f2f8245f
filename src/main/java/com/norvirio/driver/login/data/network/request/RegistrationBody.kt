/*
 * Builds the registration request body. The constructor takes the values the user entered and
 * copies each into a private field whose SerializedName gives its JSON key. Three more fields are
 * fixed and cannot be set by callers. Gson reads the private fields by reflection, so no getters
 * exist. Equality, hashing and toString cover all twelve fields, the fixed ones included.
 */
package com.norvirio.driver.login.data.network.request

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

/**
 * These parameters are plain constructor arguments, not properties; each is read once, by the
 * field initializer of the same name below, which is why the names can repeat.
 */
class RegistrationBody(
    firstName: String,
    lastName: String,
    password: String,
    phoneNumber: String,
    emailVerification: String,
    inn: String,
    vat: Int,
    phoneVerification: String,
    email: String,
) : Mapped {
    /**
     * Fixed for every instance, like clientType and phoneCode, so these three fields never make
     * two bodies unequal.
     */
    @SerializedName("country")
    private val country = "RU"

    @SerializedName("firstName")
    private val firstName = firstName

    @SerializedName("lastName")
    private val lastName = lastName

    @SerializedName("password")
    private val password = password

    @SerializedName("clientType")
    private val clientType = "driver"

    @SerializedName("phoneNumber")
    private val phoneNumber = phoneNumber

    @SerializedName("emailVerification")
    private val emailVerification = emailVerification

    @SerializedName("inn")
    private val inn = inn

    @SerializedName("vat")
    private val vat = vat

    /**
     * Sent as a field separate from phoneNumber, and as the string "7" rather than a number.
     */
    @SerializedName("phoneCode")
    private val phoneCode = "7"

    @SerializedName("phoneVerification")
    private val phoneVerification = phoneVerification

    @SerializedName("email")
    private val email = email

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationBody) return false

        if (country != other.country) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (password != other.password) return false
        if (clientType != other.clientType) return false
        if (phoneNumber != other.phoneNumber) return false
        if (emailVerification != other.emailVerification) return false
        if (inn != other.inn) return false
        if (vat != other.vat) return false
        if (phoneCode != other.phoneCode) return false
        if (phoneVerification != other.phoneVerification) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + clientType.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + emailVerification.hashCode()
        result = 31 * result + inn.hashCode()
        // vat is an Int and enters the hash as is; for example, with vat 20 the running result is
        // multiplied by 31 and then 20 is added.
        result = 31 * result + vat
        result = 31 * result + phoneCode.hashCode()
        result = 31 * result + phoneVerification.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegistrationBody(country=$country, firstName=$firstName, lastName=$lastName, password=$password, clientType=$clientType, phoneNumber=$phoneNumber, emailVerification=$emailVerification, inn=$inn, vat=$vat, phoneCode=$phoneCode, phoneVerification=$phoneVerification, email=$email)"
    }
}
