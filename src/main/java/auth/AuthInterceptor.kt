/*
 * Passes each request to the next link of the chain unchanged and returns that link's response.
 */
package auth

import okhttp3.Interceptor
import okhttp3.Response

/** The app's place for headers of every call; the services set Authorization themselves, so requests pass as they are. */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
