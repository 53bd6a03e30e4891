package ext

/**
 * 新建一个空的 ArrayList
 */
fun <T> newArrayList(): ArrayList<T> = ArrayList()

/**
 * 由可变参数创建 ArrayList
 */
fun <T> toArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)

/**
 * null 列表按空列表处理
 */
fun <T> List<T>?.safeList(): List<T> = this ?: emptyList()
