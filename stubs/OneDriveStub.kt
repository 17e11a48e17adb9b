// Stand-in for the OneDrive API, which can't be reached here: the drive is the folder DIR; any token is taken.
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

fun startStub(dir: File, port: Int): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val sessions = HashMap<String, Pair<File, ByteArrayOutputStream>>()
    server.createContext("/") {
        val path = it.requestURI.path
        val body = it.requestBody.readBytes()
        val create = Regex("/drive/root:/(.+):/createUploadSession").matchEntire(path)
        val session = sessions[path]
        val (code, answer) = when {
            path == "/drive" -> 200 to "{\"id\":\"${dir.name}\",\"driveType\":\"personal\"}"
            create != null -> {
                var target = File(dir, create.groupValues[1])
                val how = Regex("conflictBehavior\":\"(\\w+)").find(String(body))!!.groupValues[1]
                if (target.exists() && how == "fail") 409 to "{}" else {
                    // Rename here prefixes "1" to the name, whereas OneDrive adds a number such as
                    // " 1" before the extension.
                    while (target.exists() && how == "rename") target = File(target.parentFile, "1" + target.name)
                    val url = "/upload/${sessions.size}"
                    sessions[url] = target to ByteArrayOutputStream()
                    200 to "{\"uploadUrl\":\"http://127.0.0.1:${server.address.port}$url\"}"
                }
            }
            session != null -> {
                val (target, bytes) = session
                bytes.write(body)
                val (end, total) = it.requestHeaders.getFirst("Content-Range").split('-', '/').drop(1).map(String::toLong)
                // Intermediate blocks get an empty object here, unlike the OneDrive API, whose 202
                // reply lists nextExpectedRanges.
                if (end + 1 < total) 202 to "{}" else {
                    target.parentFile.mkdirs()
                    target.writeBytes(bytes.toByteArray())
                    201 to "{\"name\":\"${target.name}\",\"size\":$total}"
                }
            }
            else -> 404 to "{}"
        }
        it.sendResponseHeaders(code, 0)
        it.responseBody.write(answer.toByteArray())
        it.close()
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    startStub(File(args[0]), args[1].toInt())
}
