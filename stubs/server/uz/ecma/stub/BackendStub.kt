// Stands in for the app's backend server: serves the catalog from a data file and records posted push tokens.
package uz.ecma.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

class BackendStub(val dataFile: File) {
    val tokens: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var server: HttpServer
    val url get() = "http://127.0.0.1:${server.address.port}/"

    fun start(port: Int = 0): BackendStub {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { ex ->
            val data = Gson().fromJson(dataFile.readText(), JsonObject::class.java)
            val body: JsonElement? = when (ex.requestMethod + " " + ex.requestURI.path) {
                "GET /version" -> JsonObject().apply { add("version", data["version"]) }
                "GET /operators" -> data["operators"]
                "GET /menu" -> data["menu"]
                "GET /catalog" -> data.apply { remove("version") }
                "POST /token" -> Gson().fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)
                    .also { tokens.add(it["token"].asString) }
                else -> null
            }
            val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    val stub = BackendStub(File(args.getOrElse(1) { "stubs/catalog.json" })).start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Backend stub serving ${stub.dataFile} at ${stub.url}")
}
