// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
// Login by SMS code (codes it issues are kept in `state.loginCodes`), the token endpoint
// (sms_login and refresh_token grants) and carrier registration (SMS and e-mail codes, INN
// suggestions and check, register), with the users, codes and tokens held in memory.
package stub.backend

import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import kotlin.random.Random

object LoginApi : Api {
    class User(val phone: String, val roles: Set<String>, val email: String? = null, val inn: String? = null)
    class Issued(val phone: String, val role: String)

    class State {
        /** Users by 10-digit phone; a few to log in with from the start. */
        val users = linkedMapOf(
            "9001112233" to User("9001112233", setOf("driver")),
            "9002223344" to User("9002223344", setOf("carrier"), "carrier@example.com", "7701234567"),
            "9003334455" to User("9003334455", setOf("driver", "carrier")),
        )
        /** Companies the INN suggestion searches, INN to name. */
        val companies = linkedMapOf(
            "7701234567" to "ООО Перевозчик", "7707654321" to "ООО Грузовой путь",
            "500100732259" to "ИП Иванов Иван Иванович",
        )
        val loginCodes = mutableMapOf<String, String>()
        val regSmsCodes = mutableMapOf<String, String>()
        val regEmailCodes = mutableMapOf<String, String>()
        val verifiedPhones = mutableSetOf<String>()
        val verifiedEmails = mutableSetOf<String>()
        val accessTokens = mutableMapOf<String, Issued>()
        val refreshTokens = mutableMapOf<String, Issued>()
    }

    @Volatile
    var state = State()
        private set

    /** Phone and role of the user a bearer token was issued to, for the other areas' calls. */
    fun owner(bearer: String?): Issued? = bearer?.let { state.accessTokens[it] }

    private fun code() = "%04d".format(Random.nextInt(10000))
    private fun national(phone: String?) = phone.orEmpty().filter { it.isDigit() }.takeLast(10)

    override fun register(backend: Backend) {
        val s = State().also { state = it }
        fun error(code: Int, error: String, message: String): MockResponse =
            backend.json(mapOf("code" to code, "error" to error, "message" to message), code)
        fun ok(data: Any?) = backend.json(mapOf("status" to "ok", "data" to data, "code" to 200))
        fun tokens(phone: String, role: String): Map<String, Any> {
            val access = UUID.randomUUID().toString()
            val refresh = UUID.randomUUID().toString()
            s.accessTokens[access] = Issued(phone, role)
            s.refreshTokens[refresh] = Issued(phone, role)
            return mapOf("code" to 200, "access_token" to access, "refresh_token" to refresh,
                "token_type" to "Bearer", "expires_in" to "3600")
        }

        backend.route("POST", "/v1\\.1/auth/sms/send/login/code") { call ->
            val phone = national(call.form["phone_number"])
            val user = s.users[phone]
                ?: return@route error(404, "error_user_does_not_exist", "Пользователь не найден")
            s.loginCodes[phone] = code()
            ok(mapOf("roles" to mapOf("driver" to ("driver" in user.roles), "carrier" to ("carrier" in user.roles))))
        }

        backend.route("POST", "/auth/token") { call ->
            val f = call.form
            when (f["grant_type"]) {
                "sms_login" -> {
                    val phone = national(f["phone_number"])
                    val role = f["role"].orEmpty()
                    val user = s.users[phone]
                    when {
                        user == null -> error(404, "error_user_does_not_exist", "Пользователь не найден")
                        s.loginCodes[phone] == null || s.loginCodes[phone] != f["sms_code"] ->
                            error(400, "error_sms_login_code_invalid", "Неверный код")
                        role !in user.roles -> error(403, "error_role_denied", "Роль недоступна")
                        else -> backend.json(tokens(phone, role))
                    }
                }
                "refresh_token" -> s.refreshTokens.remove(f["refresh_token"])
                    ?.let { backend.json(tokens(it.phone, it.role)) }
                    ?: error(401, "error_invalid_refresh_token", "Сессия истекла")
                else -> error(400, "error_unsupported_grant_type", "Неизвестный тип входа")
            }
        }

        backend.route("POST", "/register/sms/send/code") { call ->
            val phone = national(call.form["phone_number"])
            if (phone.length != 10) return@route error(400, "error_phone_invalid", "Неправильный номер телефона")
            s.regSmsCodes[phone] = code()
            ok(emptyList<Any>())
        }

        backend.route("POST", "/register/sms/check/code") { call ->
            val phone = national(call.form["recipient"])
            if (s.regSmsCodes[phone] == null || s.regSmsCodes[phone] != call.form["security_code"])
                return@route error(400, "error_security_code_invalid", "Неверный код")
            s.verifiedPhones += phone
            ok(emptyList<Any>())
        }

        backend.route("POST", "/register/email/send/code") { call ->
            val email = call.form["email"].orEmpty().lowercase()
            if ('@' !in email) return@route error(400, "error_email_invalid", "Ошибка в email")
            s.regEmailCodes[email] = code()
            ok(emptyList<Any>())
        }

        backend.route("POST", "/register/email/check/code") { call ->
            val email = call.form["recipient"].orEmpty().lowercase()
            if (s.regEmailCodes[email] == null || s.regEmailCodes[email] != call.form["security_code"])
                return@route error(400, "error_security_code_invalid", "Неверный код")
            s.verifiedEmails += email
            ok(emptyList<Any>())
        }

        backend.route("GET", "/register/suggest") { call ->
            val q = call.query("query").orEmpty().lowercase()
            val found = s.companies.filter { (inn, name) -> q in inn || q in name.lowercase() }
                .map { (inn, name) -> mapOf("company" to name, "inn" to inn) }
            ok(mapOf("suggestions" to found))
        }

        // A registered company answers 200 (the form shows it as already registered), any other 400.
        backend.route("POST", "/register/check/inn") { call ->
            val inn = call.form["inn"].orEmpty()
            if (s.users.values.any { it.inn == inn }) ok(mapOf("status_code" to "company_is_registered"))
            else error(400, "company_is_not_registered", "Компания не зарегистрирована")
        }

        backend.route("POST", "/register") { call ->
            val b = call.json()
            fun str(name: String) = b.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val phone = national(str("phoneNumber"))
            val email = str("email").lowercase()
            when {
                s.users.containsKey(phone) ->
                    error(400, "error_user_with_phone_number_exist", "Пользователь с таким телефоном уже есть")
                s.users.values.any { it.email == email } ->
                    error(400, "error_user_with_email_exist", "Пользователь с таким email уже есть")
                phone !in s.verifiedPhones || s.regSmsCodes[phone] != str("phoneVerification") ->
                    error(400, "error_phone_not_verified", "Телефон не подтверждён")
                email !in s.verifiedEmails || s.regEmailCodes[email] != str("emailVerification") ->
                    error(400, "error_email_not_verified", "Email не подтверждён")
                str("firstName").isBlank() || str("password").length < 4 ->
                    error(400, "error_invalid_data", "Ошибка в данных")
                else -> {
                    s.users[phone] = User(phone, setOf("carrier"), email, str("inn"))
                    ok(tokens(phone, "carrier"))
                }
            }
        }
    }
}
