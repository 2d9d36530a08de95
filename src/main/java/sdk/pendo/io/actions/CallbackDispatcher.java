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
     * Each method switches on this on its own. A kind missing from a method's switch reaches that
     * method's default branch, which casts the value. A wrong kind therefore fails with
     * ClassCastException instead of being ignored.
     */
    public final int kind;

    @Override
    public void onComplete(Task task) {
        // onComplete, onFailure and the two-argument apply ignore kind, so any instance forwards
        // these calls the same way.
        TaskResultLogger.b(task);
    }

    @Override
    public void onFailure(Exception exc) {
        TaskResultLogger.c(exc);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Both arguments are cast unchecked; anything other than an Activity and a Boolean throws
        // ClassCastException.
        return ActivityStateHelper.d((Activity) obj, (Boolean) obj2);
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0, 3, 8, 13, 15 and 17 to 19 belong to test. Passed here, they reach the Throwable
        // branch.
        switch (this.kind) {
            case 1:
                PendoCommandDispatcher.a((PendoCommand) obj);
                return;
            case 2:
                PendoCommandDispatcher.b((PendoCommand) obj);
                return;
            case 4:
                PendoGlobalCommandHandler.a((PendoCommand) obj);
                return;
            case 5:
                PendoGlobalCommandHandler.b((PendoCommand) obj);
                return;
            case 6:
                PendoGlobalCommandHandler.f((PendoCommand) obj);
                return;
            case 7:
                PendoGlobalCommandHandler.h((PendoCommand) obj);
                return;
            case 9:
                PendoGlobalCommandHandler.g((PendoCommand) obj);
                return;
            case 10:
                PendoGlobalCommandHandler.d((PendoCommand) obj);
                return;
            case 11:
                PendoGlobalCommandHandler.c((PendoCommand) obj);
                return;
            case 12:
                PendoGlobalCommandHandler.i((PendoCommand) obj);
                return;
            case 14:
                ResponseParser.g((List) obj);
                return;
            case 16:
                ResponseParser.f((JSONObject) obj);
                return;
            // Every unlisted kind treats the value as a Throwable to report.
            default:
                ErrorReporter.b((Throwable) obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 23:
                return ErrorReporter.d((ApiResponse) obj);
            case 25:
                return ThrowableHandler.e((Throwable) obj);
            // Every kind other than 23 and 25 maps the value as a Throwable.
            default:
                return ThrowableHandler.h((Throwable) obj);
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return GuidesManager.b(obj);
            case 3:
                return VisualGuideBase.c((Boolean) obj);
            case 8:
                return PendoGlobalCommandHandler.k((Boolean) obj);
            case 13:
                return PendoGuideVisualActivity.f((Boolean) obj);
            case 15:
                return ResponseParser.c((ModelItem) obj);
            case 17:
                return ResponseParser.h((List) obj);
            case 18:
                return ObjectValidator.b(obj);
            case 19:
                return ActivityStateHelper.b((Boolean) obj);
            case 27:
                return ThrowableHandler.BooleanHandler.h((Boolean) obj);
            case 28:
                return ThrowableHandler.BooleanHandler.e((Boolean) obj);
            // Every unlisted kind treats the value as a Boolean, so a non-Boolean value throws
            // ClassCastException.
            default:
                return ThrowableHandler.BooleanHandler.i((Boolean) obj);
        }
    }

    /**
     * Any int is accepted; a kind is only interpreted when a method switches on it.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }
}
