package com.lantavo.en.latam.ktx.ui.explore

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Spacing between the tags of a product row, which run side by side; the gap is the width of the
 * drawable given through setDrawable.
 */
class DividerDecoration(context: Context) : DividerItemDecoration(context, HORIZONTAL)
