package com.talvalix.tab2read.service

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import io.paperdb.Paper
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercepts http 403 statuses in case a app tokens is expired.
 * Tries to get a new token, if new token is retrived from refreshTokenSafely() then tries to run
 * the request once again else returns the 403 result.
 */

class TokenExpiredInterceptor(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val response = chain.proceed(original)

        return when (response.code) {
            403 -> {
                val newToken = refreshTokenSafely()
                if (newToken.isNotEmpty()) {
                    response.close()
                    val newRequest = original.newBuilder()
                        .header("Authorization", newToken)
                        .build()
                    return chain.proceed(newRequest)
                }
                return response
            }
            else -> response
        }
    }

    /**
     * refreshTokenSafely() should not throw exception and return "" empty string on any error. It should not do any
     * transformations to token as well.
     */
    private fun refreshTokenSafely(): String {
        return try {
            val currentUser = FirebaseAuth.getInstance().currentUser
            val token = runBlocking(dispatcher) { getTokenResult(currentUser)?.token ?: "" }
            if (token.isNotEmpty()) {
                Paper.book("user").write("token", token)
            }
            token
        } catch (ex: Exception) {
            ""
        }
    }

    @Suppress("NestedBlockDepth")
    private suspend fun getTokenResult(firebaseUser: FirebaseUser?) : GetTokenResult? =
            suspendCoroutine { cont ->
                if (firebaseUser != null) firebaseUser.getIdToken(true)?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        cont.resume(task.result)
                    } else {
                        cont.resumeWithException(task.exception
                            ?: Exception("Failed to refresh token"))
                    }
                } else cont.resume(null)
            }
}
