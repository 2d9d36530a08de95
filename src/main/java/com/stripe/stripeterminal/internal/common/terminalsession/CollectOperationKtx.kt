/*
 * Guard that throws NOT_CONNECTED_TO_READER when the status manager has no connected reader and
 * returns normally otherwise.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

internal fun TerminalStatusManager.requireConnectedReader() {
    if (connectedReader == null) {
        throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active reader")
    }
}
