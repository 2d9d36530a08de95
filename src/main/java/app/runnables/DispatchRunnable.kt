/*
 * Runs one deferred action chosen by kind, casting target to the type that branch expects, so a
 * target of the wrong type for its kind ends in a ClassCastException. Kinds 0 through 22 each have
 * their own branch, and any other value, negatives included, takes the final one. Most branches
 * just call into another component. The font branch loads emoji metadata and reports success or
 * failure to the loader's callback, taking the loader's lock each time it touches that callback.
 */
package app.runnables

import emoji.DiscoveryCallback
import emoji.SerializableEnvelope

import sheet.SettlingTracker

import android.graphics.Typeface
import android.os.Trace
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.activity.m_2
import androidx.activity.o
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.provider.FontsContractCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import fieldicons.DropdownIconDelegate
import fieldicons.FieldIconDelegate

import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.s.c.Billing
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.rx3.RxSchedulerKt

import overlay.OverlayHost
import overlay.OverlayItem

import sdk.pendo.io.Pendo
import sdk.pendo.io.PendoInternal
import sdk.pendo.io.actions.GuideTapOnManager
import sdk.pendo.io.views.custom.PendoFloatingVisualGuideView
import sdk.pendo.io.views.listener.FloatingListenerButton

import typeface.TypefaceSupport

import util.ObjectTriple

/**
 * Runs one of several small deferred actions, selected by [kind], against [target].
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The view is removed only when its parent is a ViewGroup; a view with no parent
                // is left alone.
                val view = (target as HostedView).view
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            1 -> (target as CarouselLayoutManager).V0()
            2 -> {
                val loader = target as DiscoveryCallback
                // Returns without loading anything when no callback is set, checked under the same
                // lock that the later callback calls use.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized(loader.lock) {}
                    }
                    // Any result other than OK, including the unavailable case above, aborts with
                    // a RuntimeException, which the catch below reports through onFailed.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Builds the typeface and its metadata; every opened trace section is closed again.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        io.ktor.util.pipeline.h.e("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceSupport.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), Typeface.NORMAL)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = io.ktor.util.pipeline.h.I(loader.context, fontInfo.uri)
                        // A missing buffer or typeface counts as a failure and reaches onFailed
                        // like any other error.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The metadata is built from the typeface and the converted buffer,
                            // and it becomes the value of the outer try.
                            SerializableEnvelope(typeface, org.slf4j.helpers.d_2.I(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, so nothing is delivered if it
                    // became null while the font was loading.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    loader.cleanUp()
                } catch (error: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(error)
                    }
                    loader.cleanUp()
                }
            }
            3 -> {
                val triple = target as ObjectTriple
                // Attaches only when the first element is non-null; the other two may be null and
                // are passed on as they are, with the flag set to true.
                val host = triple.first as OverlayHost?
                if (host != null) {
                    host.attach(triple.second as OverlayItem?, triple.third as FrameLayout?, true)
                }
            }
            4 -> {
                val tracker = target as SettlingTracker
                tracker.continuingSettling = false
                val sideSheetBehavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = sideSheetBehavior.x0
                // Settling continues toward targetState while the value read from x0 reports more
                // to do; otherwise targetState goes to x only when w0 equals 2.
                if (dragHelper != null && dragHelper.shouldContinueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (sideSheetBehavior.w0 == 2) {
                    sideSheetBehavior.x(tracker.targetState)
                }
            }
            5 -> {
                (target as FragmentActivity).invalidateMenu()
            }
            6 -> {
                val holder = target as m_2
                // The stored runnable runs once and is cleared only after run returns, so later
                // dispatches do nothing until a new one is stored.
                val runnable = holder.s
                if (runnable != null) {
                    runnable.run()
                    holder.s = null
                }
            }
            7 -> {
                try {
                    (target as ComponentActivity).onBackPressed()
                } catch (e: IllegalStateException) {
                    // Only this exact message is swallowed; any other IllegalStateException is
                    // rethrown.
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    // Likewise, only the NullPointerException with this exact message is ignored,
                    // and all others propagate.
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }
            8 -> o.a(target as o)
            9 -> {
                val androidComposeView = target as AndroidComposeView
                // S1 is reset before the check below, so it stays false even when that check
                // throws.
                androidComposeView.S1 = false
                // M1 must be set here, or !! throws.
                val motionEvent = androidComposeView.M1!!
                // The stored event must be a hover exit; any other masked action stops here with
                // an IllegalStateException and is never passed to E.
                if (motionEvent.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                androidComposeView.E(motionEvent)
            }
            10 -> {
                val delegate = target as androidx.compose.ui.platform.o
                // Layout runs before the semantics check, each inside its own trace section, and
                // finally closes each section even when an exception is thrown.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.a.r(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.d()
                } finally {
                    Trace.endSection()
                }
                // G becomes false only after both steps return; an exception from either leaves it
                // unchanged.
                delegate.G = false
            }
            11 -> {
                val processLifecycleOwner = target as ProcessLifecycleOwner
                val resumed = processLifecycleOwner.s
                val registry = processLifecycleOwner.Z
                // ON_PAUSE is dispatched only when the value read from s is zero, and A is set to
                // true just before it.
                if (resumed == 0) {
                    processLifecycleOwner.A = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both f at zero and A true, so a pause from the branch above in
                // this same run allows the stop to follow at once; X is set after it.
                if (processLifecycleOwner.f == 0 && processLifecycleOwner.A) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.X = true
                }
            }
            12 -> (target as FieldIconDelegate).refreshIcon(true)
            13 -> {
                val dropdownDelegate = target as DropdownIconDelegate
                val isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing
                // The popup state is read once, so the value that is applied and the value that is
                // stored are always the same.
                dropdownDelegate.applyPopupState(isPopupShowing)
                dropdownDelegate.popupShowing = isPopupShowing
            }
            // Only asks f0 for a new layout pass; no other state changes here.
            14 -> (target as TextInputLayout).f0.requestLayout()
            15 -> (target as com.google.android.material.timepicker.e_2).p()
            // Each remaining kind passes its cast target to a static entry point of another
            // component, and any kind outside 0 through 22 reaches the FloatingListenerButton
            // call.
            16 -> ConnectionTokenRepository.a(target as ConnectionTokenRepository)
            17 -> Billing.pollCard(target as Billing)
            18 -> RxSchedulerKt.a(target as Ref.ObjectRef<*>)
            19 -> RippleHostView.a(target as RippleHostView)
            20 -> PendoInternal.f(target as Pendo.PendoOptions)
            21 -> GuideTapOnManager.a(target as ViewGroup)
            22 -> PendoFloatingVisualGuideView.c(target as PendoFloatingVisualGuideView)
            else -> FloatingListenerButton.a(target as FloatingListenerButton)
        }
    }
}
