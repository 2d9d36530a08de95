/* Stand-in for the Stripe hardware SDK's alert types (not served here). */
package com.stripe.hardware.status;

public enum AudioAlertType {
    SUCCESS,
    ALERT
}
