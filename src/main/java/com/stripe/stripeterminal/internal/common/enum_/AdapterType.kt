package com.stripe.stripeterminal.internal.common.enum_

/** Where the reader an operation talks to sits: in this device, or reached over the network. */
internal enum class AdapterType { LOCAL_MOBILE, REMOTE }
