/*
 * Empty class whose only content is the InternalPlatformTextApi annotation.
 */
package app.text

import androidx.compose.ui.text.android.InternalPlatformTextApi

@InternalPlatformTextApi
class TextApiMarker
