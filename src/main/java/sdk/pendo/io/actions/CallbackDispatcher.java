/*
 * One class serves as mapper, consumer, combiner, predicate and Task completion and failure
 * listener, so a numbered instance can fill whichever callback slot needs it. The Task callbacks
 * and the two-argument apply ignore kind; accept, one-argument apply and test each switch on it.
 * The kinds listed in those switches don't overlap, and each switch ends in a default, so an
 * instance used through the wrong interface lands in that default instead of failing at
 * construction.
 */
package sdk.pendo.io.actions;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import org.json.JSONObject;

import sdk.pendo.io.actions.handlers.PendoGlobalCommandHandler;
import sdk.pendo.io.activities.PendoGuideVisualActivity;
import sdk.pendo.io.parsing.ResponseParser;
import sdk.pendo.io.functions.ValueCombiner;
import sdk.pendo.io.functions.ValueConsumer;
import sdk.pendo.io.functions.ValueMapper;
import sdk.pendo.io.functions.ValuePredicate;
import sdk.pendo.io.validation.ObjectValidator;
import sdk.pendo.io.network.ApiResponse;
import sdk.pendo.io.data.model.ModelItem;
import sdk.pendo.io.utilities.ActivityStateHelper;
import sdk.pendo.io.utilities.TaskResultLogger;
import sdk.pendo.io.reporting.ErrorReporter;
import sdk.pendo.io.errors.ThrowableHandler;

/**
 * Shared callback whose {@code kind} selects which static target each call is forwarded to.
 */
public final class CallbackDispatcher implements ValueMapper, ValueConsumer, ValueCombiner, OnCompleteListener, OnFailureListener, ValuePredicate {
    /**
     * Read on every call and never changed; choose it to match the interface the caller will
     * invoke, e.g. 14 through accept, 23 through apply, 15 through test.
     */
    public final int kind;

    @Override
    public void onComplete(Task task) {
        TaskResultLogger.b(task);
    }

    @Override
    public void onFailure(Exception exception) {
        TaskResultLogger.c(exception);
    }

    @Override
    public Object apply(Object activity, Object value) {
        // Both arguments are cast unchecked, so a wrong type throws ClassCastException before the
        // helper runs.
        return ActivityStateHelper.d((Activity) activity, (Boolean) value);
    }

    @Override
    public void accept(Object value) {
        // Each case casts value to what its target takes: kind 14 needs a List, 16 a JSONObject,
        // the others a PendoCommand.
        switch (this.kind) {
            case 1:
                PendoCommandDispatcher.a((PendoCommand) value);
                return;
            case 2:
                PendoCommandDispatcher.b((PendoCommand) value);
                return;
            case 4:
                PendoGlobalCommandHandler.a((PendoCommand) value);
                return;
            case 5:
                PendoGlobalCommandHandler.b((PendoCommand) value);
                return;
            case 6:
                PendoGlobalCommandHandler.f((PendoCommand) value);
                return;
            case 7:
                PendoGlobalCommandHandler.h((PendoCommand) value);
                return;
            case 9:
                PendoGlobalCommandHandler.g((PendoCommand) value);
                return;
            case 10:
                PendoGlobalCommandHandler.d((PendoCommand) value);
                return;
            case 11:
                PendoGlobalCommandHandler.c((PendoCommand) value);
                return;
            case 12:
                PendoGlobalCommandHandler.i((PendoCommand) value);
                return;
            case 14:
                ResponseParser.g((List) value);
                return;
            case 16:
                ResponseParser.f((JSONObject) value);
                return;
            // Every unlisted kind, including test and apply kinds such as 3 or 23, ends here and
            // casts value to Throwable.
            default:
                ErrorReporter.b((Throwable) value);
                return;
        }
    }

    @Override
    public Object apply(Object value) {
        // Only 23 expects an ApiResponse; 25 and every other kind cast value to Throwable.
        switch (this.kind) {
            case 23:
                return ErrorReporter.d((ApiResponse) value);
            case 25:
                return ThrowableHandler.e((Throwable) value);
            default:
                return ThrowableHandler.h((Throwable) value);
        }
    }

    @Override
    public boolean test(Object value) {
        // Kinds 0 and 18 pass the raw object; the rest cast to Boolean, ModelItem or List, so kind
        // 17 given a Boolean throws ClassCastException. Any unlisted kind, consumer kinds
        // included, falls to the default Boolean case.
        switch (this.kind) {
            case 0:
                return GuidesManager.b(value);
            case 3:
                return VisualGuideBase.c((Boolean) value);
            case 8:
                return PendoGlobalCommandHandler.k((Boolean) value);
            case 13:
                return PendoGuideVisualActivity.f((Boolean) value);
            case 15:
                return ResponseParser.c((ModelItem) value);
            case 17:
                return ResponseParser.h((List) value);
            case 18:
                return ObjectValidator.b(value);
            case 19:
                return ActivityStateHelper.b((Boolean) value);
            case 27:
                return ThrowableHandler.BooleanHandler.h((Boolean) value);
            case 28:
                return ThrowableHandler.BooleanHandler.e((Boolean) value);
            default:
                return ThrowableHandler.BooleanHandler.i((Boolean) value);
        }
    }

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }
}
