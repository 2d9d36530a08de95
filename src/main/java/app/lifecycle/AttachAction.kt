package app.lifecycle

/**
 * Runs when a StateRestorer attaches, before its lifecycle observer is added.
 */
fun interface AttachAction {
    operator fun invoke()
}
