package common.ui.text.span;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A tappable piece of text: a tap gives the listener the text view, tagged with this span's tag.
 */
public class ClickableLinkSpan extends android.text.style.ClickableSpan {

    /** Gets the tapped view; its tag tells which link was tapped. */
    public interface LinkClickListener {
        void onClickCallback(View v);
    }

    private final Object tag;
    private LinkClickListener linkClickListener;

    public ClickableLinkSpan(Context context, Object tag) {
        this.tag = tag;
    }

    public void setLinkClickListener(LinkClickListener listener) {
        this.linkClickListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        widget.setTag(tag);
        if (linkClickListener != null) {
            linkClickListener.onClickCallback(widget);
        }
    }
}
