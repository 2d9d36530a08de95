package app.scope

/**
 * Marks a value that names a scope or definition.
 */
interface KoinQualifier
