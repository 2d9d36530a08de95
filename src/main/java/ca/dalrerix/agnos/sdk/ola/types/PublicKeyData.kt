package ca.dalrerix.agnos.sdk.ola.types

/**
 * One CA public key: its RID, index and hash algorithm indicator. The key bytes themselves
 * travel beside it (allKeys).
 */
class PublicKeyData(rid: ByteArray, val index: Byte, val hashAlgorithm: Byte) {
    val rid: ByteArray = rid.clone()
}
