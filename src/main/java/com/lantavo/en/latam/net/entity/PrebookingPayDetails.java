/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PrebookingPayDetails implements Serializable {
}
