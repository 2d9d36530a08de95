/*
 * Stand-in for Pendo's analytics SDK entry point, which is not served here. It sends nothing
 * anywhere: it keeps what the app gives it, so a run can read it.
 */
package sdk.pendo.io;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pendo {
    /** Each tracked event: its name and its properties (null when it has none). */
    public static final List<Map.Entry<String, Map<String, Object>>> trackedEvents = new ArrayList<>();
    public static String visitorId;

    public static void track(String event, Map<String, Object> properties) {
        trackedEvents.add(new AbstractMap.SimpleEntry<>(event, properties));
    }

    public static void startSession(String visitorId) {
        Pendo.visitorId = visitorId;
    }

    /** The options the SDK is set up with. */
    public static class PendoOptions {
    }
}
