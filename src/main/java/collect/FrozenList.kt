package collect

/** A list that cannot be changed once built. */
class FrozenList(items: List<Any?>) : List<Any?> by items {
    class Builder {
        private val items = ArrayList<Any?>()
        fun add(item: Any?) = apply { items.add(item) }
        fun build() = FrozenList(ArrayList(items))
    }
}
