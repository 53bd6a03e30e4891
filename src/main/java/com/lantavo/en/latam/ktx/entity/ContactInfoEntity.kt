package com.lantavo.en.latam.ktx.entity

/**
 * What the contact page shows. When directToGetInTouch is true the feedback form opens instead.
 */
data class ContactInfoEntity(
    var directToGetInTouch: Boolean? = null,
    var moduleList: List<ModuleInfo>? = null,
)
