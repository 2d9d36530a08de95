/*
 * Attaches a restorer to a saved-state owner once, and only while the owner's lifecycle is still
 * INITIALIZED.
 */
package app.savedstate

import android.os.Bundle
import androidx.activity.e_2
import androidx.compose.ui.text.font.a_2
import androidx.lifecycle.Lifecycle
import app.lifecycle.AttachAction
import app.lifecycle.SavedStateOwner

class StateRestorer(
    val owner: SavedStateOwner,
    val onAttach: AttachAction,
) {
    val providerRegistry = a_2()
    val providers = LinkedHashMap<Any, Any>()
    var savedState: Bundle? = null

    var restored = false
    var attached = false
    var canRestore = true

    /**
     * Both checks run before onAttach, so a late or repeated call throws IllegalStateException and
     * changes nothing. attached is set last, so if onAttach or addObserver throws, it stays false.
     */
    fun attach() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) { "SavedStateRegistry was already attached." }

        onAttach()

        owner.lifecycle.addObserver(e_2(this, 2))
        attached = true
    }
}
