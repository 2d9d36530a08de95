/*
 * Callback contract for handling one event on a single target, typed by its event state.
 */
package sdk.pendo.io.callbacks;

import sdk.pendo.io.events.EventState;
import sdk.pendo.io.events.EventTarget;

public interface SingleEventHandler<C extends EventState> extends EventListener {

    void handleEvent(EventTarget view, C state);
}
