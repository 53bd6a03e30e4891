package com.lantavo.en.latam.ktx.req

/** The body of a request that sends no fields: "{}". */
class EmptyReq
