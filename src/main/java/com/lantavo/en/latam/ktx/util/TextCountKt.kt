package com.lantavo.en.latam.ktx.util

/**
 * The "used/max" character counter under a text box, e.g. "12/500".
 */
fun formatAvailableMax(count: Int, max: Int): String = "$count/$max"
