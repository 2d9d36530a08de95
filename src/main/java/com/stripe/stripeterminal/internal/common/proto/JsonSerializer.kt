package com.stripe.stripeterminal.internal.common.proto

/** Reads and writes the SDK's JSON payloads. */
internal interface JsonSerializer

/** The JVM's JSON serializer. */
internal object MoshiKotlinxInterOpSerializer : JsonSerializer
