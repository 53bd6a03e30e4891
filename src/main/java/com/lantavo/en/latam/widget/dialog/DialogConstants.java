/*
 * Declares an empty final class with no fields or methods.
 */
package com.lantavo.en.latam.widget.dialog;

public final class DialogConstants {
}
