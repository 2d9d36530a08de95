/*
 * Checks small adapter classes that route a value to a target. CallbackDispatcher picks its
 * destination by the kind number given at construction, separately for accept, test and apply,
 * while the runnables and consumers forward their constructor arguments plus the delivered value.
 * Each target keeps what it last received in a static field, so every assertion reads that field
 * back right after the call that wrote it.
 */
package sdk.pendo.io.actions;

import static org.junit.Assert.*;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.pendo.io.actions.handlers.PendoGlobalCommandHandler;
import sdk.pendo.io.activities.PendoGuideVisualActivity;
import sdk.pendo.io.animation.AnimationCallback;
import sdk.pendo.io.data.model.ModelItem;
import sdk.pendo.io.errors.ThrowableHandler;
import sdk.pendo.io.models.GuideModel;
import sdk.pendo.io.models.GuideStatus;
import sdk.pendo.io.network.ApiResponse;
import sdk.pendo.io.parsing.ResponseParser;
import sdk.pendo.io.reporting.ErrorReporter;
import sdk.pendo.io.tooltip.ToolTipStyle;
import sdk.pendo.io.utilities.ActivityStateHelper;
import sdk.pendo.io.utilities.TaskResultLogger;
import sdk.pendo.io.validation.ObjectValidator;

/** Robolectric for the Animator the adapter hands on. */
@RunWith(RobolectricTestRunner.class)
public class PendoActionsTest {
    /**
     * Returns the value it passed in, so callers can check by identity that the target's field
     * holds that very object.
     */
    private static Object accept(int kind, Object value) {
        new CallbackDispatcher(kind).accept(value);
        return value;
    }

    /**
     * The result is whatever the chosen target returns; the target also stores the value it was
     * given.
     */
    private static boolean test(int kind, Object value) {
        return new CallbackDispatcher(kind).test(value);
    }

    @Test
    public void eachKindReachesItsOwnTarget() {
        // The kind picks both class and field: 1 and 2 land in PendoCommandDispatcher, 4 to 7 and
        // 9 to 12 in PendoGlobalCommandHandler in no field order, 14 and 16 in ResponseParser, and
        // 3 with an Error in ErrorReporter.
        assertSame(accept(1, new PendoCommand()), PendoCommandDispatcher.a);
        assertSame(accept(2, new PendoCommand()), PendoCommandDispatcher.b);
        assertSame(accept(4, new PendoCommand()), PendoGlobalCommandHandler.a);
        assertSame(accept(5, new PendoCommand()), PendoGlobalCommandHandler.b);
        assertSame(accept(6, new PendoCommand()), PendoGlobalCommandHandler.f);
        assertSame(accept(7, new PendoCommand()), PendoGlobalCommandHandler.h);
        assertSame(accept(9, new PendoCommand()), PendoGlobalCommandHandler.g);
        assertSame(accept(10, new PendoCommand()), PendoGlobalCommandHandler.d);
        assertSame(accept(11, new PendoCommand()), PendoGlobalCommandHandler.c);
        assertSame(accept(12, new PendoCommand()), PendoGlobalCommandHandler.i);
        assertSame(accept(14, Collections.emptyList()), ResponseParser.g);
        assertSame(accept(16, new JSONObject()), ResponseParser.f);
        assertSame(accept(3, new Error()), ErrorReporter.b);
        // A test kind passed to accept reaches the Throwable branch and fails on other values.
        assertThrows(ClassCastException.class, () -> accept(0, new PendoCommand()));

        ApiResponse response = new ApiResponse();
        Throwable e = new Error(), h = new Error();
        // Kind 23 delivers the ApiResponse to ErrorReporter, and kinds 25 and 1 deliver throwables
        // to separate ThrowableHandler fields; each call returns its argument unchanged.
        assertSame(response, new CallbackDispatcher(23).apply(response));
        assertSame(response, ErrorReporter.d);
        assertSame(e, new CallbackDispatcher(25).apply(e));
        // Kind 1 here is not kind 1 of accept: the same number reaches a different target for each
        // method.
        assertSame(h, new CallbackDispatcher(1).apply(h));
        assertSame(e, ThrowableHandler.e);
        assertSame(h, ThrowableHandler.h);

        Object any = new Object();
        ModelItem item = new ModelItem();
        List<String> one = Collections.singletonList("x");
        // Where a Boolean is passed, the result equals it; the object arguments used here all
        // yield true.
        assertTrue(test(0, any));
        assertSame(any, GuidesManager.b);
        assertTrue(test(3, true));
        assertSame(true, VisualGuideBase.c);
        assertFalse(test(8, false));
        assertSame(false, PendoGlobalCommandHandler.k);
        assertTrue(test(13, true));
        assertSame(true, PendoGuideVisualActivity.f);
        assertTrue(test(15, item));
        assertSame(item, ResponseParser.c);
        assertTrue(test(17, one));
        assertSame(one, ResponseParser.h);
        assertTrue(test(18, any));
        assertSame(any, ObjectValidator.b);
        assertFalse(test(19, false));
        assertSame(false, ActivityStateHelper.b);
        assertTrue(test(27, true));
        assertSame(true, ThrowableHandler.BooleanHandler.h);
        assertFalse(test(28, false));
        assertSame(false, ThrowableHandler.BooleanHandler.e);
        assertTrue(test(1, true));
        assertSame(true, ThrowableHandler.BooleanHandler.i);
        // Kind 2 on test expects another type, so a plain Object throws ClassCastException.
        assertThrows(ClassCastException.class, () -> test(2, any));

        // The Task listeners and the two-argument apply go the same way whatever the kind.
        Task<String> task = Tasks.forResult("done");
        Exception failure = new Exception();
        // onComplete stores the task and onFailure the exception, both in TaskResultLogger.
        new CallbackDispatcher(99).onComplete(task);
        new CallbackDispatcher(99).onFailure(failure);
        assertSame(task, TaskResultLogger.b);
        assertSame(failure, TaskResultLogger.c);
        // For null and true it returns true and records both arguments, in order, as an array.
        assertEquals(true, new CallbackDispatcher(99).apply(null, true));
        assertArrayEquals(new Object[] {null, true}, ActivityStateHelper.d);
    }

    @Test
    public void runnablesPassTheirArgumentsInOrder() {
        BannerVisualGuide banner = new BannerVisualGuide();
        PendoBannerGuideManager manager = new PendoBannerGuideManager();
        // All sixteen arguments, nulls included, must arrive in order; each string is distinct, so
        // a swap of any two would be caught.
        new BannerGuideRunnable(banner, "id", null, null, "title", "msg", "cta", "img", "link", "dismiss", "action", "footer", "primary", "secondary", "close", manager).run();
        assertArrayEquals(new Object[] {banner, "id", null, null, "title", "msg", "cta", "img", "link", "dismiss", "action", "footer", "primary", "secondary", "close", manager}, BannerVisualGuide.f);

        ToolTipVisualGuide toolTip = new ToolTipVisualGuide();
        ToolTipStyle style = new ToolTipStyle();
        // true and false sit at separate positions, so their order is checked as well.
        new ToolTipRunnable(toolTip, "id", null, "title", "msg", "anchor", true, "cta", "img", false, "link", "primary", "secondary", "close", style).run();
        assertArrayEquals(new Object[] {toolTip, "id", null, "title", "msg", "anchor", true, "cta", "img", false, "link", "primary", "secondary", "close", style}, ToolTipVisualGuide.f);
    }

    @Test
    public void consumersDeliverTheValueWithTheirContext() {
        GuideModel guide = new GuideModel();
        ActivationManager.ActivationEvents events = new ActivationManager.ActivationEvents();
        WeakReference<Object> reference = new WeakReference<>(new Object());
        GuideStatus status = new GuideStatus();
        // The record starts with the screen name, then guide, events, reference, flag and 3, and
        // ends with the delivered status, which is not the constructor's order.
        new GuideStatusConsumer(guide, events, reference, true, "Main", 3).accept(status);
        assertArrayEquals(new Object[] {"Main", guide, events, reference, true, 3, status}, GuidesManager.m);

        VisualGuideBase visual = new VisualGuideBase();
        PendoCommand first = new PendoCommand(), second = new PendoCommand();
        // Kinds 0, 1 and 2 write fields e, b and a of VisualGuideBase, each pairing the visual
        // with the value.
        new VisualGuideConsumer(visual, 0).accept(first);
        new VisualGuideConsumer(visual, 1).accept(second);
        new VisualGuideConsumer(visual, 2).accept(true);
        assertArrayEquals(new Object[] {visual, first}, VisualGuideBase.e);
        assertArrayEquals(new Object[] {visual, second}, VisualGuideBase.b);
        assertArrayEquals(new Object[] {visual, true}, VisualGuideBase.a);

        VisualAnimationManager manager = new VisualAnimationManager();
        AnimationCallback callback = new AnimationCallback() {};
        Animator start = new ValueAnimator(), end = new ValueAnimator();
        // Kind 0 records into field f and kind 1 into field a, each with the manager and callback
        // ahead of the animator.
        new AnimatorCallbackAdapter(manager, callback, 0).call(start);
        new AnimatorCallbackAdapter(manager, callback, 1).call(end);
        assertArrayEquals(new Object[] {manager, callback, start}, VisualAnimationManager.f);
        assertArrayEquals(new Object[] {manager, callback, end}, VisualAnimationManager.a);
    }
}
