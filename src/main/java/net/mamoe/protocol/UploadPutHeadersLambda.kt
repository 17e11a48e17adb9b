/*
 * Sets the headers for one block of a chunked upload and logs the byte range being sent. The
 * offset is a shared mutable Ref, so each invocation reads the value current at that moment, and
 * the caller must advance it before building the next block's request.
 */
package net.mamoe.protocol

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import kotlin.jvm.internal.Ref
import net.mamoe.AccessToken
import net.mamoe.OneDriveWorker

// Headers for one block of a chunked upload; the Content-Range covers offset..end of the total size.
internal class UploadPutHeadersLambda(
    private val requestBuilder: HttpRequestBuilder,
    private val worker: OneDriveWorker,
    private val accessToken: AccessToken,
    private val end: Long,
    private val read: Int,
    private val buffer: ByteArray,
    private val owner: ChunkedUpload,
    private val offset: Ref.LongRef,
    private val lastResp: Ref.ObjectRef<*>,
    private val uploadUrl: String,
    private val blockSize: Int,
) : (HeadersBuilder) -> Unit {

    override fun invoke(it: HeadersBuilder) {
        requestBuilder.accept(ContentType.Application.Json)
        requestBuilder.header(HttpHeaders.Authorization, "${accessToken.type} ${accessToken.token}")
        // With offset 0, end 327679 and a size of 1000000, this gives "bytes 0-327679/1000000";
        // both ends of the range are inclusive.
        requestBuilder.header(HttpHeaders.ContentRange, "bytes ${offset.element}-${end}/${owner.size}")
        // The log repeats the range without the "bytes" prefix.
        worker.log("Uploading Big File ${offset.element}-${end}/${owner.size}")
    }
}
