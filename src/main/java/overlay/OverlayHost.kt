package overlay

import android.view.View
import android.widget.FrameLayout

/** Shows overlay items over [anchor], or over a given frame in its place. */
class OverlayHost(@JvmField val anchor: View) {
    /** Adds [item] to the overlay of [frame] (else of [anchor]); [fitBounds] sizes it to that view. */
    fun attach(item: OverlayItem?, frame: FrameLayout?, fitBounds: Boolean) {
        val drawable = item?.drawable ?: return
        val parent = frame ?: anchor
        if (fitBounds) {
            drawable.setBounds(0, 0, parent.width, parent.height)
        }
        parent.overlay.add(drawable)
    }
}
