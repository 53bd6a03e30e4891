package com.lantavo.en.latam.ktx.req

/**
 * 会员-入参
 */
class MembershipReq(
    var id: String?
) {

}
