// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

public class PendoCommandDispatcher {
    public static PendoCommand a, b;

    public static void a(PendoCommand command) { a = command; }

    public static void b(PendoCommand command) { b = command; }
}
