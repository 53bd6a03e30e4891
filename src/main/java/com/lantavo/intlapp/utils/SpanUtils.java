package com.lantavo.intlapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantavo.intlapp.utils.font.Fonts;

import java.util.ArrayList;
import java.util.List;

import span.StyledImageSpan;

/**
 * Helpers that attach spans to a SpannableStringBuilder. Every span setter checks isValidRange
 * first, so a span with a bad range is skipped instead of throwing.
 */
public class SpanUtils {

	/**
	 * True only for a non-null builder with 0 <= start <= end <= length. An empty range, where
	 * start == end, also passes.
	 */
	private static boolean isValidRange(SpannableStringBuilder ssb, int start, int end) {
		if ( ssb == null ) {
			return false;
		}
		if ( end < start ) {
			return false;
		}
		int len = ssb.length();
		return start <= len && end <= len && start >= 0;
	}

	/**
	 * Two texts one after the other, each in its own colour, at the view's own text size.
	 */
	public static SpannableStringBuilder buildTwoColorText(
			@NonNull String text1, @NonNull String text2, @ColorInt int color1, @ColorInt int color2) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text1 + text2);
		setColorSpan(ssb, color1, 0, text1.length());
		setColorSpan(ssb, color2, text1.length(), ssb.length());
		return ssb;
	}

	/**
	 * 构建多彩的文本<p/>
	 *
	 * <b>说明:</b><br/>
	 * <i>text1</i> 字符串1<br/>
	 * <i>text2</i> 字符串2<br/>
	 * <i>color1</i> 颜色1<br/>
	 * <i>color2</i> 颜色2<br/>
	 *
	 * @param text1  字符串1
	 * @param text2  字符串2
	 * @param color1 颜色1
	 * @param color2 颜色2
	 * @param sp1g2  字多大
	 * @param sp2g2  字多大
	 * @return 彩色字符串
	 */
	public static SpannableStringBuilder buildTwoColorText(
			@NonNull String text1, @NonNull String text2, @ColorInt int color1, @ColorInt int color2, int sp1g2, int sp2g2) {
		// Both sizes go through setSizeSpan, so they are dip values scaled by the system font
		// scale.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text1 + text2);
		setColorSpan(ssb, color1, 0, text1.length());
		setColorSpan(ssb, color2, text1.length(), text1.length() + text2.length());
		setSizeSpan(ssb, sp1g2, 0, text1.length());
		setSizeSpan(ssb, sp2g2, text1.length(), text1.length() + text2.length());
		return ssb;
	}

	public static SpannableStringBuilder buildTwoStyledText(
			@NonNull String text1, @NonNull String text2, @ColorInt int color1, @ColorInt int color2, int sp1g2, int sp2g2,
			int style1, int style2) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text1 + text2);
		setColorSpan(ssb, color1, 0, text1.length());
		setColorSpan(ssb, color2, text1.length(), text1.length() + text2.length());
		setSizeSpan(ssb, sp1g2, 0, text1.length());
		setSizeSpan(ssb, sp2g2, text1.length(), text1.length() + text2.length());
		setStyleSpan(ssb, style1, 0, text1.length());
		setStyleSpan(ssb, style2, text1.length(), text1.length() + text2.length());
		return ssb;
	}

	/**
	 * Builds a CharSequence in which each {@code "%@"} in {@code text} is replaced by the text of the
	 * matching {@link SpanConfig}, styled and made clickable as configured.<p/>
	 *
	 * Pay attention, you need to set the {@link LinkMovementMethod} for the {@code TextView}
	 * for the click spans to work.
	 *
	 * @param text the origin text, containing {@code "%@"} placeholders
	 * @param spans the span configs, in the order of the placeholders
	 * @return the styled {@link CharSequence}
	 */
	public static CharSequence buildClickableText(Context context, String text, SpanConfig... spans) {
		if ( TextUtils.isEmpty( text ) )
			return new SpannableStringBuilder();
		else if ( spans == null || spans.length == 0 )
			return new SpannableStringBuilder();

		// Each entry is the [start, end) of one replaced placeholder, measured in the text after
		// the earlier replacements. The offsets stay right only if no later replacement lands
		// before an earlier one. For example, a lastIndexOf config followed by an indexOf config
		// shifts the first range by repText.length() - 2.
		List<int[]> positionList = new ArrayList<>( spans.length );
		for ( SpanConfig config : spans ) {
			String repText = config.getText();
			int start = 0;
			// If no "%@" is left, start is -1 and the text stays unchanged. The range checks in
			// the setters then skip this config's color, click, size and style.
			if ( config.searchFirst ) {
				start = text.indexOf( "%@" );
			}
			else {
				start = text.lastIndexOf( "%@" );
			}
			// The replacement is literal, so a "$" or "\" in the config text is kept as is.
			text = StringUtils.replaceLast( text, "%@", repText, config.searchFirst );
			positionList.add( new int[]{ start, start + repText.length() } );
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder( text );

		for ( int i = 0; i < positionList.size(); i++ ) {
			int[] points = positionList.get( i );
			// An image config covers its "<img>" text with a StyledImageSpan and gets no color,
			// click, size or style span.
			int img_res = spans[i].getImageRes();
			if (img_res != -1) {
				if ( isValidRange( ssb, points[0], points[1] ) ) {
					ssb.setSpan(new StyledImageSpan(AppContextHolder.get(), img_res, spans[i].styleType), points[0], points[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				continue;
			}

			ClickableSpan cs = spans[i].getClickSpan();
			// A non-zero color on a ColorClickableSpan wins over the config color. 0 counts as
			// unset, so a fully transparent color can't be chosen this way.
			int color = cs instanceof ColorClickableSpan ? ((ColorClickableSpan)cs).getColor() : 0;
			color = color == 0 ? spans[i].getColor() : color;
			setColorSpan(ssb, color, points[0], points[1]);

			if ( cs != null ) {
				// The resolved color is written into the caller's span object itself.
				if ( cs instanceof ColorClickableSpan ) {
					((ColorClickableSpan)cs).setColor( color );
				}
				if ( isValidRange( ssb, points[0], points[1] ) ) {
					ssb.setSpan( cs, points[0], points[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				}
			}

			int textSize = spans[i].getTextSize();
			boolean isDip = spans[i].isDipSize();
			// -1 means no size was set. The value is scaled like in setSizeSpan, but it is in px
			// when isDipSize is false.
			if ( textSize != -1 ) {
				setSizeSpanDip( ssb, textSize, isDip, points[0], points[1] );
			}
			Typeface typeface = spans[i].getTypeface();
			// A typeface takes the place of the style. Without one, the style span is still
			// applied, with 0 (Typeface.NORMAL) when no style was set.
			if ( typeface != null ) {
				setTypefaceSpan( ssb, typeface, points[0], points[1] );
			}
			else {
				setStyleSpan( ssb, spans[i].getStyle(), points[0], points[1]);
			}
		}

		return ssb;
	}

	/**
	 * @see #buildClickableText
	 */
	public static CharSequence buildSpannedFromList(String text, List<SpanConfig> list) {
		SpanConfig[] ss = new SpanConfig[list.size()];
		list.toArray(ss);
		return buildClickableText(AppContextHolder.get(), text, ss);
	}

	/**
	 * @see #buildClickableText
	 */
	public static CharSequence buildSpanned(String text, SpanConfig... spans) {
		return buildClickableText(AppContextHolder.get(), text, spans);
	}

	/**
	 * Sets the text built by {@link #buildClickableText} on {@code view} and, if any config has a
	 * click span, installs the {@link LinkMovementMethod}.
	 *
	 * @param text the target string, clickable string should be replaced with {@code %@}
	 * @param spans all the span configs
	 */
	public static void setClickableText(TextView view, String text, SpanConfig... spans) {
		// Returns without touching the view, so its previous text stays.
		if ( TextUtils.isEmpty( text ) || spans == null || spans.length == 0 ) {
			return;
		}
		boolean isLink = false;
		for ( SpanConfig cs : spans ) {
			if ( cs.getClickSpan() != null ) {
				isLink = true;
				break;
			}
		}

		view.setText( SpanUtils.buildClickableText(view.getContext(), text, spans) );
		// ClickableSpans only receive taps with LinkMovementMethod, and it is set only when some
		// config has a click span.
		if ( isLink ) {
			view.setMovementMethod( LinkMovementMethod.getInstance() );
		}
	}

	/**
	 * Set an {@link AbsoluteSizeSpan} in dip, scaled by the system font scale, for
	 * the text specified by {@code start} and {@code  end}
	 *
	 * @param ssb   {@link SpannableStringBuilder} instance
	 * @param sp    the text size
	 * @param start the start index of keyword
	 * @param end   the end index of keyword
	 */
	public static void setSizeSpan(@NonNull SpannableStringBuilder ssb, int sp, int start, int end) {
		applyAbsoluteSize( ssb, sp, true, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
	}

	public static void setSizeSpanDip(@NonNull SpannableStringBuilder ssb, int size, boolean isDip, int start, int end) {
		applyAbsoluteSize( ssb, size, isDip, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
	}

	/**
	 * Scales spDiff by the system font scale and rounds half up. For example, 14 at scale 1.3
	 * gives (int)(18.2 + 0.5) = 18. If the setting can't be read, the unscaled size is used.
	 * Scaling also happens when isDIP is false.
	 */
	public static void applyAbsoluteSize(@NonNull SpannableStringBuilder ssb, int spDiff, boolean isDIP, int start, int end, int flags) {
		if ( isValidRange( ssb, start, end ) ) {
			try {
				// 调整字体的缩放是文字跟随变化
				spDiff = (int) (spDiff * Settings.System.getFloat(AppContextHolder.get().getContentResolver(),
						Settings.System.FONT_SCALE) + 0.5f);
			}
			catch ( Exception e ) {
			}
			ssb.setSpan( new AbsoluteSizeSpan( spDiff, isDIP ), start, end, flags );
		}
	}

	/**
	 * Set the signed Foreground Color Span for the text specified by {@code start} and {@code  end}
	 *
	 * @param ssb   {@link SpannableStringBuilder} instance
	 * @param color {@link ForegroundColorSpan} Color
	 * @param start the start index of keyword
	 * @param end   the end index of keyword
	 */
	public static void setColorSpan(@NonNull SpannableStringBuilder ssb, @ColorInt int color, int start, int end) {
		applyColorSpan( ssb, color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
	}

	public static void applyColorSpan(@NonNull SpannableStringBuilder ssb, @ColorInt int color, int start, int end, int flags) {
		if ( isValidRange( ssb, start, end ) ) {
			ssb.setSpan( new ForegroundColorSpan( color ), start, end, flags );
		}
	}

	/**
	 * 纯文本设置链接样式
	 *
	 * @param tvs 每一个 TextView
	 */
	public static void setLinkColor(@ColorInt int color, int linkFlag, LinkSpan.LinkClickListener listener, TextView... tvs) {
		if ( tvs == null || tvs.length == 0 ) {
			return;
		}

		for ( TextView tv : tvs ) {
			CharSequence span = tv.getText();
			// The movement method is set on every view, even those whose text is not Spannable.
			tv.setMovementMethod( LinkMovementMethod.getInstance() );
			if ( !(span instanceof Spannable) ) {
				continue;
			}
			// The mask takes effect on the next setText, which is the one at the end of this loop.
			tv.setAutoLinkMask( linkFlag );
			// 0 is transparent, so a tapped link shows no highlight.
			tv.setHighlightColor( 0 );
			int end = span.length();
			Spannable spannable = (Spannable) span;
			// Only URLSpans already on the text are restyled. Each gets a LinkSpan over the same
			// range, carrying its URL and the listener.
			URLSpan[] linkSpans = spannable.getSpans( 0, end, URLSpan.class );
			// The copy keeps the existing spans, the URLSpans included.
			SpannableString sp = new SpannableString( span );
			for ( URLSpan linkSpan : linkSpans ) {
				int start = spannable.getSpanStart( linkSpan );
				end = spannable.getSpanEnd( linkSpan );

				sp.setSpan( new LinkSpan( color, linkSpan.getURL(), listener ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			}
			tv.setText( sp );
		}
	}

	/**
	 * 纯文本设置链接样式，仅匹配网址
	 *
	 * @param tvs 每一个 TextView
	 */
	public static void setLinkColorDefault(@ColorInt int color, LinkSpan.LinkClickListener listener, TextView... tvs) {
		setLinkColor( color, Linkify.WEB_URLS, listener, tvs );
	}

	/**
	 * Set the signed Bold Span for the text specified by {@code start} and {@code  end}<p/>
	 *
	 * @param ssb   {@link SpannableStringBuilder} instance
	 * @param style {@link Typeface#BOLD}
	 * @param start the start index of keyword
	 * @param end   the end index of keyword
	 */
	public static void setStyleSpan(@NonNull SpannableStringBuilder ssb, int style, int start, int end) {
		applyStyleSpan( ssb, style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
	}

	/**
	 * Set the signed Bold Span for the text specified by {@code start} and {@code  end}<p/>
	 *
	 * @param ssb   {@link SpannableStringBuilder} instance
	 * @param style {@link Typeface#BOLD}
	 * @param start the start index of keyword
	 * @param end   the end index of keyword
	 */
	public static void applyStyleSpan(@NonNull SpannableStringBuilder ssb, int style, int start, int end, int flags) {
		if ( isValidRange( ssb, start, end ) ) {
			ssb.setSpan( new StyleSpan( style ), start, end, flags );
			// On API 28 and later, a typeface span from Fonts is also set. Typeface.BOLD gets the
			// bold default, and any other style, BOLD_ITALIC included, gets the regular default.
			// Below 28 only the StyleSpan applies.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
				ssb.setSpan( TypefaceSpanFactory.createTypefaceSpan( style == Typeface.BOLD ? Fonts.defaultBoldTypeface() : Fonts.defaultTypeface() ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		}
	}

	public static void setTypefaceSpan(@NonNull SpannableStringBuilder ssb, Typeface tf, int start, int end) {
		applyTypefaceSpan( ssb, tf, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
	}

	public static void applyTypefaceSpan(@NonNull SpannableStringBuilder ssb, Typeface tf, int start, int end, int flags) {
		if ( isValidRange( ssb, start, end ) ) {
			// tf must not be null, and its own style is mirrored by a StyleSpan.
			ssb.setSpan( new StyleSpan( tf.getStyle() ), start, end, flags );
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
				ssb.setSpan( TypefaceSpanFactory.createTypefaceSpan( tf ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		}
	}

	/**
	 * Settings for one "%@" placeholder in buildClickableText. A value of -1 in imageRes or
	 * textSize means unset.
	 */
	public static class SpanConfig {
		/**
		 * the target being replaced text<p/>
		 * <b>Notice:</b> this will be used by {@link String#replaceFirst}
		 */
		private String text = "";
		/**
		 * the span color, used when the clickSpan provides no color
		 */
		private @ColorInt
		int color = 0;
		private ClickableSpan clickSpan;
		/**
		 * default: true<br/>
		 * {@code true}: using indexOf to get the replace index<br/>
		 * {@code false}: using lastIndexOf
		 */
		private boolean searchFirst = true;

		private int textSize = -1;
		private boolean dipSize = true;
		private int imageRes = -1;
		private int styleType = 2;

		private Typeface typeface;

		private int style;

		private SpanConfig() {}

		/**
		 * @param text the text(clickable span) in the origin string
		 * @param colorRes span color, we use {@link ContextCompat#getColor} here
		 * @param clickSpan the click callback logic for the word(clickable span in text)
		 * @param style 文字样式, 如 {@link Typeface#BOLD}
		 */
		public SpanConfig(String text, @ColorRes int colorRes, ClickableSpan clickSpan,  int style) {
			this.text = text;
			// The color is resolved here from the application context, not when the span is built.
			this.color = ContextCompat.getColor( AppContextHolder.get(), colorRes );
			this.clickSpan = clickSpan;
			this.style = style;
		}

		public static SpanConfig create() {
			return new SpanConfig();
		}

		public SpanConfig setClickSpan(ClickableSpan clickSpan) {
			this.clickSpan = clickSpan;
			return this;
		}

		public SpanConfig setColor(@ColorInt int color) {
			this.color = color;
			return this;
		}

		public SpanConfig setColorRes(@ColorRes int colorRes) {
			this.color = ContextCompat.getColor( AppContextHolder.get(), colorRes );
			return this;
		}

		public ClickableSpan getClickSpan() {
			return clickSpan;
		}

		public @ColorInt
		int getColor() {
			return color;
		}

		public String getText() {
			return text;
		}

		public int getImageRes() {
			return imageRes;
		}

		public int getStyle() {
			return style;
		}

		public int getTextSize() {
			return textSize;
		}

		public Typeface getTypeface() {
			return typeface;
		}

		public SpanConfig setText(String text) {
			this.text = text;
			return this;
		}

		public SpanConfig setImage(int drawable) {
			this.imageRes = drawable;
			// "<img>" gives the image span a five-character range to cover. It overwrites any
			// earlier text, and a later setText replaces it.
			this.text = "<img>";
			return this;
		}
		public boolean isDipSize() {
			return dipSize;
		}

		public SpanConfig setStyle(int style) {
			this.style = style;
			return this;
		}

		public SpanConfig setTextSize(int sizeInSp) {
			this.textSize = sizeInSp;
			return this;
		}

		public SpanConfig setTypeface(Typeface typeface) {
			this.typeface = typeface;
			return this;
		}
	}
}
