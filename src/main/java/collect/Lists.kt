/*
 * Hands out a fresh builder for a list that cannot change once built.
 */
package collect

object Lists {
    fun builder() = FrozenList.Builder()
}
