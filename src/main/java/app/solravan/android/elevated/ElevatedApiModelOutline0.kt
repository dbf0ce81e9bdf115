/*
 * Declares an empty abstract base type with no members or behavior.
 */
package app.solravan.android.elevated

abstract class ElevatedApiModelOutline0
