/*
 * Extends the Internet-only selector so that handoff discovery configurations map to an optional
 * extra controller given at construction. Handoff is checked first and throws when no handoff
 * controller exists. Every other configuration goes to the parent, which accepts Internet
 * configurations and throws for the rest. The chosen controller is stored in currentController
 * before it is returned.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * This controller selector variant includes logic for selecting the correct controller when the
 * Handoff SDK is also present. In that case, the controller provided by the plugin is provided to
 * this selector.
 */
internal class AndroidRemoteReaderControllerSelector(
    ipReaderController: IpReaderController,
    private val handoffReaderController: RemoteReaderController?
) : IpReaderOnlySelector(ipReaderController) {

    /**
     * Only configurations that are neither handoff nor Internet reach this, so they are reported
     * as an unexpected SDK error that names the configuration.
     */
    override fun getInvalidConfigurationError(
        discoveryConfiguration: DiscoveryConfiguration
    ): TerminalException {
        return TerminalException(
            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            "Encountered unexpected discovery configuration $discoveryConfiguration"
        )
    }

    override fun setControllerForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ): RemoteReaderController {
        val controller = when (discoveryConfiguration) {
            is DiscoveryConfiguration.HandoffDiscoveryConfiguration ->
                handoffReaderController
                    ?: throw TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "The Terminal `handoffclient` module must be included for this " +
                            "DiscoveryConfiguration"
                    )
            else -> super.setControllerForDiscoveryConfiguration(discoveryConfiguration)
        }
        // Assigned here because the handoff branch skips the parent, which records only its own
        // selections.
        currentController = controller
        return controller
    }
}
