package helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;
import com.lantavo.en.latam.utils.NoteRenderer;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.utils.AppContextHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers for views: unit conversion, reading and setting text, layout direction.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---- units ----

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dipToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int sp2px(Context context, double sp) {
        return sp2px(context, (float) sp);
    }

    // ---- text ----

    /** The view's text as a String, "" when there is none. */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString();
    }

    /** The view's text without leading and trailing blanks. */
    public static String getTrimText(TextView view) {
        return getText(view).trim();
    }

    /** The trimmed text with its line breaks taken out. */
    public static String getTrimTextExcludeNewLine(TextView view) {
        return getTrimText(view).replace("\r", "").replace("\n", "");
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Shows the note text in the note view, or in a new text view added to the container when
     * there is none. A positive maxLines limits its lines; -1 shows it whole.
     */
    public static void setupNoteContent(android.view.LayoutInflater inflater, String note, ViewGroup container,
                                        TextView noteView, int maxLines) {
        TextView target = noteView;
        if (target == null) {
            target = new TextView(inflater.getContext());
            container.addView(target);
        }
        target.setText(note == null ? "" : note);
        if (maxLines > 0) {
            target.setMaxLines(maxLines);
        } else {
            target.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /** Lets a single-line text scroll when it does not fit. */
    public static void applyMarquee(TextView view) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    // ---- layout ----

    public static boolean isRtl(Context context) {
        if (context != null) {
            return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        }
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
            == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing) {
        if (layout != null && layout.isRefreshing() != refreshing) {
            layout.setRefreshing(refreshing);
        }
    }

    public static void setRefreshColor(SwipeRefreshLayout layout, int... colors) {
        layout.setColorSchemeColors(colors);
    }

    public static void setColorScheme(SwipeRefreshLayout layout, int... colors) {
        layout.setColorSchemeColors(colors);
    }

    public static void setSwipeColor(SwipeRefreshLayout layout, int... colors) {
        layout.setColorSchemeColors(colors);
    }

    /** A number of dp in pixels. */
    public static int padTwoDigits(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** The text in the colour (a colour resource) and Typeface style given. */
    public static CharSequence styledText(String text, int colorRes, int style) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.get(), colorRes)),
            0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(style), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence styleText(String text, int colorRes, int style) {
        return styledText(text, colorRes, style);
    }

    // ---- watchers ----

    public static void addWatcher(TextView view, TextWatcher watcher) {
        if (view != null && watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    public static void removeWatcher(TextView view, TextWatcher watcher) {
        if (view != null && watcher != null) {
            view.removeTextChangedListener(watcher);
        }
    }

    /** Sets the text without the given watchers hearing it, the cursor at the end. */
    public static void setTextWithoutWatchers(EditText editText, String text, TextWatcher... watchers) {
        for (TextWatcher watcher : watchers) {
            removeWatcher(editText, watcher);
        }
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.getText().length());
        for (TextWatcher watcher : watchers) {
            addWatcher(editText, watcher);
        }
    }

    public static void setTextSilently(EditText editText, String text, TextWatcher watcher) {
        setTextWithoutWatchers(editText, text, watcher);
    }

    public static void setTextQuietly(EditText editText, String text, TextWatcher watcher) {
        setTextWithoutWatchers(editText, text, watcher);
    }

    public static void setTextWithWatcher(EditText editText, String text, TextWatcher watcher) {
        setTextWithoutWatchers(editText, text, watcher);
    }

    public static void replaceTextWithWatcher(EditText editText, String text, TextWatcher watcher) {
        setTextWithoutWatchers(editText, text, watcher);
    }

    /** Keeps emoji out of the field. */
    public static void disableEmoji(EditText editText) {
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
        InputFilter[] filters = editText.getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = emojiFilter;
        editText.setFilters(all);
    }

    // ---- touches ----

    /** Whether the screen point (raw coordinates) falls on the view; false without a view. */
    public static boolean isTouchInside(View view, float rawX, float rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(),
            location[1] + view.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }

    // ---- layout params ----

    /** Fills the parent. */
    public static ViewGroup.MarginLayoutParams defaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static ViewGroup.MarginLayoutParams defaultOptions() {
        return defaultLayoutParams();
    }

    public static ViewGroup.MarginLayoutParams newMarginLayoutParams() {
        return defaultLayoutParams();
    }

    /** Full width, as tall as its content. */
    public static ConstraintLayout.LayoutParams createConstraintParams() {
        return new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- label items ----

    /** Styles a label item after it is added; position is its place in the list. */
    public interface LabelItemBinder {
        void onBindItem(View item, int position);
    }

    /**
     * Adds one bulleted label item per text to the container, each padded by paddingDp (start,
     * top, end, bottom); the title is shown only when there are items.
     */
    public static void addLabelItems(LayoutInflater inflater, LinearLayout container, View title,
                                     float[] paddingDp, LabelItemBinder binder, List<String> items) {
        boolean hasItems = items != null && !items.isEmpty();
        if (title != null) {
            title.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        }
        if (container == null || !hasItems) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View item = inflater.inflate(R.layout.item_note_dot, container, false);
            if (paddingDp != null && paddingDp.length == 4) {
                Context context = container.getContext();
                item.setPadding(dp2px(context, paddingDp[0]), dp2px(context, paddingDp[1]),
                    dp2px(context, paddingDp[2]), dp2px(context, paddingDp[3]));
            }
            TextView label = item.findViewById(R.id.tv_label);
            label.setText(items.get(i));
            container.addView(item);
            if (binder != null) {
                binder.onBindItem(item, i);
            }
        }
    }

    // ---- loading layer ----

    /** Lays the loading layer over the container with the id, and sends its retries to the listener. */
    public static void attachLoadMaster(View root, int containerId, LoadMaster loadMaster,
                                        ViewGroup.LayoutParams params,
                                        LoadMaster.OnRetryListener listener) {
        ViewGroup container = root.findViewById(containerId);
        attach(container, loadMaster, params, listener);
    }

    public static void attachLoadMaster(Activity activity, int containerId, LoadMaster loadMaster,
                                        ViewGroup.LayoutParams params,
                                        LoadMaster.OnRetryListener listener) {
        ViewGroup container = activity.findViewById(containerId);
        attach(container, loadMaster, params, listener);
    }

    public static void bindLoadMaster(Activity activity, int containerId, LoadMaster loadMaster,
                                      ViewGroup.LayoutParams params,
                                      LoadMaster.OnRetryListener listener) {
        attachLoadMaster(activity, containerId, loadMaster, params, listener);
    }

    private static void attach(ViewGroup container, LoadMaster loadMaster, ViewGroup.LayoutParams params,
                               LoadMaster.OnRetryListener listener) {
        if (container == null || loadMaster == null) {
            return;
        }
        removeFromParent(loadMaster);
        container.addView(loadMaster, params);
        loadMaster.setOnRetryListener(listener);
    }

    // ---- lists and pagers ----

    public static void setNoItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }

    /** Makes the list ready to show items: a vertical list unless it already has a layout manager. */
    public static void prepare(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    public static void initRecyclerView(RecyclerView recyclerView) {
        prepare(recyclerView);
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        prepare(recyclerView);
    }

    /** Takes the list's item decorations off, before it is set up again. */
    public static void resetRecyclerView(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /** Applies the pager's page transformer again, e.g. after its padding changed. */
    public static void updatePager(ViewPager2 viewPager) {
        viewPager.requestTransform();
    }

    private static RecyclerView innerList(ViewPager2 viewPager) {
        View child = viewPager.getChildAt(0);
        return child instanceof RecyclerView ? (RecyclerView) child : null;
    }

    /** Neighbouring pages show in the paddings at the sides, with a gap between pages. */
    public static void setPagePadding(ViewPager2 viewPager, int start, int pageMargin, int end) {
        RecyclerView list = innerList(viewPager);
        if (list != null) {
            list.setPadding(start, list.getPaddingTop(), end, list.getPaddingBottom());
            list.setClipToPadding(false);
        }
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
    }

    public static void setPageSpacing(ViewPager2 viewPager, int start, int pageMargin, int end) {
        setPagePadding(viewPager, start, pageMargin, end);
    }

    public static void setupPageMargins(ViewPager2 viewPager, int start, int pageMargin, int end) {
        setPagePadding(viewPager, start, pageMargin, end);
    }

    /** Whether pages are clipped to the pager's bounds and padding. */
    public static void setClipEnabled(ViewPager2 viewPager, boolean clip) {
        viewPager.setClipChildren(clip);
        viewPager.setClipToPadding(clip);
        RecyclerView list = innerList(viewPager);
        if (list != null) {
            list.setClipChildren(clip);
            list.setClipToPadding(clip);
        }
    }

    public static void setViewPagerClip(ViewPager2 viewPager, boolean clip) {
        setClipEnabled(viewPager, clip);
    }

    /** Whether the pager shows the over-scroll glow at its ends. */
    public static void setOverScrollEnabled(ViewPager2 viewPager, boolean enabled) {
        RecyclerView list = innerList(viewPager);
        if (list != null) {
            list.setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
        }
    }

    public static void disableOverScroll(ViewPager2 viewPager) {
        setOverScrollEnabled(viewPager, false);
    }

    // ---- field states ----

    /** Shows the field as valid or in error: its activated state draws the error look. */
    public static void setFieldError(View field, boolean valid) {
        if (field != null) {
            field.setActivated(!valid);
        }
    }

    public static void setValidState(View field, boolean valid) {
        setFieldError(field, valid);
    }

    public static void resetInputState(View field, boolean valid) {
        setFieldError(field, valid);
    }

    /** Gives the field its normal or its error background. */
    public static void setEditBackground(View field, int normalRes, int errorRes, boolean valid) {
        if (field != null) {
            field.setBackgroundResource(valid ? normalRes : errorRes);
        }
    }

    public static void setFieldState(View field, int normalRes, int errorRes, boolean valid) {
        setEditBackground(field, normalRes, errorRes, valid);
    }

    /**
     * A field is valid when it holds text; an empty one shows its error view and the error look
     * on the given view. Returns whether it is valid.
     */
    public static boolean validateField(TextView field, View errorView, View stateView) {
        boolean valid = !TextUtils.isEmpty(getTrimText(field));
        if (errorView != null) {
            errorView.setVisibility(valid ? View.GONE : View.VISIBLE);
        }
        setFieldError(stateView, valid);
        return valid;
    }

    public static boolean checkInput(TextView field, View errorView, View stateView) {
        return validateField(field, errorView, stateView);
    }

    public static boolean validateInput(TextView field, View errorView, View stateView) {
        return validateField(field, errorView, stateView);
    }

    /** As validateField, with the normal and error backgrounds given. */
    public static boolean checkField(TextView field, View errorView, View stateView, int normalRes,
                                     int errorRes) {
        boolean valid = !TextUtils.isEmpty(getTrimText(field));
        if (errorView != null) {
            errorView.setVisibility(valid ? View.GONE : View.VISIBLE);
        }
        setEditBackground(stateView, normalRes, errorRes, valid);
        return valid;
    }

    // ---- masked fields with an eye icon ----

    /** Told around each switch between masked and shown text (e.g. to pause watchers). */
    public interface EyeToggleListener {
        default void onBeforeToggle(TextView view) {
        }

        default void onAfterToggle(TextView view) {
        }
    }

    public static void setupEyeToggle(TextView view, int flag, int[] icons) {
        setupEyeToggle(view, flag, icons, null, null);
    }

    /**
     * Masks the field and puts an eye at its end (icons[0] while masked, icons[1] while shown);
     * a tap on the eye shows or masks the text. The text is shown with the given method
     * (null: as typed).
     */
    public static void setupEyeToggle(TextView view, int flag, int[] icons, TransformationMethod shownMethod,
                                      EyeToggleListener listener) {
        if (view == null) {
            return;
        }
        final TransformationMethod shown = shownMethod != null ? shownMethod
            : HideReturnsTransformationMethod.getInstance();
        view.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setEndIcon(view, icons[0]);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            android.graphics.drawable.Drawable end = view.getCompoundDrawablesRelative()[2];
            if (end == null) {
                return false;
            }
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            boolean onIcon = rtl
                ? event.getX() <= view.getPaddingLeft() + end.getIntrinsicWidth()
                : event.getX() >= view.getWidth() - view.getPaddingEnd() - end.getIntrinsicWidth();
            if (!onIcon) {
                return false;
            }
            if (listener != null) {
                listener.onBeforeToggle(view);
            }
            boolean masked = view.getTransformationMethod() instanceof PasswordTransformationMethod;
            view.setTransformationMethod(masked ? shown : PasswordTransformationMethod.getInstance());
            setEndIcon(view, masked ? icons[1] : icons[0]);
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.getText().length());
            }
            if (listener != null) {
                listener.onAfterToggle(view);
            }
            return true;
        });
    }

    public static void setupPasswordToggle(TextView view, int flag, int maskedIcon, int shownIcon) {
        setupEyeToggle(view, flag, new int[]{maskedIcon, shownIcon});
    }

    /** Shows or masks the field's text, with the matching eye (icons: masked, shown) at its end. */
    public static void togglePasswordVisibility(EditText editText, int[] icons) {
        if (editText == null) {
            return;
        }
        boolean masked = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(masked ? HideReturnsTransformationMethod.getInstance()
            : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
        setEndIcon(editText, masked ? icons[1] : icons[0]);
    }

    private static void setEndIcon(TextView view, int icon) {
        android.graphics.drawable.Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
            icon == 0 ? null : ContextCompat.getDrawable(view.getContext(), icon), drawables[3]);
    }

    /**
     * Whether the raw screen point lies within the view's on-screen bounds; false for a null view.
     */
    public static boolean isTouchInView(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }

    /**
     * Puts the label/value rows of each section in order (see NoteRenderer.addLabelValues) in place
     * of the layout's earlier rows, so a reload shows them once.
     */
    public static void addDetailSections(LayoutInflater inflater, LinearLayout layout, @ColorRes int dividerColorRes,
                                         float[] paddingDp, float textSize, List<CommonLabelValueEntity> sections) {
        layout.removeAllViews();
        for (CommonLabelValueEntity section : sections) {
            NoteRenderer.addLabelValues(inflater, layout, dividerColorRes, paddingDp, (int) textSize, section);
        }
    }

    /**
     * Puts the notes as one text in the notes colour, if there are any, in place of the layout's
     * earlier notes; a null typeface keeps the default one.
     */
    public static void addNotes(LayoutInflater inflater, String notes, LinearLayout layout, Typeface typeface) {
        layout.removeAllViews();
        if (!TextUtils.isEmpty(notes)) {
            NoteRenderer.addText(inflater, notes, layout,
                    ContextCompat.getColor(layout.getContext(), R.color.color_4a5561), typeface);
        }
    }

    /** Sets the app's font on the view, keeping the style of its current typeface. */
    public static void applyFont(TextView textView) {
        Typeface typeface = textView.getTypeface();
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        textView.setTypeface(com.lantavo.intlapp.utils.font.Fonts.resolveTypeface(typeface, style));
    }
}
