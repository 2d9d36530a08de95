/*
 * Runs DispatchRunnable directly on each target type and kind, and checks the effect each kind
 * leaves: state it changes, overridden hooks it calls (recorded by name), or a static field that
 * keeps the target. Separate tests cover emoji font loading, a run-once kind, swallowed back-press
 * errors and the order of lifecycle events.
 */
package app.runnables

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.m_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import ca.dalrerix.agnos.sdk.Agnos
import ca.dalrerix.agnos.sdk.DevListener
import com.s.c.Billing
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository
import emoji.DiscoveryCallback
import emoji.SerializableEnvelope
import fieldicons.DropdownIconDelegate
import fieldicons.FieldIconDelegate
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.rx3.RxSchedulerKt
import androidx.compose.material.ripple.RippleHostView
import sdk.pendo.io.Pendo
import sdk.pendo.io.PendoInternal
import sdk.pendo.io.actions.GuideTapOnManager
import sdk.pendo.io.views.custom.PendoFloatingVisualGuideView
import sdk.pendo.io.views.listener.FloatingListenerButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import overlay.OverlayHost
import overlay.OverlayItem
import sheet.SettlingTracker
import util.ObjectTriple

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Names of the overridden hooks, in the order the runnables called them.
     */
    private val calls = mutableListOf<String>()

    /**
     * Builds the runnable and runs it on the test thread, so each effect can be asserted right
     * after.
     */
    private fun run(target: Any?, kind: Int) = DispatchRunnable(target, kind).run()

    /**
     * Records menu invalidation and lets a test choose what onBackPressed throws.
     */
    class TestActivity : FragmentActivity() {
        var menuInvalidated = false
        var backError: RuntimeException? = null
        override fun invalidateMenu() { menuInvalidated = true }
        @Deprecated("") override fun onBackPressed() { backError?.let { throw it } }
    }

    @Test
    fun eachKindReachesItsTarget() {
        val child = View(context)
        FrameLayout(context).addView(child)
        // Kind 0 takes the wrapped view out of its parent.
        run(HostedView(child), 0)
        assertNull(child.parent)

        // Laid out as 10 by 20, so the badge's fitted bounds can be checked.
        val anchor = View(context).apply { layout(0, 0, 10, 20) }
        val badge = ColorDrawable()
        // Kind 3 unpacks the triple as host, item and frame; with a null frame, the badge goes on
        // the anchor's overlay, sized to it.
        run(ObjectTriple(OverlayHost(anchor), OverlayItem(badge), null), 3)
        assertEquals(Rect(0, 0, 10, 20), badge.bounds)
        // Adding a drawable to a view overlay sets its callback, so a non-null callback shows that
        // it was added.
        assertTrue(badge.callback != null)

        // w0 starts at 2 and must read 3, the target state, after one step.
        val behavior = SideSheetBehavior<View>().apply { w0 = 2 }
        val tracker = SettlingTracker(behavior, anchor).apply { targetState = 3; continuingSettling = true }
        // Kind 4 runs one settling step; here the step sets w0 and clears continuingSettling.
        run(tracker, 4)
        assertEquals(3, behavior.w0)
        assertFalse(tracker.continuingSettling)
        // With this drag helper answering true, continuingSettling must stay set after the step.
        behavior.x0 = SideSheetBehavior.DragHelper { true }
        run(tracker, 4)
        assertTrue(tracker.continuingSettling) // the next step is posted

        val activity = Robolectric.buildActivity(TestActivity::class.java).get()
        run(activity, 5)
        assertTrue(activity.menuInvalidated)

        // Its requestLayout records "layout", the call kind 14 is expected to reach through the
        // TextInputLayout.
        val field = object : EditText(context) { override fun requestLayout() { calls += "layout" } }
        calls.clear()
        run(object : CarouselLayoutManager() { override fun V0() { calls += "V0" } }, 1)
        val hoverExit = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 0f, 0f, 0)
        val composeView = object : AndroidComposeView() {
            override fun E(event: MotionEvent) { calls += "E" }
            override fun r(sendPointerUpdate: Boolean) { calls += "r" }
        }.apply { S1 = true; M1 = hoverExit }
        // Kind 9 must call E, then r, and clear S1.
        run(composeView, 9)
        assertFalse(composeView.S1)
        val checker = object : androidx.compose.ui.platform.o() { override fun d() { calls += "d" } }
            .apply { a = composeView; G = true }
        // Kind 10 must call d and clear G.
        run(checker, 10)
        assertFalse(checker.G)

        val icon = View(context).apply { visibility = View.GONE }
        // Kind 12 makes the field's end icon visible.
        run(FieldIconDelegate(icon), 12)
        assertEquals(View.VISIBLE, icon.visibility)
        val arrow = View(context).apply { isActivated = true }
        val dropdown = DropdownIconDelegate(AutoCompleteTextView(context), arrow).apply { popupShowing = true }
        // Kind 13 brings the arrow in line with a popup that is not showing: its activated state
        // and popupShowing both end false.
        run(dropdown, 13)
        assertFalse(arrow.isActivated || dropdown.popupShowing)

        run(TextInputLayout().apply { f0 = field }, 14)
        run(object : com.google.android.material.timepicker.e_2() { override fun p() { calls += "p" } }, 15)
        // One list checks both which hooks ran and their order across kinds 1, 9, 10, 14 and 15.
        assertEquals(listOf("V0", "E", "r", "d", "layout", "p"), calls)

        var fetches = 0
        val tokens = ConnectionTokenRepository(object : ConnectionTokenProvider {
            override fun fetchConnectionToken(callback: ConnectionTokenCallback) { fetches++; callback.onSuccess("token") }
        })
        tokens.getToken()
        // Kind 16 drops the cached token, so the next getToken fetches again: two fetches instead
        // of one.
        run(tokens, 16)
        tokens.getToken()
        assertEquals(2, fetches)
        run(Billing(Agnos(object : DevListener {}), 0), 17) // the reader polls; nothing to see with no card

        // Each of these kinds stores its target in a static field; assertSame checks that the
        // exact instance was kept.
        fun reaches(kind: Int, target: Any, kept: () -> Any?) { run(target, kind); assertSame(target, kept()) }
        reaches(8, androidx.activity.o()) { androidx.activity.o.a }
        reaches(18, Ref.ObjectRef<Any>()) { RxSchedulerKt.a }
        reaches(19, RippleHostView()) { RippleHostView.a }
        reaches(20, Pendo.PendoOptions()) { PendoInternal.f }
        reaches(21, FrameLayout(context)) { GuideTapOnManager.a }
        reaches(22, PendoFloatingVisualGuideView()) { PendoFloatingVisualGuideView.c }
        reaches(23, FloatingListenerButton()) { FloatingListenerButton.a }
    }

    @Test
    fun kind2DeliversTheMetadataOrTheFailureAndNothingOnceTheCallbackIsGone() {
        // An OpenType file whose one table, 'meta', holds "Emji".
        val font = File.createTempFile("emoji", ".ttf").apply {
            writeBytes(byteArrayOf(0, 1, 0, 0, 0, 1, 0, 16, 0, 0, 0, 0) +
                "meta".toByteArray() + byteArrayOf(0, 0, 0, 0, 0, 0, 0, 28, 0, 0, 0, 4) + "Emji".toByteArray())
        }
        val results = mutableListOf<Any>()
        // A loader whose font lookup returns the given info, or, for null, falls back to the real
        // fetch.
        fun loader(info: FontInfo?) = object : DiscoveryCallback(context, FontRequest("none", "none", "q", emptyList())) {
            override fun retrieveFontInfo() = info ?: super.retrieveFontInfo()
        }.apply {
            callback = object : DiscoveryCallback.LoaderCallback {
                override fun onLoaded(metadata: SerializableEnvelope) { results += metadata }
                override fun onFailed(error: Throwable) { results += error }
            }
        }

        // Points at the temp file; the last argument, 0, is the result code of a font that was
        // found.
        val ok = loader(FontInfo(Uri.fromFile(font), 0, 400, false, 0))
        run(ok, 2)
        val metadata = (results.single() as SerializableEnvelope).metadata
        assertEquals("Emji", ByteArray(metadata.remaining()).also { metadata.get(it) }.decodeToString())
        // Delivering a result also cleans up, so the callback is gone afterwards.
        assertNull(ok.callback)

        results.clear()
        // Three failures, each expected to reach onFailed: result code 1 (font not found), a real
        // fetch with no matching provider, and a file that does not exist.
        run(loader(FontInfo(Uri.fromFile(font), 0, 400, false, 1)), 2)
        run(loader(null), 2) // no provider has that authority
        run(loader(FontInfo(Uri.fromFile(File("missing")), 0, 400, false, 0)), 2)
        assertEquals(3, results.count { it is Throwable })

        results.clear()
        // With the callback already gone, nothing is delivered, neither success nor failure.
        run(loader(FontInfo(Uri.fromFile(font), 0, 400, false, 0)).apply { callback = null }, 2)
        assertTrue(results.isEmpty())
    }

    @Test
    fun kind6RunsItsRunnableOnce() {
        var runs = 0
        // Kind 6 must run the stored Runnable on the first call and not on the second.
        val holder = m_2().apply { s = Runnable { runs++ } }
        run(holder, 6)
        run(holder, 6)
        assertEquals(1, runs)
    }

    @Test
    fun kind7SwallowsOnlyTheTwoKnownMessages() {
        // Each back press throws backError; kind 7 must swallow these two messages and rethrow
        // anything else unchanged.
        val activity = Robolectric.buildActivity(TestActivity::class.java).get()
        activity.backError = IllegalStateException("Can not perform this action after onSaveInstanceState")
        run(activity, 7)
        activity.backError = NullPointerException("Attempt to invoke virtual method 'android.os.Handler " +
            "android.app.FragmentHostCallback.getHandler()' on a null object reference")
        run(activity, 7)
        // The same exception types with other messages, so the matching cannot rest on the type
        // alone.
        for (error in listOf(IllegalStateException("other"), NullPointerException("other"))) {
            activity.backError = error
            try {
                run(activity, 7)
                fail()
            } catch (e: RuntimeException) {
                assertSame(error, e)
            }
        }
    }

    @Test
    fun kind11SendsPauseBeforeStop() {
        // s starts at 1; kind 11 sends nothing until it drops to 0.
        val owner = ProcessLifecycleOwner().apply { A = false; X = false; s = 1 }
        val events = mutableListOf<Event>()
        // Brought to RESUMED first, so there is a pause and a stop to send.
        owner.Z.handleLifecycleEvent(Event.ON_RESUME)
        owner.Z.addObserver(LifecycleEventObserver { _, event -> events += event })
        // Adding the observer replays the events up to RESUMED; clearing them leaves only what
        // kind 11 sends.
        events.clear()
        run(owner, 11) // an activity is still resumed: neither is sent
        owner.s = 0
        run(owner, 11)
        // ON_PAUSE must come before ON_STOP, and X must be set afterwards.
        assertEquals(listOf(Event.ON_PAUSE, Event.ON_STOP), events)
        assertTrue(owner.X)
    }
}
