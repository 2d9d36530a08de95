package ca.dalrerix.agnos.sdk

/**
 * Receives the reader's events; Agnos hands it to its ReaderController.
 */
interface DevListener
