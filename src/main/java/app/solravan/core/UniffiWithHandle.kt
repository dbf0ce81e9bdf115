package app.solravan.core

/**
 * Marks the constructor that wraps a handle the library returned.
 */
object UniffiWithHandle
