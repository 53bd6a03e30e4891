package com.lantavo.en.latam.ktx.util

import androidx.fragment.app.Fragment
import app.state.LoadingVO

/**
 * Shows the error of a failed load on the fragment (as a toast), when the load allows it.
 */
fun showFragmentError(loadingVO: LoadingVO, fragment: Fragment) {
    loadingVO.showErrorToast(fragment)
}
