/* Stand-in for the Stripe reader protocol's DeviceInfo message (not served here); its fields are read by hidden names. */
package com.stripe.proto.model.common;

public final class DeviceInfo {
}
