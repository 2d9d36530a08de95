// Stand-in for a type of Pendo's SDK (not served here), named by the project's code.
package sdk.pendo.io.actions;

public class ActivationManager {
    public static class ActivationEvents {
    }
}
