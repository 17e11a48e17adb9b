/*
 * Holds a drive's id and type as immutable values, with equality based on both fields.
 */
package net.mamoe.protocol

data class Driver(val id: String, val type: String)
