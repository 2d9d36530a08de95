// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

import android.view.View;

import sdk.pendo.io.tooltip.ToolTipStyle;

public class ToolTipVisualGuide {
    public static Object[] f;

    public static void f(ToolTipVisualGuide guide, String guideId, View view, String title, String message, String anchorId, boolean visible, String ctaLabel, String imageUrl, boolean dismissible, String linkUrl, String primaryLabel, String secondaryLabel, String closeLabel, ToolTipStyle style) {
        f = new Object[] {guide, guideId, view, title, message, anchorId, visible, ctaLabel, imageUrl, dismissible, linkUrl, primaryLabel, secondaryLabel, closeLabel, style};
    }
}
