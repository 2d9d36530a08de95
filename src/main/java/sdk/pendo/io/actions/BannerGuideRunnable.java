/*
 * Captures a banner guide, its view and container, a guide id, the display strings and a banner
 * manager, so the call to BannerVisualGuide.f can run later from anything that accepts a Runnable.
 */
package sdk.pendo.io.actions;

import android.view.View;
import android.view.ViewGroup;

public final class BannerGuideRunnable implements Runnable {
    public final BannerVisualGuide guide;
    public final String guideId;
    public final View view;
    public final ViewGroup container;
    public final String title;
    public final String message;
    public final String ctaLabel;
    public final String imageUrl;
    public final String linkUrl;
    public final String dismissLabel;
    public final String actionLabel;
    public final String footer;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final String closeLabel;
    public final PendoBannerGuideManager manager;

    /**
     * Parameter order matches field order and the order run forwards them; swapping two String
     * arguments compiles yet shows the wrong text, so change all three places together.
     */
    public BannerGuideRunnable(BannerVisualGuide guide, String guideId, View view, ViewGroup container, String title, String message, String ctaLabel, String imageUrl, String linkUrl, String dismissLabel, String actionLabel, String footer, String primaryLabel, String secondaryLabel, String closeLabel, PendoBannerGuideManager manager) {
        this.guide = guide;
        this.guideId = guideId;
        this.view = view;
        this.container = container;
        this.title = title;
        this.message = message;
        this.ctaLabel = ctaLabel;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.dismissLabel = dismissLabel;
        this.actionLabel = actionLabel;
        this.footer = footer;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.closeLabel = closeLabel;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Every run forwards the same captured references, so a second run repeats the call with
        // identical arguments.
        BannerVisualGuide.f(this.guide, this.guideId, this.view, this.container, this.title, this.message, this.ctaLabel, this.imageUrl, this.linkUrl, this.dismissLabel, this.actionLabel, this.footer, this.primaryLabel, this.secondaryLabel, this.closeLabel, this.manager);
    }
}
