/*
 * Holds the API base and the token that every request needs; get appends a path to the base, sends
 * the token as the Authorization header and parses the reply text as JSON.
 */
package net.mamoe

import com.google.gson.JsonParser
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

data class AccessToken(val type: String, val token: String)

// The client keeps error answers, so their JSON reaches the caller.
class OneDriveWorker(val api: String, val accessToken: AccessToken) {
    val client = HttpClient { expectSuccess = false }

    suspend fun get(path: String) = JsonParser.parseString(client.get<String>(api + path) {
        header(HttpHeaders.Authorization, "${accessToken.type} ${accessToken.token}")
    })

    fun log(message: String) = println(message)
}
