// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.validation;

public class ObjectValidator {
    public static Object b;

    public static boolean b(Object value) {
        b = value;
        return value != null;
    }
}
