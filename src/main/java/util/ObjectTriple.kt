package util

/** Three values handed on together as one object. */
class ObjectTriple(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)
