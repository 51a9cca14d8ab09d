package seeking

fun interface TimestampConverter {
    fun timeUsToTargetTime(l: Long): Long
}
