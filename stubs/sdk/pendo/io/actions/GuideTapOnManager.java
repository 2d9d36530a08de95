// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

import android.view.ViewGroup;

public class GuideTapOnManager {
    public static ViewGroup a;

    public static void a(ViewGroup view) {
        a = view;
    }
}
