/*
 * Bundles a guide, its activation events, a weak reference, a dismissible flag, a priority and an
 * activity name, so that when a GuideStatus arrives they all go with it in one call to
 * GuidesManager.m.
 */
package sdk.pendo.io.actions;

import java.lang.ref.WeakReference;

import sdk.pendo.io.functions.ValueConsumer;
import sdk.pendo.io.models.GuideModel;
import sdk.pendo.io.models.GuideStatus;

public final class GuideStatusConsumer implements ValueConsumer {
    public final GuideModel guide;
    public final ActivationManager.ActivationEvents events;
    /**
     * Weak, so this consumer does not keep its referent alive; it may already be cleared when
     * accept runs.
     */
    public final WeakReference reference;
    public final boolean dismissible;
    public final int priority;
    public final String activityName;

    public GuideStatusConsumer(GuideModel guide, ActivationManager.ActivationEvents events, WeakReference reference, boolean dismissible, String activityName, int priority) {
        this.activityName = activityName;
        this.guide = guide;
        this.events = events;
        this.reference = reference;
        this.dismissible = dismissible;
        this.priority = priority;
    }

    @Override
    public final void accept(Object status) {
        GuidesManager.m(this.activityName, this.guide, this.events, this.reference, this.dismissible, this.priority, (GuideStatus) status);
    }
}
