package app.ui.text.style;

import android.content.Context;

import common.ui.text.span.ClickableLinkSpan;

/**
 * The clickable service-terms link: a ClickableLinkSpan whose tag is the given view id.
 */
public class ServiceLinkSpan extends ClickableLinkSpan {

    public ServiceLinkSpan(Context context, int tagId) {
        super(context, tagId);
    }
}
