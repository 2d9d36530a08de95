package fieldicons

import android.view.View
import android.widget.AutoCompleteTextView

/** Turns a dropdown field's arrow [icon] (its activated state) with the field's popup. */
class DropdownIconDelegate(@JvmField val autoCompleteView: AutoCompleteTextView, @JvmField val icon: View) {
    /** The popup state the icon shows. */
    @JvmField var popupShowing = false

    fun applyPopupState(showing: Boolean) {
        if (showing != popupShowing) {
            icon.isActivated = showing
        }
    }
}
