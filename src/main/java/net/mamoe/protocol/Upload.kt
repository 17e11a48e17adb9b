/*
 * Uploads a file through an upload session: a POST creates the session with the chosen conflict
 * behavior, then the file goes up in PUT blocks whose headers are built from the shared offset,
 * end and owner refs. A failed block deletes the session and throws; otherwise the last block's
 * reply text is returned.
 */
package net.mamoe.protocol

import com.google.gson.JsonParser
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.delete
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import java.io.File
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import net.mamoe.OneDriveWorker

// Owner of one upload's blocks; size is the file's length, the total of each Content-Range.
internal class ChunkedUpload(val size: Long)

suspend fun OneDriveWorker.upload(file: File, path: String, conflictBehavior: ConflictBehavior): String {
    val session = client.post<String>("$api/drive/root:/$path:/createUploadSession") {
        headers(UploadDeleteHeadersLambda(this, accessToken))
        val item = "{\"item\":{\"@microsoft.graph.conflictBehavior\":\"${conflictBehavior.id}\"}}"
        body = TextContent(item, ContentType.Application.Json)
    }
    /**
     * A reply without uploadUrl, such as the empty object of a refused conflict, throws here.
     */
    val uploadUrl = JsonParser.parseString(session).asJsonObject.get("uploadUrl")?.asString
        ?: throw UploadSessionCreatedFailedException()
    val type = (UploadStringType::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    val owner = ChunkedUpload(file.length())
    val blockSize = 327680
    val buffer = ByteArray(blockSize)
    val offset = Ref.LongRef()
    val lastResp = Ref.ObjectRef<String>()
    file.inputStream().use { input ->
        while (offset.element < owner.size) {
            // Only the last block can be short: 700000 bytes go as 327680, 327680 and 44640.
            val read = input.readNBytes(buffer, 0, blockSize)
            // end is inclusive, so the first block spans 0 to 327679.
            val end = offset.element + read - 1
            val resp = client.put<HttpResponse>(uploadUrl) {
                headers(UploadPutHeadersLambda(
                    this, this@upload, accessToken, end, read, buffer, owner, offset, lastResp, uploadUrl, blockSize
                ))
                body = buffer.copyOf(read)
            }
            // The reply is read before the status check so that a failure's text reaches the
            // exception.
            lastResp.element = resp.call.receive(TypeInfo(String::class, type)) as String
            if (!resp.status.isSuccess()) {
                client.delete<Unit>(uploadUrl) { headers(UploadDeleteHeadersLambda(this, accessToken)) }
                throw UploadUnknownException(lastResp.element)
            }
            offset.element += read
        }
    }
    /**
     * An empty file skips the loop and leaves the reply null, so this throws.
     */
    return lastResp.element ?: throw UploadNoResponse()
}
