/*
 * Routes values arriving at a consumer to one of three static methods on VisualGuideBase, passing
 * the guide captured at construction along with the value.
 */
package sdk.pendo.io.actions;

import sdk.pendo.io.functions.ValueConsumer;

public final class VisualGuideConsumer implements ValueConsumer {
    public final int kind;
    public final VisualGuideBase guide;

    @Override
    public final void accept(Object value) {
        // Kinds 0 and 1 expect a PendoCommand; any other kind expects a Boolean, so a mismatched
        // value throws ClassCastException.
        switch (this.kind) {
            case 0:
                VisualGuideBase.e(this.guide, (PendoCommand) value);
                return;
            case 1:
                VisualGuideBase.b(this.guide, (PendoCommand) value);
                return;
            default:
                VisualGuideBase.a(this.guide, (Boolean) value);
                return;
        }
    }

    public VisualGuideConsumer(VisualGuideBase guide, int kind) {
        this.kind = kind;
        this.guide = guide;
    }
}
