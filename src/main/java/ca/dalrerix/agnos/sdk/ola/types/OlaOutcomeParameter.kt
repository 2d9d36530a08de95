package ca.dalrerix.agnos.sdk.ola.types

/**
 * The outcome of the last contactless step.
 */
class OlaOutcomeParameter(val outcome: OlaError)
