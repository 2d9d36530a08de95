package sheet

import android.view.View
import app.runnables.DispatchRunnable

/**
 * Keeps a sheet [behavior] settling towards [targetState]: each step runs as DispatchRunnable
 * kind 4 on the next animation frame of [view].
 */
class SettlingTracker(@JvmField val behavior: Any, private val view: View) {
    @JvmField var targetState = 0
    /** True while a step is posted. */
    @JvmField var continuingSettling = false

    fun continueSettlingToState(state: Int) {
        targetState = state
        if (!continuingSettling) {
            view.postOnAnimation(DispatchRunnable(this, 4))
            continuingSettling = true
        }
    }
}
