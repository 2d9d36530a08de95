/*
 * Picks the IP reader controller for Internet discovery configurations and rejects every other
 * kind by throwing the error from getInvalidConfigurationError, which subclasses may override.
 * Each successful pick is remembered in currentController.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * This is a basic implementation of [RemoteReaderControllerSelector] which will only recognize
 * [InternetDiscoveryConfiguration] instances. Any other type of configuration
 * will generate an exception.
 */
internal open class IpReaderOnlySelector(
    private val ipReaderController: IpReaderController
) : RemoteReaderControllerSelector {
    /**
     * Stays null until a pick succeeds. A throwing pick leaves the earlier value unchanged. Only
     * this class and its subclasses may write it.
     */
    override var currentController: RemoteReaderController? = null
        protected set

    /**
     * The configuration argument is unused here but lets overrides include it in their message.
     */
    open fun getInvalidConfigurationError(
        discoveryConfiguration: DiscoveryConfiguration
    ) = TerminalException(
        TerminalErrorCode.MISSING_REQUIRED_PARAMETER,
        "InternetDiscoveryConfiguration required"
    )

    override fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController = when (discoveryConfiguration) {
        is DiscoveryConfiguration.InternetDiscoveryConfiguration -> ipReaderController
        else -> throw getInvalidConfigurationError(discoveryConfiguration)
    }.also {
        currentController = it
    }
}
