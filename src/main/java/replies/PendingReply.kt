/*
 * Pairs a method result with a source whose read value answers it.
 */
package replies

import messaging.MethodResult

class PendingReply(val result: MethodResult, val source: Source) {
    fun interface Source {
        fun read(): Any?
    }
}
