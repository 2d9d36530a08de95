package ca.dalrerix.agnos.sdk.ola.types

/**
 * What the reader asks the user interface to show: the status to tell the cardholder about.
 */
class OlaUiRequest(val status: OlaError)
