/*
 * Extension functions that derive a readable label and a qualified class name for a Fragment.
 */
package app.fragment

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import kotlin.math.min

/**
 * Returns the first non-null of: the tag, the root view's content description, or a content
 * description from the root's first children; otherwise null.
 */
fun Fragment.label(): String? {
    if (tag != null) {
        return tag
    } else if (view?.contentDescription != null) {
        return view?.contentDescription.toString()
    } else if (view is ViewGroup) {
        // min caps the scan, e.g. a root with 5 children checks indices 0 and 1, and a root with 1
        // child checks only index 0.
        for (i in 0 until min(CONTENT_DESCRIPTION_VIEWS_TO_TEST, (view as ViewGroup).childCount)) {
            val contentDescription: CharSequence? = (view as ViewGroup).getChildAt(i).contentDescription
            if (contentDescription != null) {
                return contentDescription.toString()
            }
        }
    }
    return null
}

/**
 * Gives e.g. a.b.MyFragment; if the class has no package, the prefix becomes the text null.
 */
fun Fragment.fullClassName() = "${javaClass.`package`?.name}.${javaClass.simpleName}"

/**
 * Adjust the max number of views we test for to contain a content description
 */
private const val CONTENT_DESCRIPTION_VIEWS_TO_TEST = 2
