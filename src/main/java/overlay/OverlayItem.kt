package overlay

import android.graphics.drawable.Drawable

/** A drawable shown over a view, on that view's overlay. */
class OverlayItem(@JvmField val drawable: Drawable)
