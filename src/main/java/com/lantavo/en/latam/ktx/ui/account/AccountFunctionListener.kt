/*
 * Click callbacks invoked by account list rows; both default to doing nothing.
 */
package com.lantavo.en.latam.ktx.ui.account

import app.vo.AccountFunctionVo

interface AccountFunctionListener {
    fun onHeaderClick() {}
    fun onFunctionClick(accountFunctionVO: AccountFunctionVo) {}
}
