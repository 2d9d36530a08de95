// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

import android.view.View;
import android.view.ViewGroup;

public class BannerVisualGuide {
    public static Object[] f;

    public static void f(BannerVisualGuide guide, String guideId, View view, ViewGroup container, String title, String message, String ctaLabel, String imageUrl, String linkUrl, String dismissLabel, String actionLabel, String footer, String primaryLabel, String secondaryLabel, String closeLabel, PendoBannerGuideManager manager) {
        f = new Object[] {guide, guideId, view, container, title, message, ctaLabel, imageUrl, linkUrl, dismissLabel, actionLabel, footer, primaryLabel, secondaryLabel, closeLabel, manager};
    }
}
