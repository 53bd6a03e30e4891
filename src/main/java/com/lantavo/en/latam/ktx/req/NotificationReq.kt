/*
 * Builds the push-notification request, whose only field, positionType, is one of the companion's
 * integer screen codes; the factories return ready-made requests for three of those screens.
 */
package com.lantavo.en.latam.ktx.req

/**
 * 推送通知-入参
 */
data class NotificationReq(
    val positionType: Int
) {

    companion object {

        // 位置类型：1-首页，2-会员页，3-更新会员卡，4-航班列表，5-航班详情

        const val HOME = 1

        const val MEMBERSHIP = 2

        const val UPDATE_CARD = 3

        const val FLIGHT_LIST = 4

        /**
         * FLIGHT_LIST and FLIGHT_DETAILS have no factory, so callers pass these codes to the
         * constructor directly.
         */
        const val FLIGHT_DETAILS = 5

        fun homeNotification(): NotificationReq {
            return NotificationReq(HOME)
        }

        fun membershipNotification(): NotificationReq {
            return NotificationReq(MEMBERSHIP)
        }

        fun updateCardNotification(): NotificationReq {
            return NotificationReq(UPDATE_CARD)
        }

    }

}
