/*
 * Holds a growable list of values and a position counter that starts at zero; toString prints the
 * values as a list.
 */
package app.di

class DefinitionParameters {

    var index = 0
    val values: ArrayList<Any?> = ArrayList()

    override fun toString() = "DefinitionParameters" + values.toList()
}
