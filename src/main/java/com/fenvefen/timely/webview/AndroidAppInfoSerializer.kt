/*
 * Serializes AndroidAppInfo as a two-element structure: an Int appVersionCode at index 0 and a
 * Boolean isEligibleForTapToPay at index 1. The companion's single descriptor fixes those indices,
 * and both serialize and deserialize address elements by them. Deserializing records which indices
 * were read in a bit field and fails unless both were present.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.fenvefen.timely.webview

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The file-level suppression lets this class use internal kotlinx.serialization helpers such as
 * PluginGeneratedSerialDescriptor.
 */
@OptIn(InternalSerializationApi::class)
class AndroidAppInfoSerializer private constructor() : GeneratedSerializer<AndroidAppInfo> {

    companion object {
        /**
         * This is declared before serialDescriptor because companion properties initialize in
         * order, and the descriptor is built with this instance.
         */
        val instance = AndroidAppInfoSerializer()

        private val serialDescriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.fenvefen.timely.webview.AndroidAppInfo",
            AndroidAppInfoSerializer.instance, 2
        ).apply {
            // Passing false marks each element as required, and the order of these calls sets
            // indices 0 and 1.
            addElement("appVersionCode", false)
            addElement("isEligibleForTapToPay", false)
        }
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(), Boolean.serializer()
        )
    }

    override val descriptor: SerialDescriptor get() = serialDescriptor

    override fun deserialize(decoder: Decoder): AndroidAppInfo {
        val desc = serialDescriptor
        val dec = decoder.beginStructure(desc)
        var bitField0 = 0
        var appVersionCode = 0
        var isEligibleForTapToPay = false

        // In sequential mode the format supplies every element in index order, so both are read
        // directly and marked seen as 3.
        if (dec.decodeSequentially()) {
            appVersionCode = dec.decodeIntElement(desc, 0)
            isEligibleForTapToPay = dec.decodeBooleanElement(desc, 1)
            bitField0 = 3
        } else {
            var bitMask0 = 0
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        appVersionCode = dec.decodeIntElement(desc, i)
                        // Each read sets the bit 1 shl index: index 0 gives 1, index 1 gives 2,
                        // and both give 3.
                        bitMask0 = bitMask0 or (1 shl i)
                    }
                    1 -> {
                        isEligibleForTapToPay = dec.decodeBooleanElement(desc, i)
                        bitMask0 = bitMask0 or (1 shl i)
                    }
                    else ->
                        throw UnknownFieldException(i)
                }
            }
            bitField0 = bitField0 or bitMask0
        }

        dec.endStructure(desc)

        // Both elements are required
        if (3 != (bitField0 and 3)) {
            // For example, input holding only appVersionCode leaves 1, and 1 and 3 is 1, so this
            // throws for the missing element.
            throwMissingFieldException(bitField0, 3, desc)
        }

        return AndroidAppInfo(bitField0, appVersionCode, isEligibleForTapToPay)
    }

    override fun serialize(encoder: Encoder, value: AndroidAppInfo) {
        val desc = serialDescriptor
        val output = encoder.beginStructure(desc)
        output.encodeIntElement(desc, 0, value.appVersionCode)
        output.encodeBooleanElement(desc, 1, value.isEligibleForTapToPay)
        output.endStructure(desc)
    }
}
