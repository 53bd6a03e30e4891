/*
 * Collects top-level extension helpers for localized and styled text, drawable spans, copying and
 * compressing files from URIs, version-gated Intent and Bundle extraction, RTL-aware margins,
 * window flags, string utilities and image loading. Most functions keep no state and resolve
 * resources through AppContextHolder.getAppContext rather than a caller's context. The text
 * helpers chain: a key goes through lookupString to LanguageManager, then through
 * formatAsCharSequenceArgs or applySpans into SpanUtils. Failures are mostly absorbed with
 * runCatching and turned into null, false, an empty string or a fallback value instead of being
 * thrown.
 */
package app.ext

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DrawableMarginSpan
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.locale.LanguageManager
import app.span.RoundedBackgroundSpan
import app.state.LoadingVO
import app.state.Resource
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.span.DividerSpan
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.lantavo.intlapp.utils.AppContextHolder
import com.lantavo.intlapp.utils.FileUtils
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.PixelUtils
import com.lantavo.intlapp.utils.SafeFileUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.SpanUtils.SpanConfig
import com.lantavo.intlapp.utils.StringUtils
import com.lantavo.intlapp.utils.image.ImageSourceReader
import com.lantavo.intlapp.utils.image.ImageUtils
import com.lantavo.intlapp.utils.language.LocaleHelper
import helper.ViewUtils
import logging.Logger
import document.UriFileResolver
import json.JsonUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * 格式化文本为char序列。
 *
 * @param args 可变数量的参数
 */
fun String?.formatAsCharSequence(vararg args: Any): CharSequence {
    // A null receiver becomes the empty key; the key is first resolved through lookupString, and
    // the resolved text, not the key, is formatted with args.
    return lookupString(key = this ?: "")
        .formatAsCharSequenceArgs(*args)
}

/**
 * 按键取出字符串后应用跨度范围
 *
 * @param spans 要应用到字符串上的跨度
 */
fun String?.lookupAndApplySpans(vararg spans: SpanConfig): CharSequence {
    // Same lookup as above, but the resolved text is styled by applySpans, so any span failure
    // yields "" instead of throwing.
    return lookupString(key = this ?: "").applySpans(*spans)
}

/**
 * 动态设置 TextView 的文本方向（支持流畅切换）
 *
 * @param isRTLText 是否为RTL（从右到左）文本
 */
fun TextView?.setRtlText(isRTLText: Boolean?) {
    // A null view is ignored, and a null flag is treated as LTR.
    this?.let {
        LocaleHelper.applyTextDirection(it, isRTLText ?: false)
    }
}

/**
 * 动态设置 TextView 的文本方向为 LTR（从左到右）
 */
fun TextView?.setLtrText() {
    setRtlText(false)
}

/**
 * 给字符串加上灰色分隔线样式
 */
fun String?.withDividerSpan(
    gapWidth: Int,
    startMargin: Int
): CharSequence? {
    return this?.let {
        SpannableString(it).apply {
            // The span covers the whole text; INCLUSIVE_EXCLUSIVE means text inserted at the start
            // is covered but text appended at the end is not.
            setSpan(DividerSpan(Color.GRAY, 4, gapWidth, startMargin), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * 给字符串加上Drawable
 */
fun Int.drawableSpanText(
    text: CharSequence?,
    margin: Int = 10
): SpannableStringBuilder? {
    return text?.let {
        // The receiver is a drawable resource ID; if it cannot be resolved, the whole result is
        // null rather than the plain text.
        this.getScaledDrawable()?.let { drawable ->
            val spannable = SpannableStringBuilder()
            spannable.append(text)
            // The margin is given in dp and converted here, so the default 10 becomes 10 dp in
            // pixels; the leading-margin span runs over the full text.
            spannable.setSpan(DrawableMarginSpan(drawable, margin.dpToPx()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable
        }
    }
}

/**
 * 给字符串加上Drawable
 */
fun Int.prependDrawable(
    text: SpannableStringBuilder?,
    margin: Int = 10
): SpannableStringBuilder? {
    return text?.let {
        // Unlike drawableSpanText, this mutates the builder passed in and returns that same
        // instance.
        this.getScaledDrawable()?.let { drawable ->
            text.setSpan(DrawableMarginSpan(drawable, margin.dpToPx()), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it
        }
    }
}

/**
 * dp转px
 */
fun Int.dpToPx(): Int {
    // Converts with the application context, so callers need no Context of their own.
    return ViewUtils.dp2px(AppContextHolder.getAppContext(), this)
}

/**
 * 获取 Drawable，并按其固有尺寸设置边界
 *
 * @return 设置好边界的 Drawable
 */
fun Int.getScaledDrawable(): Drawable? {
    return ContextCompat.getDrawable(AppContextHolder.getAppContext(), this)?.apply {
        // Setting the bounds to the intrinsic size lets spans that draw by bounds show the
        // drawable at its natural size; for example, a 24×24 px icon gets bounds (0, 0, 24, 24).
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
}

/**
 * 重置回调
 */
fun PermissionHelper.ActivityResultCallback.resetCallback() {
    // Invokes the callback directly with request code 111, RESULT_OK and null data; no real
    // activity result is involved.
    onActivityResult(111, Activity.RESULT_OK, null)
}

/**
 * 构建带有样式的文本
 *
 * @param backgroundColorRes 背景颜色资源ID，为 -1 时不绘制背景
 * @param backgroundRadius 背景圆角半径
 * @param textSize 文本大小
 * @param textColorRes 文本颜色资源ID
 * @param typeface 字体
 * @param paddingHorizontal 背景的水平内边距
 * @return 带有样式的文本
 */
fun String?.buildStyledText(
    @ColorRes backgroundColorRes: Int,
    backgroundRadius: Float,
    textSize: Int,
    @ColorRes textColorRes: Int,
    typeface: Typeface? = null,
    paddingHorizontal: Int = 4.dpToPx()
): SpannableStringBuilder? {
    return this?.let {
        SpannableStringBuilder(it).apply {
            // The value -1 means no background: only a text color span is set. Otherwise
            // RoundedBackgroundSpan carries both colors and the padding.
            if (backgroundColorRes != -1) {
                setSpan(
                    RoundedBackgroundSpan(
                        backgroundColorRes.getColorRes(),
                        textColorRes.getColorRes(),
                        backgroundRadius,
                        paddingHorizontal
                    ),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                SpanUtils.setColorSpan(this, textColorRes.getColorRes(), 0, length)
            }
            // Size and optional typeface spans are added over the full range in both branches,
            // after the color or background span.
            SpanUtils.setSizeSpan(this, textSize, 0, length)
            typeface?.let { SpanUtils.setTypefaceSpan(this, it, 0, length) }
        }
    }
}

/**
 * 获取资源颜色
 *
 * @return 资源颜色值
 */
@ColorInt
fun @receiver:ColorRes Int.getColorRes(): Int {
    return ContextCompat.getColor(AppContextHolder.getAppContext(), this)
}


/**
 * 构建简单文本
 *
 * @param textSize 文本大小
 * @param textColorRes 文本颜色资源ID
 * @param typeface 字体
 * @return 带有样式的文本
 */
fun String?.buildSimpleStyledText(
    textSize: Int,
    @ColorRes textColorRes: Int,
    typeface: Typeface? = null
): SpannableStringBuilder? {
    // Passing -1 selects the color-span-only branch of buildStyledText, so the radius is unused
    // and the padding keeps its default.
    return this.buildStyledText(
        backgroundColorRes = -1,
        backgroundRadius = 0f,
        textSize = textSize,
        textColorRes = textColorRes,
        typeface = typeface
    )
}

/**
 * 将uri指向的内容复制到文件
 */
fun Context.copyUriToFile(uri: Uri, destFile: File): Boolean {
    return runCatching {
        // A null stream from the resolver is turned into an exception, so the single getOrElse
        // maps every failure, including write errors, to false.
        val inputStream = contentResolver.openInputStream(uri)
            ?: throw FileNotFoundException("Unable to obtain input stream from URI")
        FileUtils.writeStream(destFile, inputStream, false)
        true
    }.getOrElse { false }
}

/**
 * 根据uri获取文件压缩为jpg
 */
fun Context.compressUriToFile(uri: Uri, destFile: File, maxByteSize: Long): File {
    // Any failure in reading, compressing or writing returns destFile as given, which then holds
    // no compressed data from this call.
    return runCatching {
        val bytes = ImageSourceReader.readSource(this, uri)
        val compressed = ImageUtils.compressToMaxSize(bytes, maxByteSize)
        // The output always gets a .jpg name in the same folder; for example, cache/photo.png
        // becomes cache/photo.jpg.
        val finalFile = destFile.withJpgExtension()
        FileUtils.writeBytes(finalFile, compressed, true)

        // When the name changed, the file at the original destFile path is removed so only the
        // .jpg remains; if destFile already ended in .jpg, nothing is deleted.
        if (destFile != finalFile) destFile.delete()
        finalFile
    }.getOrElse { destFile }
}

fun File.withJpgExtension(): File {
    val parent = this.parentFile
    // Only the last extension is stripped, so a.b.png becomes a.b.jpg; a name without a dot makes
    // lastIndexOf return -1 and substring throw.
    val nameWithoutExt = name.substring(0, name.lastIndexOf("."))
    return File(parent, "$nameWithoutExt.jpg")
}

/**
 * 根据路径获取文件
 */
fun String.toOwnerFile(): File {
    return SafeFileUtils.getSafeFile(this)
}

fun File?.toPathOrNull(): String? {
    // Returns the file's contents as read by FileUtils.readFileToString, not its path; a null file
    // gives null.
    return this?.let { FileUtils.readFileToString(it) }
}

/**
 * 获取上下文状态栏高度
 * @receiver Context
 * @return Int
 */
fun Context.getStatusBarHeight(): Int {
    return PixelUtils.getStatusBarHeightPx(this)
}

/**
 * 获取上下文导航栏高度
 * @receiver Context
 * @return Int
 */
fun Context.getNavigationBarHeight(): Int {
    return PixelUtils.getNavigationBarHeightPx(this)
}

/**
 * [registerReceiver]的Android 13兼容版本。
 *
 * @param receiver 要注册的广播接收器。
 * @param intentFilter 用于匹配广播的intent过滤器。
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
    // From Android 13, an export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from other
    // apps out. Older versions use the unflagged overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, intentFilter)
    }
}

fun FragmentActivity.startWithBundle(bundle: Bundle? = null) {
    // A null bundle is replaced by an empty Bundle before it is handed to IntentHelper.finishOk.
    IntentHelper.finishOk(this, bundle ?: Bundle())
}

/**
 * 获取颜色值
 * @receiver Context
 */
@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Window?.setSecureFlag() {
    // FLAG_SECURE is passed as both value and mask, so only that bit changes; a null window does
    // nothing.
    this?.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

fun Window?.clearSecureFlag() {
    this?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

/**
 * 根据ViewUtils.isRtl(context)判断RTL(右到左)
 *
 * @param context 上下文信息，用于盘点RTL状态。
 * @see ViewUtils.isRtl
 */
fun ViewGroup.MarginLayoutParams.setStartMargin(context: Context, startMargin: Int) {
    // In RTL the start side is the right side, so the value goes to rightMargin; only one side is
    // written and the other is left as it was.
    if (ViewUtils.isRtl(context)) {
        rightMargin = startMargin
    } else {
        leftMargin = startMargin
    }
}

/**
 * 根据ViewUtils.isRtl(context)判断RTL(右到左)
 *
 * @param context 上下文信息，用于盘点RTL状态。
 * @see ViewUtils.isRtl
 */
fun ViewGroup.MarginLayoutParams.setEndMargin(context: Context, endMargin: Int) {
    // Mirror of setStartMargin: in RTL the end side is the left side.
    if (ViewUtils.isRtl(context)) {
        leftMargin = endMargin
    } else {
        rightMargin = endMargin
    }
}

/**
 * 合并字符串
 *
 * @param strToConcat 需要合并的字符串
 * @param separator 分隔符
 * @return 合并后的字符串
 */
fun String?.joinWithSeparator(strToConcat: String?, separator: String): String {
    // "a" joined with "b" and "-" gives "a-b"; "a" with null gives "a"; null with "b" gives "b";
    // both null give "".
    return when {
        this != null -> {
            strToConcat?.let { "$this$separator$it" } ?: this
        }

        else -> {
            strToConcat ?: ""
        }
    }
}

/**
 * 是否为最后一个索引
 * @receiver Int?
 * @param list Collection<*>?
 */
fun Int?.isLastIndex(list: Collection<*>?): Boolean {
    // For example, 2 with a list of size 3 is true; an empty or null list is always false.
    return this != null && list != null && list.isNotEmpty() && this == list.size - 1
}

val Int.isPositive: Boolean
    get() = this > 0

/**
 * 是否为正整数字符串
 * @receiver String?
 */
val String?.isPositiveNumber: Boolean
    get() = runCatching { this != null && this.toInt().isPositive }.getOrElse { false }

/**
 * Returns the result of StringUtils.containsArabic for the receiver.
 */
val String?.isEmptyString: Boolean
    get() = StringUtils.containsArabic(this)

/**
 * 是否等于1
 */
val Int?.isOne: Boolean
    get() = this == 1

/**
 * 检查字符串是否是一个有效的URL
 *
 * @return 如果字符串是一个有效的URL，则返回true；否则返回false
 */
fun String?.isValidUrl(): Boolean {
    return this?.let {
        Pattern.compile("^(https?|ftp)://[^\\s/$.?#].\\S*$")
            .matcher(this).matches()
    } ?: false
}

/**
 * 按指定长度分段，并以给定字符串连接
 *
 * @param joinLength 每段长度
 * @param joinStr 连接用的字符串
 */
fun String?.wrapText(joinLength: Int, joinStr: String): String {
    return StringUtils.insertSeparator(this, joinLength, joinStr)
}

/**
 * 每4个字符以两个空格分隔，字符串为null时返回空字符串
 */
fun String?.indentText(): String {
    // A null receiver returns "" without calling wrapText.
    return this?.wrapText(4, "  ") ?: ""
}

/**
 * 获取去重音符号的字符串，如果字符串为null，返回空字符串
 */
operator fun String?.invoke(): String {
    // Makes any String? callable, as in name(), returning the text without accents, or "" when
    // StringUtils.removeAccents yields null.
    return StringUtils.removeAccents(this) ?: ""
}

/**
 * For example, -3 becomes 0 and 5 stays 5.
 */
val Int.nonNegative: Int
    get() = this.coerceAtLeast(0)

/**
 * 由可变参数创建 ArrayList
 */
fun <T> arrayListOfItems(vararg objects: T): ArrayList<T> {
    val list = ArrayList<T>()
    // toMutableList already yields an ArrayList, which toMutableArrayList returns as is; its items
    // are then copied into the new list.
    list.addAll(objects.toMutableList().toMutableArrayList())
    return list
}

/**
 * 解析时区代码，UTC 按 GMT 处理，解析失败时返回默认时区
 */
fun String?.toTimeZone(): TimeZone {
    // Logs the raw code, including null, before parsing.
    Logger.log("TimeZone Code: $this")
    return runCatching {
        // A null code makes !! throw, which falls back to the default zone. "UTC+8" becomes
        // "GMT+8", matched case-insensitively. An unknown ID does not throw, because
        // TimeZone.getTimeZone returns GMT for it.
        TimeZone.getTimeZone(this!!.replace("UTC", "GMT", true))
    }.getOrElse { TimeZone.getDefault() }
}

/**
 * 读取应用 meta-data 中的整数值
 *
 * @param metaKey meta-data 的键
 * @return 对应的整数值，读取失败时返回null
 */
fun Context?.getMetaDataInt(metaKey: String): Int? {
    if (this == null) return null
    return runCatching {
        // metaData is null when the manifest declares none; the resulting exception, like a
        // missing package, gives null. A missing key in existing metaData gives 0, not null.
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        applicationInfo.metaData.getInt(metaKey)
    }.getOrNull()
}

/**
 * 获取uri对应的名称，取不到时退回到路径
 */
fun Context.getUriName(uri: Uri): String {
    // Tries the resolver's name first, then the segment after the first colon of the path, then
    // the whole path, then "". For example, "/document/primary:Download/a.pdf" gives
    // "Download/a.pdf".
    return UriFileResolver.fromUri(this, uri)?.getName()
        ?: uri.path?.split(":")?.getOrNull(1)
        ?: uri.path
        ?: ""
}

/**
 * 从给定的Intent中检索指定的可序列化扩展项。
 *
 * @param T 扩展项的类型，必须是Serializable的子类型。
 * @param key 扩展项的键。
 * @param clazz 扩展项的类类型。
 * @return 扩展项的值，如果不存在则返回null。
 */
fun <T : Serializable?> Intent?.getSerializableExtraCompat(
    key: String?,
    clazz: Class<T>
): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On API 33 and above the typed overload checks the class; below that, the cast to T is
        // unchecked, so a value of another type is not rejected here.
        this?.getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        this?.getSerializableExtra(key) as T?
    }
}

/**
 * 从 Intent 的 extras 中取出 `ArrayList<out Parcelable>` ，
 * 并根据指定的类（[clazz]）进行强转。
 *
 * @param T 期望的列表内元素的具体类型
 * @param name 由`putParcelableArrayListExtra`使用的键
 * @param clazz 用于扩展项类型的根类类型
 * @return 列表中的元素，如果丢失或读取失败则为空
 */
fun <T : Parcelable> Intent.getParcelableArrayListExtraCompat(
    name: String?,
    clazz: Class<T>
): ArrayList<T>? {
    // Any exception during unparcelling, on either branch, yields null.
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayListExtra(name, clazz)
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayListExtra<T>(name)
        }
    }.getOrNull()
}

/**
 * 从Bundle中取出 `ArrayList<out Parcelable>`，并根据指定的类（[clazz]）进行强转。
 *
 * @param T 期望的类型
 * @param name 标识列表的键
 * @param clazz 用于确定T的类类型
 * @return 标识的列表，如果缺失或读取失败则为空
 */
fun <T : Parcelable> Bundle.getParcelableArrayListCompat(
    name: String?,
    clazz: Class<T>
): ArrayList<T>? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayList(name, clazz)
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayList<T>(name)
        }
    }.getOrNull()
}

/**
 * 一个Serializable的全兼容提取器。在Android 13之前，它会回溯到[Bundle.getSerializable]
 * (那个方法在不同的API版本中有不同的方法签名)，以达到最大兼容性，在Android 33和更高版本上
 * 使用[Bundle.getSerializable]与指定的类类型。
 *
 * @param [T] Serializable对象的类型。
 * @param [key] 由[Bundle.putSerializable]使用的键
 * @param [clazz] 用于确定T的类类型
 * @return 标识的Serializable，如果缺失则为空
 */
fun <T : Serializable> Bundle?.getSerializableCompat(
    key: String?,
    clazz: Class<T>
): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Unlike the Parcelable variants, this one has no runCatching, so read errors propagate to
        // the caller.
        this?.getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        this?.getSerializable(key) as T?
    }
}

/**
 * 将Any对象转换为JSON字符串。
 *
 * @receiver 要转换的Any对象，可以为null
 * @return Any对象的JSON字符串表示，如果Any对象为null，则返回null
 */
fun Any?.toJsonString(): String? {
    // A null receiver stays null without calling JsonUtils.
    return this?.let { JsonUtils.toJson(it) }
}

/**
 * 一个Parcelable的全兼容提取器。在Android 13之前，它会回溯到[Bundle.getParcelable]
 * (那个方法在不同的API版本中有不同的方法签名)，以达到最大兼容性，在Android 33和更高版本上
 * 使用[Bundle.getParcelable]与指定的类类型。
 *
 * @param [T] Parcelable对象的类型。
 * @param [name] 由[Bundle.putParcelable]使用的键
 * @param [clazz] 用于确定T的类类型
 * @return 标识的Parcelable，如果缺失或读取失败则为空
 */
fun <T : Parcelable> Bundle.getParcelableCompat(
    name: String?,
    clazz: Class<T>
): T? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(name, clazz)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<T>(name)
        }
    }.getOrNull()
}

/**
 * 一个Parcelable的全兼容提取器。在Android 13之前，它会回溯到[Intent.getParcelableExtra]
 * (那个方法在不同的API版本中有不同的方法签名)，以达到最大兼容性，在Android 33和更高版本上
 * 使用[Intent.getParcelableExtra]与指定的类类型。
 *
 * 读取过程中抛出的异常会被捕获，此时返回null。
 *
 * @param [T] Parcelable对象的类型。
 * @param [name] 由[Intent.putExtra]使用的键
 * @param [clazz] 用于确定T的类类型
 * @return 标识的Parcelable，如果缺失或读取失败则为空
 */
fun <T : Parcelable> Intent.getParcelableExtraCompat(
    name: String?,
    clazz: Class<T>
): T? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(name, clazz)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<T>(name)
        }
    }.getOrNull()
}

/**
 * 构建包含跨度范围的字符串
 *
 * @param spans 包含要应用到字符串上的跨度的数组
 * @return 包含应用了指定跨度范围的样式化字符串，失败时返回空字符串
 */
fun String?.applySpans(vararg spans: SpanConfig): CharSequence {
    return runCatching {
        // A null receiver yields "", and any exception from SpanUtils also yields "", so a bad
        // SpanConfig returns empty text rather than throwing.
        this?.let { SpanUtils.buildSpannedFromList(it, spans.toList()) } ?: ""
    }.getOrDefault("")
}

fun LoadMaster?.dispatchLoadingState(loadingVO: LoadingVO) {
    // An interceptor that claims the status stops dispatch before any view change; it is consulted
    // even when the LoadMaster is null.
    val interceptor = loadingVO.loadingParams.loadingInterceptor
    if (interceptor?.shouldIntercept(loadingVO.status) == true) return
    // Only SUCCESS, ERROR and LOADING switch views; any other status leaves the current view in
    // place.
    when (loadingVO.status) {
        Status.SUCCESS -> this?.showContent()
        Status.ERROR -> this?.showError()
        Status.LOADING -> this?.showLoading()
        else -> Unit
    }
}

/**
 * 对字符串应用跨度范围
 */
fun String?.formatSpans(vararg spans: SpanConfig): CharSequence {
    return applySpans(*spans)
}

@Suppress("UNCHECKED_CAST")
fun <T> Resource<out T>?.nonLoadingResource(): Resource<T>? {
    return when {
        // Everything except LOADING passes through, and a null receiver returns null; the cast
        // only drops the out-projection.
        this?.status == Status.LOADING -> null
        else -> this as Resource<T>?
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Resource<out T>?.successResource(): Resource<T>? {
    return when {
        // Only SUCCESS passes; a null receiver has a null status and therefore returns null.
        this?.status != Status.SUCCESS -> null
        else -> this as Resource<T>?
    }
}

/**
 * 替换列表内容
 * @receiver ArrayList<T>?
 * @param list List<T>
 */
fun <T> ArrayList<T>?.replaceContents(list: List<T>?, forceClearSelf: Boolean = false): Boolean {
    // list != this compares contents, so a list with equal contents is skipped unless
    // forceClearSelf is set. Passing the receiver itself with forceClearSelf leaves it empty,
    // because clear() runs before addAll. The return value tells whether a replacement happened.
    if (this != null && list != null && (list != this || forceClearSelf)) {
        clear()
        addAll(list)
        return true
    }
    return false
}

fun String.replaceHost(hostToReplace: String): String {
    // The host is captured up to the first / or :, so a port stays in the remainder.
    val pattern = Pattern.compile("https?://([^/:]*)")
    val matcher = pattern.matcher(this)
    var replacedUrl = this
    if (matcher.find()) {
        val host = matcher.group(1)
        host?.let { h ->
            val split = this.split(h, limit = 2)
            if (split.isNotEmpty()) {
                val splitLink = StringBuilder()
                // Drops one slash when both sides supply one, so the joined URL has no double
                // slash.
                if (hostToReplace.endsWith('/') && split[1].startsWith('/')) {
                    splitLink.append(hostToReplace.removeSuffix("/"))
                } else {
                    splitLink.append(hostToReplace)
                }
                replacedUrl = splitLink.append(split[1]).toString()
            }
        }
    }
    // When no http or https host is found, the input is returned unchanged.
    return replacedUrl
}

/**
 * 将 List 转换为 ArrayList。
 *
 * @return 转换后的 ArrayList。
 */
fun <T> List<T>?.toMutableArrayList(): ArrayList<T> {
    return when (this) {
        is ArrayList<T> -> this
        null -> ArrayList()
        else -> ArrayList(this)
    }
}

/**
 * 将换行符替换为<br>后，以 [Html.FROM_HTML_MODE_COMPACT] 解析为HTML
 */
fun String?.toHtmlWithLineBreaks(): Spanned? {
    return when {
        this.isNullOrEmpty() -> null
        else -> {
            // \r\n is listed first, so a CRLF pair becomes a single <br>; for example, "a\r\nb"
            // gives "a<br>b".
            val textWithBr = this.replace(Regex("\\r\\n|\\n|\\r"), "<br>")
            // FROM_HTML_MODE_COMPACT needs API 24; null or empty input has already returned null
            // before parsing.
            Html.fromHtml(textWithBr, Html.FROM_HTML_MODE_COMPACT)
        }
    }
}

/**
 * 格式化字符串。
 *
 * @param language 语言代码，如 "ZH_HANT"
 * @param args 可变数量的参数
 * @return 格式化后的字符串
 */
@Suppress("UNUSED")
fun formatString(language: String?, vararg args: Any): String {
    // Makes the same LanguageManager.formatString call as formatAsCharSequenceArgs, with language
    // in the first position.
    return LanguageManager.formatString(language, *args)
}

/**
 * 获取指定键的字符串，如果不存在则返回null
 * @param key 键
 * @return 如果存在，则返回对应的字符串，否则返回null
 */
fun lookupString(key: String?) = LanguageManager.getString(key)

/**
 * 格式化文本
 */
fun String?.formatAsCharSequenceArgs(vararg args: Any): CharSequence {
    // The receiver is passed as it is, not looked up as a key; null becomes "".
    return LanguageManager.formatString(this ?: "", *args)
}

/**
 * 通用的图片加载
 */
fun ImageView?.loadImage(glideBuilder: GlideUtils.ImageLoadBuilder) {
    if (this != null) {
        // The receiver is only checked for null; the image target is whatever glideBuilder already
        // holds.
        GlideUtils.executeLoad(glideBuilder)
    }
}

/**
 * 通用的图片加载
 */
fun ImageView?.loadImageWithOptions(
    context: Context?,
    url: String?,
    @DrawableRes placeholder: Int,
    @DrawableRes error: Int,
    scaleType: Int? = null,
    size: GlideUtils.ImageLoadBuilder.Size? = null
) {
    this?.let {
        // The builder targets the receiver; a null scaleType falls back to 111, and cross-fade is
        // always on.
        val builder = GlideUtils.ImageLoadBuilder(context, url, it)
            .setPlaceholderRes(placeholder)
            .setScaleType(scaleType ?: 111)
            .setCrossFadeEnabled(true)
            .setErrorRes(error)
            .setOverrideSize(size)
        GlideUtils.executeLoad(builder)
    }
}

/**
 * 获取ContentResolver的MIME類型
 */
fun Context.getMimeType(uri: Uri): String? {
    // Returns what the ContentResolver reports, which is null when the type is unknown.
    return contentResolver.getType(uri)
}
