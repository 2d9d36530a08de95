/*
 * Captures a tooltip guide, its view, display strings, visibility and dismissible flags and a
 * ToolTipStyle, so the call to ToolTipVisualGuide.f can run later from anything that accepts a
 * Runnable.
 */
package sdk.pendo.io.actions;

import android.view.View;

import sdk.pendo.io.tooltip.ToolTipStyle;

public final class ToolTipRunnable implements Runnable {
    public final ToolTipVisualGuide guide;
    public final String guideId;
    public final View view;
    public final String title;
    public final String message;
    public final String anchorId;
    public final boolean visible;
    public final String ctaLabel;
    public final String imageUrl;
    public final boolean dismissible;
    public final String linkUrl;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final String closeLabel;
    public final ToolTipStyle style;

    /**
     * Parameter order equals the order run forwards them; two booleans and many Strings sit side
     * by side, so swapping visible with dismissible, or two labels, compiles but silently changes
     * behaviour.
     */
    public ToolTipRunnable(ToolTipVisualGuide guide, String guideId, View view, String title, String message, String anchorId, boolean visible, String ctaLabel, String imageUrl, boolean dismissible, String linkUrl, String primaryLabel, String secondaryLabel, String closeLabel, ToolTipStyle style) {
        this.guide = guide;
        this.guideId = guideId;
        this.view = view;
        this.title = title;
        this.message = message;
        this.anchorId = anchorId;
        this.visible = visible;
        this.ctaLabel = ctaLabel;
        this.imageUrl = imageUrl;
        this.dismissible = dismissible;
        this.linkUrl = linkUrl;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.closeLabel = closeLabel;
        this.style = style;
    }

    @Override
    public final void run() {
        // Every run forwards the same captured references, so running this twice repeats the call
        // with identical arguments.
        ToolTipVisualGuide.f(this.guide, this.guideId, this.view, this.title, this.message, this.anchorId, this.visible, this.ctaLabel, this.imageUrl, this.dismissible, this.linkUrl, this.primaryLabel, this.secondaryLabel, this.closeLabel, this.style);
    }
}
