// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.errors;

public class ThrowableHandler {
    public static Throwable e, h;

    public static Object e(Throwable throwable) {
        e = throwable;
        return throwable;
    }

    public static Object h(Throwable throwable) {
        h = throwable;
        return throwable;
    }

    public static class BooleanHandler {
        public static Boolean e, h, i;

        public static boolean e(Boolean value) {
            e = value;
            return value;
        }

        public static boolean h(Boolean value) {
            h = value;
            return value;
        }

        public static boolean i(Boolean value) {
            i = value;
            return value;
        }
    }
}
