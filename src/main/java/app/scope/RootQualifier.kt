/*
 * A qualifier whose identity is the fixed text "_root_": every instance equals every other and all
 * share one hash.
 */
package app.scope

class RootQualifier : KoinQualifier {

    override fun toString(): String {
        return "_root_"
    }

    override fun equals(other: Any?): Boolean {
        return other is RootQualifier && toString() == other.toString()
    }

    override fun hashCode(): Int {
        return toString().hashCode()
    }
}
