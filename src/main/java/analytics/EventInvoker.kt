/*
 * Carries one integer kind passed along with each sent event.
 */
package analytics

class EventInvoker(val kind: Int)
