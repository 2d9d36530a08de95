// Stand-in for a type of Pendo's SDK (not served here), named by the project's code.
package sdk.pendo.io.functions;

public interface ValueCombiner {
    Object apply(Object first, Object second);
}
