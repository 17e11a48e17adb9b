/*
 * Fetches /drive through get, casts the reply to a JsonObject, and reads its id and driveType
 * strings into a Driver.
 */
package net.mamoe.protocol

import com.google.gson.JsonObject

import io.ktor.util.KtorExperimentalAPI

import net.mamoe.OneDriveWorker

@KtorExperimentalAPI
suspend fun OneDriveWorker.getDrive(): Driver {
    return (get("/drive") as JsonObject).run {
        Driver(get("id").asString, get("driveType").asString)
    }
}
