/* Stand-in for the Stripe reader protocol's RpcRequest message (not served here); its fields are read by hidden names. */
package com.stripe.proto.net.rpc.base;

public final class RpcRequest {
}
