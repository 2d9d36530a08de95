package ca.dalrerix.agnos.sdk.ola.types

/**
 * The error indication of the last contactless step: the status it ended with.
 */
class OlaErrorIndicator(val error: OlaError)
