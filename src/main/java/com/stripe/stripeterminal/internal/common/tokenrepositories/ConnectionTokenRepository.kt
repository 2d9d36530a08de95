package com.stripe.stripeterminal.internal.common.tokenrepositories

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Fetches the connection token through the app's provider and keeps it until the cached
 * credentials are cleared.
 */
internal class ConnectionTokenRepository(private val provider: ConnectionTokenProvider) {
    private var token: String? = null

    /** The cached token, else one fetched now; a provider that answers nothing or "" fails. */
    fun getToken(): String {
        token?.let { return it }
        var fetched: String? = null
        provider.fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(token: String) {
                fetched = token
            }
        })
        val secret = fetched
        if (secret.isNullOrEmpty()) {
            throw TerminalException(
                TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR,
                "The connection token provider gave no connection token"
            )
        }
        token = secret
        return secret
    }

    fun clearCachedCredentials() {
        token = null
    }

    companion object {
        /** The deferred form of [clearCachedCredentials], run by a dispatched Runnable. */
        @JvmStatic
        fun a(repository: ConnectionTokenRepository) = repository.clearCachedCredentials()
    }
}
