/*
 * Lists the ways a name conflict can be handled, each constant carrying a lowercase string id.
 */
package net.mamoe.protocol

enum class ConflictBehavior(val id: String) {
    FAIL("fail"),
    RENAME("rename"),
    REPLACE("replace")
}
