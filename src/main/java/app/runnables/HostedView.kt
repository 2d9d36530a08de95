package app.runnables

import android.view.View

/** A view placed into a parent for a while; [DispatchRunnable] kind 0 takes it out again. */
class HostedView(@JvmField val view: View)
