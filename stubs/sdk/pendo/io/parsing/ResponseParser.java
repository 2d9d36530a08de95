// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.parsing;

import java.util.List;

import org.json.JSONObject;

import sdk.pendo.io.data.model.ModelItem;

public class ResponseParser {
    public static ModelItem c;
    public static JSONObject f;
    public static List g, h;

    public static boolean c(ModelItem item) {
        c = item;
        return item != null;
    }

    public static void f(JSONObject json) { f = json; }

    public static void g(List list) { g = list; }

    public static boolean h(List list) {
        h = list;
        return !list.isEmpty();
    }
}
