package ca.dalrerix.agnos.sdk.ola

import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

/**
 * The CA public key list of one Agnos instance. add and flush change a pending list; commit makes
 * it the list that getNextID and find read. A key is known by its RID and index.
 */
class OlaPublicKey {
    private class Entry(val data: PublicKeyData, val key: ByteArray?)

    private val pending = ArrayList<Entry>()
    private var committed: List<Entry> = emptyList()
    private var next = 0

    /**
     * A key with the RID and index of a pending one replaces it; resultHolder says whether the key
     * was new.
     */
    fun add(keyData: PublicKeyData, allKeys: ByteArray?, resultHolder: Holders.SingleObjectHolder<Boolean>): OlaError {
        val old = pending.indexOfFirst { same(it.data, keyData) }
        val entry = Entry(keyData, allKeys?.clone())
        if (old < 0) pending.add(entry) else pending[old] = entry
        resultHolder.setValue(old < 0)
        return OlaError.OLA_PUBLIC_KEY_OK
    }

    /**
     * Walks the committed keys, giving each one's index and hash algorithm, then OLA_PUBLIC_KEY_END.
     */
    fun getNextID(fromFirst: Boolean, id: Holders.SingleObjectHolder<Byte>, hash: Holders.SingleObjectHolder<Byte>): OlaError {
        if (fromFirst) next = 0
        if (next >= committed.size) return OlaError.OLA_PUBLIC_KEY_END
        val entry = committed[next++]
        id.setValue(entry.data.index)
        hash.setValue(entry.data.hashAlgorithm)
        return OlaError.OLA_PUBLIC_KEY_OK
    }

    /**
     * A committed key of pkd's RID and index, with these key bytes when allKeys is given.
     */
    fun find(pkd: PublicKeyData, allKeys: ByteArray?): OlaError {
        val found = committed.any { same(it.data, pkd) && (allKeys == null || allKeys.contentEquals(it.key)) }
        return if (found) OlaError.OLA_PUBLIC_KEY_OK else OlaError.OLA_PUBLIC_KEY_MISSING
    }

    fun commit(): OlaError {
        committed = ArrayList(pending)
        next = 0
        return OlaError.OLA_PUBLIC_KEY_OK
    }

    fun flush() {
        pending.clear()
    }

    private fun same(a: PublicKeyData, b: PublicKeyData): Boolean = a.index == b.index && a.rid.contentEquals(b.rid)
}
