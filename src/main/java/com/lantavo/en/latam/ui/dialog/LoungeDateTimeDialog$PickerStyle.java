/*
 * Empty marker annotation retained only in source, dropped during compilation.
 */
package com.lantavo.en.latam.ui.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoungeDateTimeDialog$PickerStyle {
}
