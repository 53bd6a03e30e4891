package app.window

/**
 * 安全窗口控制接口
 */
interface SecureWindowHost {

    /**
     * 判断当前窗口是否设置了安全标志
     *
     * @return 返回窗口是否已设置安全标志
     */
    fun isWindowSecure(): Boolean

    /**
     * 静态工具类，提供默认实现
     */
    public object SecureWindowHelper {

        /**
         * 默认情况下，所有窗口都被视为非安全窗口
         */
        @JvmStatic
        fun isWindowSecureDefault(host: SecureWindowHost): Boolean = false
    }
}
