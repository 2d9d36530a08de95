/*
 * Wraps a contactless card reader and its EMV kernel behind one entry object. Reader lifecycle,
 * NFC handles and reader settings go to a per-instance ReaderController. Transaction steps, AID
 * and DRL lists and tag access go to the KernelTransaction and CvmOps singletons, and public keys
 * go to a per-instance OlaPublicKey store. Most kernel calls return an OlaError status and hand
 * data back through Holders.SingleObjectHolder arguments that the caller supplies and then reads.
 * No method checks call order or state, so the caller sequences the steps.
 */
package ca.dalrerix.agnos.sdk

import android.app.Activity
import android.graphics.drawable.Drawable
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.text.TextUtils
import android.view.ViewConfiguration

import ca.dalrerix.agnos.sdk.ola.OlaPublicKey
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.BCD
import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

import com.s.c.KernelTransaction
import com.s.c.CvmOps
import com.s.c.KernelCore
import com.kernel.api.ReaderController
import com.kernel.loader.ClassResolver

import java.lang.reflect.Method

/**
 * Two instances share the singleton transaction state but keep separate reader controllers and key
 * stores.
 */
class Agnos(listener: DevListener) {
    private var core: ReaderController
    private val olaPublicKeys: OlaPublicKey = OlaPublicKey()
    val olaApiVersion: String
    val olaImplementationVersion: String
    val olaAgnosVersions: String
    /**
     * Kernel system handle, read at construction and read again in olaArkosAsysInit.
     */
    private var system: Long

    /**
     * Construction already calls into the kernel. The three version strings are read once here, so
     * later kernel changes do not show in them.
     */
    init {
        core = ReaderController(listener)
        olaApiVersion = KernelCore.INSTANCE.getLibraryVersion()
        olaImplementationVersion = KernelCore.INSTANCE.getImplementationVersion()
        olaAgnosVersions = KernelCore.INSTANCE.getKernelVersions()
        system = KernelCore.INSTANCE.getSystemHandle()
    }

    @JvmOverloads
    fun initialize(resume: Boolean = true) {
        core.start(resume)
    }

    fun setListener(listener: DevListener) {
        core.setListener(listener)
    }

    /**
     * destr and terminate reach different controller calls, releaseKernel and close, and neither
     * resets any field of this object.
     */
    fun destr() {
        core.releaseKernel()
    }

    fun terminate() {
        core.close()
    }

    fun clearActivity() {
        core.clearActivity()
    }

    fun setActivity(activity: Activity) {
        core.setActivity(activity)
    }

    fun setNfcIsoDep(tech: IsoDep) {
        core.setIsoDep(tech)
    }

    /**
     * Returns the controller's queryStatus result unchanged; howToGo is passed through without
     * checks.
     */
    fun technoPolling(howToGo: Int): Int {
        return core.queryStatus(howToGo)
    }

    fun setCardCommTimeout(newVal: Int) {
        core.setCardCommTimeout(newVal)
    }

    fun setNoPlatformSounds(newVal: Boolean) {
        core.setNoPlatformSounds(newVal)
    }

    /**
     * The public names differ from the controller setters: this one sets waitForCard, and
     * setReleaseAdapter sets autoDisable.
     */
    fun setPerformRemoval(newVal: Boolean) {
        core.setWaitForCard(newVal)
    }

    fun setFullForward(newVal: Boolean) {
        core.setFullForward(newVal)
    }

    fun setDisplayToast(newVal: Boolean) {
        core.setDisplayToast(newVal)
    }

    fun setNfcTag(tag: Tag) {
        core.setTag(tag)
    }

    fun setReleaseAdapter(newVal: Boolean) {
        core.setAutoDisable(newVal)
    }

    fun setKeyIn(newVal: Boolean) {
        core.setKeyIn(newVal)
    }

    fun exportKCV(): ByteArray {
        return core.exportKcv()
    }

    fun exportCardData(): ByteArray {
        return core.exportCardData()
    }

    fun exportHashedPAN(): ByteArray {
        return core.exportHashedPan()
    }

    /**
     * configuration may be null and is passed to the kernel as is; the kernel's OlaError comes
     * straight back.
     */
    fun olaInitializeAtStartUp(configuration: ByteArray?): OlaError {
        return KernelCore.INSTANCE.initializeAtStartUp(configuration)
    }

    /**
     * After the property is set, system is re-read, so the field holds the handle current after
     * this call rather than the one read at construction.
     */
    fun olaArkosAsysInit(npp: Any, configuration: String?) {
        KernelCore.INSTANCE.setProperty(npp, configuration)
        system = KernelCore.INSTANCE.getSystemHandle()
    }

    /**
     * Adds one entry to the kernel's AID list, with overwrite and flag forwarded untouched;
     * commitSupportedAids and flushSupportedAids are separate calls on the same singleton.
     */
    fun olaContactlessAddAIDSupported(aidSettings: AID, overwrite: Boolean, flag: Byte, aid: ByteArray): OlaError {
        return KernelTransaction.INSTANCE.addSupportedAid(aidSettings, overwrite, flag, aid)
    }

    fun olaContactlessCommitSupportedAIDs() {
        KernelTransaction.INSTANCE.commitSupportedAids()
    }

    fun olaContactlessFlushAIDSupported() {
        KernelTransaction.INSTANCE.flushSupportedAids()
    }

    /**
     * All seven DRL arguments go straight to the kernel, and packageData may be null.
     */
    fun olaContactlessAddDRLSupported(packageData: ByteArray?, startDate: BCD, endDate: BCD, forcedOnlineCapability: BCD, seeModeCapability: Boolean, forcedOnlineNone: Boolean, reserved: Int): OlaError {
        return KernelTransaction.INSTANCE.addSupportedDrl(packageData, startDate, endDate, forcedOnlineCapability, seeModeCapability, forcedOnlineNone, reserved)
    }

    /**
     * numPreferredLanguage is a holder the kernel can fill with a count, alongside the returned
     * status.
     */
    fun olaContactlessBuildCandidateList(numPreferredLanguage: Holders.SingleObjectHolder<Int>): OlaError {
        return KernelTransaction.INSTANCE.buildCandidateList(numPreferredLanguage)
    }

    /**
     * Final selection goes to finalSelectCandidate with the candidate index and the selection-status holder.
     */
    fun olaContactlessFinalSelectCandidate(cand: Int, selectionStatus: Holders.SingleObjectHolder<Byte>): OlaError {
        return KernelTransaction.INSTANCE.finalSelectCandidate(cand, selectionStatus)
    }

    fun olaContactlessGetCardPreferredLanguage(languageData: Holders.SingleObjectHolder<CharArray>): OlaError {
        return KernelTransaction.INSTANCE.fetchCardPreferredLanguage(languageData)
    }

    /**
     * cand and depth choose where to read from, and the tag bytes come back in the holder.
     */
    fun olaContactlessGetTagFromCandidate(cand: Int, depth: Int, tag: Holders.SingleObjectHolder<ByteArray>): OlaError {
        return KernelTransaction.INSTANCE.fetchTagFromCandidate(cand, depth, tag)
    }

    fun olaContactlessPreprocess(): OlaError {
        return KernelTransaction.INSTANCE.preprocess()
    }

    fun olaContactlessDoTransaction(): OlaError {
        return KernelTransaction.INSTANCE.doTransaction()
    }

    /**
     * Returns nothing, so any kernel failure during cleanup is not reported through OlaError.
     */
    fun olaContactlessClean() {
        KernelTransaction.INSTANCE.clean()
    }

    /**
     * The outcome, error indicator and restart UI request are each fetched by their own kernel
     * call into a caller-supplied holder.
     */
    fun olaContactlessGetOutcome(contactlessResponse: Holders.SingleObjectHolder<OlaOutcomeParameter>): OlaError {
        return KernelTransaction.INSTANCE.fetchOutcome(contactlessResponse)
    }

    fun olaContactlessGetErrorIndicator(errorIndication: Holders.SingleObjectHolder<OlaErrorIndicator>): OlaError {
        return KernelTransaction.INSTANCE.fetchErrorIndicator(errorIndication)
    }

    fun olaContactlessGetUIRequestRestart(uiRequest: Holders.SingleObjectHolder<OlaUiRequest>): OlaError {
        return KernelTransaction.INSTANCE.fetchUiRequestRestart(uiRequest)
    }

    /**
     * The upon-outcome request comes from fetchUiRequestUponOutcome, a different call from the restart
     * request.
     */
    fun olaContactlessGetUIRequestUponOutcome(uiRequest: Holders.SingleObjectHolder<OlaUiRequest>): OlaError {
        return KernelTransaction.INSTANCE.fetchUiRequestUponOutcome(uiRequest)
    }

    /**
     * EMV tag access and CVM results go to the CvmOps singleton, so every Agnos instance sees the
     * same kernel state.
     */
    fun olaEmvGetTag(tag: Int, data: Holders.SingleObjectHolder<ByteArray>): OlaError {
        return CvmOps.INSTANCE.fetchTag(tag, data)
    }

    /**
     * data is forwarded with no length or content check here.
     */
    fun olaEmvSetTag(tag: Int, data: ByteArray): OlaError {
        return CvmOps.INSTANCE.setTag(tag, data)
    }

    fun olaEmvGetCVMResults(cvmResults: Holders.SingleObjectHolder<OlaCvmEmv>): OlaError {
        return CvmOps.INSTANCE.fetchCvmEmv(cvmResults)
    }

    /**
     * Key calls use this instance's own OlaPublicKey store; allKeys may be null, and resultHolder
     * receives the boolean result.
     */
    fun olaPublicKeyAdd(keyData: PublicKeyData, allKeys: ByteArray?, resultHolder: Holders.SingleObjectHolder<Boolean>): OlaError {
        return olaPublicKeys.add(keyData, allKeys, resultHolder)
    }

    /**
     * fromFirst is forwarded to the store, and id and hash come back as one byte each through
     * their holders.
     */
    fun olaPublicKeyGetNextID(fromFirst: Boolean, id: Holders.SingleObjectHolder<Byte>, hash: Holders.SingleObjectHolder<Byte>): OlaError {
        return olaPublicKeys.getNextID(fromFirst, id, hash)
    }

    fun olaPublicKeyFind(pkd: PublicKeyData, allKeys: ByteArray?): OlaError {
        return olaPublicKeys.find(pkd, allKeys)
    }

    fun olaPublicKeyCommit(): OlaError {
        return olaPublicKeys.commit()
    }

    /**
     * flush returns nothing, unlike commit, which reports an OlaError.
     */
    fun olaPublicKeyFlush() {
        olaPublicKeys.flush()
    }

    companion object {
        // Resolves a hidden kernel method by reflection, caches it and invokes it with both arguments.
        @JvmStatic
        fun invokeHidden(first: Any?, second: Any?) {
            try {
                // Both arguments travel in one two-slot array spread into invoke; the fill order
                // does not matter because each slot is set by index.
                val args = arrayOfNulls<Any>(2)
                args[1] = second
                args[0] = first
                val methodCache = ClassResolver.methodCache
                // The method is looked up under a fixed cache key, so resolveClass and getMethod
                // run only while that slot is empty.
                var method = methodCache[2019711698]
                if (method == null) {
                    // The class comes from resolveClass with three computed arguments. Its public
                    // method named a, which takes two Object parameters, is then selected.
                    method = (ClassResolver.resolveClass(
                        (46385 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 37932,
                        Drawable.resolveOpacity(0, 0) + 31
                    ) as Class<*>).getMethod(
                        "a", Any::class.java,
                        Any::class.java
                    )
                    methodCache[2019711698] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException.
                // Rethrowing the cause surfaces the original error, and a failure without a cause
                // is rethrown unchanged.
                throw e.cause ?: e
            }
        }
    }
}
