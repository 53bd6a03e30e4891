package com.lantavo.en.latam.ktx.entity

/** Opening hours as the details endpoints send them. */
class BusinessTimeEntity
