package app.lifecycle

import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle owner whose saved state a StateRestorer attaches.
 */
interface SavedStateOwner : LifecycleOwner
