// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.utilities;

import com.google.android.gms.tasks.Task;

public class TaskResultLogger {
    public static Task b;
    public static Exception c;

    public static void b(Task task) { b = task; }

    public static void c(Exception exception) { c = exception; }
}
