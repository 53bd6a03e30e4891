/*
 * Builds styled CharSequences in two ways. The first applies a span to a given range of a
 * SpannableStringBuilder. The second fills a template: fill walks the template, copies the literal
 * text between "%@" markers, and lets each Span piece append its own text and spans at the
 * builder's end. build, format, formatList and setSpannedText all feed into fill, and differ only
 * in where the Context comes from and where the result goes.
 */
package span;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantavo.intlapp.utils.AppContextHolder;
import com.lantavo.intlapp.utils.LinkSpan;

import java.util.Arrays;
import java.util.List;

/**
 * Styled text: spans on a range of a builder, and texts whose "%@" placeholders are filled, in
 * order, by styled pieces.
 */
public final class SpanUtils {

    private static final String PLACEHOLDER = "%@";

    private SpanUtils() {
    }

    // ---- spans on a range ----

    public static void setStyle(SpannableStringBuilder builder, int style, int start, int end) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range out of
        // the span.
        builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** A text size in sp. */
    public static void setTextSize(SpannableStringBuilder builder, int sp, int start, int end) {
        builder.setSpan(new AbsoluteSizeSpan(sp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setTextColor(SpannableStringBuilder builder, int color, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same as setTextColor, under a second name.
     */
    public static void setForegroundColor(SpannableStringBuilder builder, int color, int start, int end) {
        setTextColor(builder, color, start, end);
    }

    /**
     * The currency followed by the amount, each part with its own colour, size in sp and style
     * (a Typeface style constant).
     */
    public static CharSequence buildCurrencyText(String currency, String amount, int currencyColor, int amountColor,
                                                 int currencySize, int amountSize, int currencyStyle, int amountStyle) {
        // A null part counts as empty. For example, with ("$", "12.50") the builder holds
        // "$12.50", split is 1 and end is 6, so the currency spans cover [0,1) and the amount
        // spans cover [1,6).
        String c = currency == null ? "" : currency;
        String a = amount == null ? "" : amount;
        SpannableStringBuilder builder = new SpannableStringBuilder(c).append(a);
        int split = c.length();
        int end = builder.length();
        // An empty part gets no spans, because SpannableStringBuilder rejects a zero-length
        // SPAN_EXCLUSIVE_EXCLUSIVE range.
        if (split > 0) {
            setTextColor(builder, currencyColor, 0, split);
            setTextSize(builder, currencySize, 0, split);
            setStyle(builder, currencyStyle, 0, split);
        }
        if (end > split) {
            setTextColor(builder, amountColor, split, end);
            setTextSize(builder, amountSize, split, end);
            setStyle(builder, amountStyle, split, end);
        }
        return builder;
    }

    /**
     * Makes the range clickable: a tap gives the callback a view tagged with the given tag. The
     * text view needs a LinkMovementMethod.
     */
    public static void setClickSpan(Context context, SpannableStringBuilder builder, final String tag,
                                    int start, int end, final SpanClickCallback callback) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The tag is set on the tapped view before the callback runs, so the callback can
                // read getTag() to tell which range was hit. The tag stays on the view afterwards,
                // even when the callback is null.
                widget.setTag(tag);
                if (callback != null) {
                    callback.onClickCallback(widget);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Colours the links in the text views' text and sends taps on them to the listener. */
    public static void setLinkSpans(int color, LinkSpan.LinkClickListener listener, TextView... views) {
        // The fully qualified name reaches the library class that shares this class's simple name.
        com.lantavo.intlapp.utils.SpanUtils.setLinkColorDefault(color, listener, views);
    }

    // ---- filled placeholders ----

    /** A styled piece of text that fills one "%@". */
    public static class Span {
        /**
         * Defaults to "" and text(null) also stores "", so appendTo never appends null.
         */
        private CharSequence text = "";
        private int style = Typeface.NORMAL;
        /**
         * 0 means no colour; appendTo only resolves and applies a non-zero resource.
         */
        private int colorRes;
        private Typeface typeface;
        private ClickableSpan clickable;

        public static Span create() {
            return new Span();
        }

        public Span text(CharSequence text) {
            this.text = text == null ? "" : text;
            return this;
        }

        /** A Typeface style (NORMAL, BOLD, ITALIC). */
        public Span style(int style) {
            this.style = style;
            return this;
        }

        /** A colour resource. */
        public Span color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Span typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Span clickable(ClickableSpan clickable) {
            this.clickable = clickable;
            return this;
        }

        /**
         * start is read before the append, so every span set here covers exactly this piece's text
         * at the end of the builder.
         */
        void appendTo(Context context, SpannableStringBuilder builder) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (style != Typeface.NORMAL) {
                setStyle(builder, style, start, end);
            }
            if (colorRes != 0) {
                // The colour resource is resolved against the context passed to fill, at the
                // moment the piece is appended.
                setTextColor(builder, ContextCompat.getColor(context, colorRes), start, end);
            }
            if (typeface != null) {
                builder.setSpan(new TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickable != null) {
                builder.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The same piece, under the name some callers give it. */
    public static class Builder extends Span {
        /**
         * Each override returns Builder, so a chain that starts from Builder.create() keeps the
         * Builder type.
         */
        public static Builder create() {
            return new Builder();
        }

        @Override
        public Builder text(CharSequence text) {
            super.text(text);
            return this;
        }

        @Override
        public Builder style(int style) {
            super.style(style);
            return this;
        }

        @Override
        public Builder color(int colorRes) {
            super.color(colorRes);
            return this;
        }

        @Override
        public Builder typeface(Typeface typeface) {
            super.typeface(typeface);
            return this;
        }

        @Override
        public Builder clickable(ClickableSpan clickable) {
            super.clickable(clickable);
            return this;
        }
    }

    /** The template with each "%@" filled, in order, by the pieces; extra "%@" stay. */
    public static CharSequence build(Context context, String template, Span... spans) {
        return fill(context, template, Arrays.asList(spans));
    }

    public static CharSequence format(String template, Span... spans) {
        // Colours resolve against the context held by AppContextHolder, not against a screen's
        // context.
        return fill(AppContextHolder.get(), template, Arrays.asList(spans));
    }

    public static CharSequence formatList(String template, List<? extends Span> spans) {
        return fill(AppContextHolder.get(), template, spans);
    }

    /** Sets the filled template as the view's text; clickable pieces can be tapped. */
    public static void setSpannedText(TextView view, String template, Span... spans) {
        if (view == null) {
            return;
        }
        view.setText(build(view.getContext(), template, spans));
        // LinkMovementMethod is needed for ClickableSpan pieces to receive taps. It is set even
        // when no piece is clickable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * For example, "Pay %@ by %@" with pieces A and B gives "Pay " + A + " by " + B. If there is
     * only piece A, the second "%@" is copied as is. If there is a third piece, it is dropped,
     * because the loop breaks once no marker is left.
     */
    private static CharSequence fill(Context context, String template, List<? extends Span> spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null template becomes "", so no marker is found and every piece is dropped.
        String text = template == null ? "" : template;
        int from = 0;
        for (Span span : spans) {
            int index = text.indexOf(PLACEHOLDER, from);
            if (index < 0) {
                break;
            }
            builder.append(text, from, index);
            span.appendTo(context, builder);
            // The search resumes after the marker just used, so each "%@" is filled at most once,
            // in left-to-right order.
            from = index + PLACEHOLDER.length();
        }
        // Copies whatever follows the last filled marker, including any unfilled markers.
        builder.append(text.substring(from));
        return builder;
    }
}
