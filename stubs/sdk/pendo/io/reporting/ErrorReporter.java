// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.reporting;

import sdk.pendo.io.network.ApiResponse;

public class ErrorReporter {
    public static Throwable b;
    public static ApiResponse d;

    public static void b(Throwable throwable) { b = throwable; }

    public static Object d(ApiResponse response) {
        d = response;
        return response;
    }
}
