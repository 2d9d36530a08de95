/*
 * Checks that a StateRestorer attaches to its owner's lifecycle at most once, and only while that
 * lifecycle is still INITIALIZED, with its callback running once for each successful attach.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.lifecycle.SavedStateOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateRestorerTest {
    private val owner = object : SavedStateOwner {
        // createUnsafe skips the main-thread check, so the test can set the state directly; a new
        // registry starts in INITIALIZED.
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun attachesOnceAndOnlyWhileInitialized() {
        var attaches = 0
        val restorer = StateRestorer(owner) { attaches++ }
        restorer.attach()
        assertTrue(restorer.attached)
        assertThrows(IllegalStateException::class.java) { restorer.attach() }
        owner.registry.currentState = Lifecycle.State.STARTED
        // Once the owner is STARTED, a fresh restorer refuses to attach, so the callback count
        // stays at 1 and the registry keeps its single observer.
        assertThrows(IllegalStateException::class.java) { StateRestorer(owner) { attaches++ }.attach() }
        assertEquals(1, attaches)
        assertEquals(1, owner.registry.observerCount)
    }
}
