/*
 * Builds one canonical key from a set of integer ids by sorting them ascending and joining them
 * with hyphens, so the same ids in any order give one string.
 */
package app.goods.api

object   GoodsIdFormatter {
    fun toKeyString(keys: List<Int>): String {
        return toSortedKeyString(keys.toIntArray())
    }

    /**
     * Sorts the given array in place, so the caller's array is reordered.
     */
    fun toSortedKeyString(keys: IntArray): String {
        var tmp: Int
        val lens = keys.size
        for (i in 0 until lens - 1) {
            for (j in i + 1 until lens) {
                if (keys[i] > keys[j]) {
                    tmp = keys[j]
                    keys[j] = keys[i]
                    keys[i] = tmp
                }
            }
        }
        val sb = StringBuilder()
        keys.forEach {
            sb.append(it).append("-")
        }
        // Removes the trailing hyphen, e.g. [7, 3, 5] gives "3-5-7"; an empty array leaves sb
        // empty, so nothing is deleted.
        return if (sb.isEmpty()) sb.toString() else sb.deleteCharAt(sb.lastIndex).toString()
    }
}
