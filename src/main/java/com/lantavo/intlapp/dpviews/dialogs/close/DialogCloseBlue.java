package com.lantavo.intlapp.dpviews.dialogs.close;

import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;

/**
 * The close dialog in its blue style (used for "service unavailable").
 */
public class DialogCloseBlue extends DialogCommon {
}
