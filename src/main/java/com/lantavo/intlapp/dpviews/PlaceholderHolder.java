/*
 * Declares an empty final class with no fields or methods.
 */
package com.lantavo.intlapp.dpviews;

public final class PlaceholderHolder {
}
