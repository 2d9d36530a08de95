// Stand-in for a type of Pendo's SDK (not served here), named by the project's code.
package sdk.pendo.io.functions;

public interface ValuePredicate {
    boolean test(Object value);
}
