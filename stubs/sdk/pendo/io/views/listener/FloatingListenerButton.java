// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.views.listener;

public class FloatingListenerButton {
    public static FloatingListenerButton a;

    public static void a(FloatingListenerButton button) {
        a = button;
    }
}
