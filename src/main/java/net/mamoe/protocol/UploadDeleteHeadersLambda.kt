/*
 * Sets the Accept and Authorization headers for an upload's delete request, writing through the
 * captured request builder.
 */
package net.mamoe.protocol

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import net.mamoe.AccessToken

internal class UploadDeleteHeadersLambda(
    private val requestBuilder: HttpRequestBuilder,
    private val accessToken: AccessToken,
) : (HeadersBuilder) -> Unit {
    /**
     * The HeadersBuilder argument is ignored, and every header goes straight onto requestBuilder.
     */
    override fun invoke(it: HeadersBuilder) {
        requestBuilder.accept(ContentType.Application.Json)
        // The header is the token type, a space, then the token, so a type of Bearer gives "Bearer
        // <token>".
        requestBuilder.header(HttpHeaders.Authorization, "${accessToken.type} ${accessToken.token}")
    }
}
