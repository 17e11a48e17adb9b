/*
 * Command-line entry: builds a worker from the ONEDRIVE_API and ONEDRIVE_TOKEN variables, then
 * prints the drive info, or an upload result when the first argument is anything else.
 */
package net.mamoe

import java.io.File
import kotlinx.coroutines.runBlocking
import net.mamoe.protocol.ConflictBehavior
import net.mamoe.protocol.getDrive
import net.mamoe.protocol.upload

fun main(args: Array<String>) = runBlocking {
    val worker = OneDriveWorker(System.getenv("ONEDRIVE_API"), AccessToken("Bearer", System.getenv("ONEDRIVE_TOKEN")))
    println(if (args[0] == "drive") worker.getDrive()
        else worker.upload(File(args[1]), args[2], ConflictBehavior.valueOf(args[3].toUpperCase())))
}
