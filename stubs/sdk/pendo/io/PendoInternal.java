// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io;

public class PendoInternal {
    public static Pendo.PendoOptions f;

    public static void f(Pendo.PendoOptions options) {
        f = options;
    }
}
