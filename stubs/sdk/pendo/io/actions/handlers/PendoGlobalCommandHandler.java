// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions.handlers;

import sdk.pendo.io.actions.PendoCommand;

public class PendoGlobalCommandHandler {
    public static PendoCommand a, b, c, d, f, g, h, i;
    public static Boolean k;

    public static void a(PendoCommand command) { a = command; }

    public static void b(PendoCommand command) { b = command; }

    public static void c(PendoCommand command) { c = command; }

    public static void d(PendoCommand command) { d = command; }

    public static void f(PendoCommand command) { f = command; }

    public static void g(PendoCommand command) { g = command; }

    public static void h(PendoCommand command) { h = command; }

    public static void i(PendoCommand command) { i = command; }

    public static boolean k(Boolean value) {
        k = value;
        return value;
    }
}
