// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.utilities;

import android.app.Activity;

public class ActivityStateHelper {
    public static Boolean b;
    public static Object[] d;

    public static boolean b(Boolean value) {
        b = value;
        return value;
    }

    public static Object d(Activity activity, Boolean value) {
        d = new Object[] {activity, value};
        return value;
    }
}
