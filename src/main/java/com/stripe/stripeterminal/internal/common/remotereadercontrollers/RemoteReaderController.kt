package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.Reader

/** Finds the readers of one kind that are reached over the network. */
internal interface RemoteReaderController {
    fun discoverReaders(): List<Reader>
}

/**
 * Internet readers are those Stripe's service lists for the account; no such service is reached
 * from here, so none are found and discovery keeps waiting until it is canceled.
 */
internal class IpReaderController : RemoteReaderController {
    override fun discoverReaders() = emptyList<Reader>()
}
