package com.lantavo.en.latam.ktx.entity

/** The payload of a membership delink. */
class MembershipDelinkEntity
