package com.lantavo.en.latam.ktx.entity

/** The payload of a "network busy" answer (errorCode 20006): how long to wait, in seconds. */
data class NetworkBusyEntity(var windowSeconds: Int? = null)
