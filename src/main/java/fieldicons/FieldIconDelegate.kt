package fieldicons

import android.view.View

/** Shows or hides a text field's end [icon]. */
class FieldIconDelegate(@JvmField val icon: View) {
    fun refreshIcon(visible: Boolean) {
        icon.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
