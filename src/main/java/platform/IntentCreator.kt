package platform

/**
 * Handed to WebViewViewModel; the WebView clients build their intents themselves.
 */
class IntentCreator
