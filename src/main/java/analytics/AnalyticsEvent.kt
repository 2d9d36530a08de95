package analytics

/**
 * An analytics event: its name and the properties sent with it (null when it has none).
 */
open class AnalyticsEvent(
    val eventName: String,
    val properties: Map<String, Any>? = null
)
