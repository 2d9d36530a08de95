/*
 * Drives the Agnos wrapper through a contactless and EMV call sequence and checks the OlaError
 * status that each step returns. Results come back through Holders.SingleObjectHolder
 * out-parameters, which are read after each call; when a call fails, the holder keeps what it held
 * before. The tests expect supported AIDs and public keys to become visible only after the
 * matching commit call, so the order is flush or add, then commit, then preprocess or list.
 */
package ca.dalrerix.agnos.sdk

import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class AgnosTest {
    /**
     * An empty DevListener object is enough to build the wrapper for these calls.
     */
    private val agnos = Agnos(object : DevListener {})

    @Test
    fun transactionStepsReachTheKernel() {
        val aid = byteArrayOf(0xA0.toByte(), 0, 0, 0, 3, 0x10, 0x10)
        assertEquals(OlaError.OLA_OK, agnos.olaInitializeAtStartUp(null))
        agnos.olaContactlessFlushAIDSupported()
        agnos.olaContactlessCommitSupportedAIDs()
        // The supported list was flushed and then committed empty, so preprocessing finds no
        // candidate application.
        assertEquals(OlaError.OLA_NO_CANDIDATE, agnos.olaContactlessPreprocess())
        // Adding one AID and committing again is what lets the next preprocess return OLA_OK.
        assertEquals(OlaError.OLA_OK, agnos.olaContactlessAddAIDSupported(AID(*aid), true, 0, aid))
        agnos.olaContactlessCommitSupportedAIDs()
        assertEquals(OlaError.OLA_OK, agnos.olaContactlessPreprocess())
        // No card is presented here, so the transaction reports OLA_CARD_MUTE, and the outcome
        // read back through the holder carries the same code.
        assertEquals(OlaError.OLA_CARD_MUTE, agnos.olaContactlessDoTransaction())
        val outcome = Holders.SingleObjectHolder<OlaOutcomeParameter>(null)
        assertEquals(OlaError.OLA_OK, agnos.olaContactlessGetOutcome(outcome))
        assertEquals(OlaError.OLA_CARD_MUTE, outcome.get().outcome)

        // Setting tag 0x9F34 to these three bytes makes a CVM result readable, and the test
        // expects it to map to OlaCvmEmv.Signature.
        assertEquals(OlaError.OLA_OK, agnos.olaEmvSetTag(0x9F34, byteArrayOf(0x1E, 0, 0)))
        val cvm = Holders.SingleObjectHolder<OlaCvmEmv>(null)
        assertEquals(OlaError.OLA_OK, agnos.olaEmvGetCVMResults(cvm))
        assertEquals(OlaCvmEmv.Signature, cvm.get())
    }

    @Test
    fun failedStatusLeavesHolderAndUnknownCodesMap() {
        // Unknown codes fall back in different ways: OlaError.FromInt gives OLA_ERROR, while
        // OlaCvmEmv.FromInt gives null.
        assertEquals(OlaError.OLA_ERROR, OlaError.FromInt(999))
        assertNull(OlaCvmEmv.FromInt(99))
        val data = Holders.SingleObjectHolder(byteArrayOf(7))
        val before = data.get()
        assertEquals(OlaError.OLA_MISSING_DATA, agnos.olaEmvGetTag(0xDF7F, data))
        // assertSame rather than assertEquals, because after OLA_MISSING_DATA the holder must
        // still hold the very same array instance.
        assertSame(before, data.get())
        // An empty value for the tag leaves no CVM result, so the read fails and the NoCvm placed
        // in the holder beforehand is left untouched.
        agnos.olaEmvSetTag(0x9F34, byteArrayOf())
        val cvm = Holders.SingleObjectHolder(OlaCvmEmv.NoCvm)
        assertEquals(OlaError.OLA_MISSING_DATA, agnos.olaEmvGetCVMResults(cvm))
        assertEquals(OlaCvmEmv.NoCvm, cvm.get())
    }

    @Test
    fun publicKeysAreListedAfterCommit() {
        val rid = byteArrayOf(0xA0.toByte(), 0, 0, 0, 4)
        val added = Holders.SingleObjectHolder<Boolean>(null)
        val id = Holders.SingleObjectHolder<Byte>(null)
        val hash = Holders.SingleObjectHolder<Byte>(null)
        // The same key identity is added twice: the first add reports true through the holder and
        // the second reports false, even though its data differs.
        agnos.olaPublicKeyAdd(PublicKeyData(rid, 0xF1.toByte(), 1), byteArrayOf(1, 2), added)
        assertEquals(true, added.get())
        agnos.olaPublicKeyAdd(PublicKeyData(rid, 0xF1.toByte(), 1), byteArrayOf(3, 4), added)
        assertEquals(false, added.get())
        // Before the commit, listing with true returns END at once. After the commit it yields the
        // one key with id 0xF1, and the next call with false reaches END.
        assertEquals(OlaError.OLA_PUBLIC_KEY_END, agnos.olaPublicKeyGetNextID(true, id, hash))
        assertEquals(OlaError.OLA_PUBLIC_KEY_OK, agnos.olaPublicKeyCommit())
        assertEquals(OlaError.OLA_PUBLIC_KEY_OK, agnos.olaPublicKeyGetNextID(true, id, hash))
        assertEquals(0xF1.toByte(), id.get())
        assertEquals(OlaError.OLA_PUBLIC_KEY_END, agnos.olaPublicKeyGetNextID(false, id, hash))
        // Find also compares the key data: {3, 4} from the second add is found and {1, 2} from the
        // first is missing, so the stored data is the second add's.
        assertEquals(OlaError.OLA_PUBLIC_KEY_OK, agnos.olaPublicKeyFind(PublicKeyData(rid, 0xF1.toByte(), 1), byteArrayOf(3, 4)))
        assertEquals(OlaError.OLA_PUBLIC_KEY_MISSING, agnos.olaPublicKeyFind(PublicKeyData(rid, 0xF1.toByte(), 1), byteArrayOf(1, 2)))
    }
}
