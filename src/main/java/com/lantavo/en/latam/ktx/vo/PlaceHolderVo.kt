package com.lantavo.en.latam.ktx.vo

/**
 * A loading placeholder row, shown while the explore listings load.
 */
class PlaceHolderVo
