/*
 * Declares another final class whose body holds no members.
 */
package com.lantavo.intlapp.utils.image;

public final class TargetImageLoader {
}
