// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

public class VisualGuideBase {
    public static Boolean c;
    public static Object[] a, b, e;

    public static boolean c(Boolean value) {
        c = value;
        return value;
    }

    public static void a(VisualGuideBase guide, Boolean value) { a = new Object[] {guide, value}; }

    public static void b(VisualGuideBase guide, PendoCommand command) { b = new Object[] {guide, command}; }

    public static void e(VisualGuideBase guide, PendoCommand command) { e = new Object[] {guide, command}; }
}
