/*
 * Returns the one shared MoshiKotlinxInterOpSerializer object as this platform's JSON serializer.
 */
package com.stripe.stripeterminal.internal.common.proto

internal fun jsonSerializer(): JsonSerializer = MoshiKotlinxInterOpSerializer
