package com.sdk.audio

import com.stripe.hardware.status.AudioAlertType

/**
 * Plays the sound of an alert type.
 */
internal interface AlertPlayable {
    fun play(type: AudioAlertType)
}
