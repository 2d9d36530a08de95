/*
 * Callback contract for handling an event that carries its source kind and two targets, fromView
 * and eventView, along with typed state.
 */
package sdk.pendo.io.callbacks;

import sdk.pendo.io.events.EventSource;
import sdk.pendo.io.events.EventState;
import sdk.pendo.io.events.EventTarget;

public interface ViewEventHandler<C extends EventState> extends EventListener {

    void handleEvent(EventSource eventType, EventTarget fromView, EventTarget eventView, C state);
}
