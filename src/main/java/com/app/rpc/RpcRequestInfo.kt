package com.app.rpc

import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb

/**
 * The fields of one RPC request, as RpcRequestReader copies them out, with the request's [value].
 */
data class RpcRequestInfo(
    val firstNumber: Long,
    val firstText: String?,
    val secondText: String?,
    val deviceInfo: DeviceInfo,
    val versionInfo: VersionInfoPb,
    val thirdText: String?,
    val secondNumber: Long,
    val value: String,
)
