/*
 * Compile-time constants describing this library build: type, package name, SDK version and
 * minimum API level.
 */
package com.stripe.stripeterminal.internal.common.sdkmanager

internal object BuildConfig {
    const val BUILD_TYPE = "publish"
    const val LIBRARY_PACKAGE_NAME = "com.stripe.stripeterminal"
    const val SDK_VERSION_NAME = "4.3.1"
    const val MIN_SDK_VERSION = 26
}
