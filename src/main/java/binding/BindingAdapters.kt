/*
 * Data-binding adapters that apply custom XML attributes to TextView, ImageView, RecyclerView and
 * View properties. Each is @JvmStatic on an object so the generated binding code calls it
 * statically, and it is called again on every change of its bound expression. For the Boolean
 * attributes, null counts as false.
 */
package binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.font.Fonts
import com.fullstory.FS

/**
 * Data binding adapters for custom XML attributes.
 */
object BindingAdapters {

    @BindingAdapter(value = ["bold"])
    @JvmStatic
    fun setTextBold(view: TextView, bold: Boolean?) {
        // Null selects the regular typeface, so rebinding to false undoes bold.
        view.typeface = if (bold == true) Fonts.defaultBoldTypeface() else Fonts.defaultTypeface()

    }

    @BindingAdapter(value = ["startDrawable"])
    @JvmStatic
    fun setDrawableStart(view: TextView, drawableStart: Int) {
        // Zeros clear the other three slots, and a drawableStart of 0 clears the start slot too.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, 0, 0, 0)
    }

    @BindingAdapter(
        value = ["imageResource"]
    )
    @JvmStatic
    fun setImageResource(view: ImageView, @DrawableRes image: Int) {
        FS.Resources_setImageResource(view, image)
    }

    @BindingAdapter(value = ["itemDecoration"])
    @JvmStatic
    fun setItemDecoration(view: RecyclerView, itemDecoration: RecyclerView.ItemDecoration?) {
        itemDecoration?.let {
            // Adds the decoration only if no equal one is attached, so rebinding the same instance
            // does not stack its offsets; nothing is ever removed.
            var index = -1
            for (i in 0 until view.itemDecorationCount) {
                if (view.getItemDecorationAt(i) == it) {
                    index = i
                    break
                }
            }
            if (index == -1) {
                view.addItemDecoration(it)
            }
        }
    }

    @BindingAdapter(value = ["itemDecorations"])
    @JvmStatic
    fun setItemDecorations(view: RecyclerView, itemDecorations: List<RecyclerView.ItemDecoration>?) {
        itemDecorations?.forEach { dec ->
            view.addItemDecoration(dec)
        }
    }

    /**
     * With requireAll false the adapter runs when any subset of these attributes is set; missing
     * ones arrive as false, 0 or null.
     */
    @BindingAdapter(
        value = ["qrCode","qrDeprecated","qrDeprecatedSlashWidth","qrDeprecatedSlashColor","qrCodeListener", "qrMargin"],
        requireAll = false
    )
    @JvmStatic
    fun setQrCode(
        imageView: ImageView,
        qr: String?,
        qrDeprecated:Boolean,
        qrDeprecatedSlashWidth:Int,
        @ColorInt qrDeprecatedSlashColor:Int?,
        qrCodeListener: QrCodeUtils.QrCodeCallback?,
        qrMargin : Int?
    ) {
        qr?.let {
            // The width is converted from dp by dpToPx, and a null color or margin becomes -0x1. A
            // null qr leaves the ImageView's image as it was.
            QrCodeUtils.showQrCodeFull(
                it,
                imageView,
                qrDeprecated,
                qrDeprecatedSlashColor ?: -0x1,
                qrDeprecatedSlashWidth.dpToPx(),
                qrCodeListener,
                qrMargin?:-0x1
            )
        }
    }

    @BindingAdapter(value = ["selected"])
    @JvmStatic
    fun setViewSelected(view: View, selected: Boolean?) {
        view.isSelected = selected ?: false
    }

    @BindingAdapter(value = ["topMargin"])
    @JvmStatic
    fun setTopMargin(view: View, topMargin: Int?) {
        if (topMargin != null) {
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = topMargin
                // Reassigning layoutParams makes the view request layout. Non-margin params and a
                // null value leave the margin as it is.
                view.layoutParams = lp
            }
        }
    }

    @BindingAdapter(value = ["viewEnabled"])
    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean?) {
        view.isEnabled = enabled == true
    }

    /**
     * Two adapters share visibleGone: data binding chooses this one for Boolean expressions and
     * setVisibleGoneIfNotEmpty for collections.
     */
    @BindingAdapter(
        value = ["visibleGone"]
    )
    @JvmStatic
    fun setVisibleGone(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @BindingAdapter(
        value = ["visibleGone"]
    )
    @JvmStatic
    fun setVisibleGoneIfNotEmpty(view: View, collection: Collection<Any>?) {
        view.visibility = if (collection.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

}
