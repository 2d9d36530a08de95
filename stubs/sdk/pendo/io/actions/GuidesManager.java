// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

import java.lang.ref.WeakReference;

import sdk.pendo.io.models.GuideModel;
import sdk.pendo.io.models.GuideStatus;

public class GuidesManager {
    public static Object b;
    public static Object[] m;

    public static boolean b(Object value) {
        b = value;
        return value != null;
    }

    public static void m(String activityName, GuideModel guide, ActivationManager.ActivationEvents events, WeakReference reference, boolean dismissible, int priority, GuideStatus status) {
        m = new Object[] {activityName, guide, events, reference, dismissible, priority, status};
    }
}
