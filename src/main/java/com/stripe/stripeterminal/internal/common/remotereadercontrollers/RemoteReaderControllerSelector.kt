/*
 * Contract for choosing a remote reader controller from a discovery configuration and exposing the
 * one chosen most recently.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration

internal interface RemoteReaderControllerSelector {
    val currentController: RemoteReaderController?
    fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController
}
