/*
 * Answers the SDK's token requests with the secret that StripeTerminalManager holds. It returns
 * whatever `connectionToken` holds at the moment of each request, so the latest `connect` call
 * decides the value.
 */
package app.events

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider

class ConnectionTokenFetcher(
    private val manager: StripeTerminalManager
) : ConnectionTokenProvider {
    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        callback.onSuccess(manager.connectionToken)
    }
}
