/*
 * EditText whose autofill value can be overridden by text stored under the R.id.tag_account view
 * tag; setTag captures that text and getAutofillValue reports it in place of the typed contents.
 */
package com.lantavo.en.latam.widget

import logging.Logger
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import com.lantavo.en.latam.R
import com.lantavo.intlapp.dpviews.ClearEditText

class AccountEditText @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ClearEditText(context, attributeSet, defStyleAttr) {

    private var realAutofillText: CharSequence? = null

    override fun getAutofillValue(): AutofillValue? {
        // Null or empty stored text falls back to the base autofill value.
        return if (!TextUtils.isEmpty(realAutofillText)) {
            AutofillValue.forText(realAutofillText!!).also {
                Logger.d("forText:${it.textValue}")
            }
        } else {
            super.getAutofillValue()
        }
    }

    override fun setTag(key: Int, tag: Any?) {
        if (key == R.id.tag_account) {
            try {
                // A tag that is not a CharSequence throws here and is caught, keeping the previous
                // value; super still stores the tag.
                realAutofillText = tag as CharSequence?
                Logger.d("realAutoFillValue:${realAutofillText}")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        super.setTag(key, tag)
    }

}
