package app.sqlite

/**
 * Receives a database's open events.
 */
interface OpenCallback
