/*
 * Lets a host show an upgrade dialog from nullable upgrade data and a listener.
 */
package com.lantavo.en.latam.widget

import android.view.View
import com.lantavo.en.latam.net.entity.UpgradeEntity

interface UpgradeDialogCallback {
    fun showUpgradeDialog(data: UpgradeEntity.DataBean?, callback: View.OnLongClickListener?)
}
