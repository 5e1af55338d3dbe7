// Stand-in for the public wallpaper API (search, wallpaper by id, settings, images), for runs and tests only.
// It answers from stubs/standin/api/wallpapers.json (or the file that the system property wallhaven.api.data names).
package standin.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class WallpaperApiServer(port: Int = 0) {
    private class W(val v: List<String>) {
        val id = v[0]; val category = v[1]; val purity = v[2]; val resolution = v[3]; val date = v[7]; val user = v[8]
        val x = resolution.substringBefore('x').toInt(); val y = resolution.substringAfter('x').toInt()
        val colors = v[9].split(" "); val tags = v[10].split(",")
    }

    private val gson = Gson()
    private val file = File(System.getProperty("wallhaven.api.data", "stubs/standin/api/wallpapers.json"))
        .readText().let { gson.fromJson(it, JsonObject::class.java) }
    val apiKey: String = file["apikey"].asString
    private val all = file["wallpapers"].asJsonArray.map { r -> W(r.asJsonArray.map { it.asString }) }
    private val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val newest = LocalDateTime.parse(all.maxOf { it.date }, fmt)
    private val log = Collections.synchronizedList(mutableListOf<String>())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val host get() = "http://localhost:${server.address.port}/"
    val baseUrl: String get() = host + "api/v1/"

    fun start(): WallpaperApiServer = apply {
        server.createContext("/") { try { handle(it) } finally { it.close() } }
        server.start()
    }

    fun stop() = server.stop(0)

    fun requests(): List<String> = synchronized(log) { log.toList() }

    private fun handle(ex: HttpExchange) {
        log += ex.requestURI.toString()
        val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate { p ->
            p.split("=", limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it.getOrElse(1) { "" } }
        }
        val key = q["apikey"] == apiKey
        val p = ex.requestURI.path.removePrefix("/")
        val w = all.find { it.id == p.substringAfterLast('/').substringBefore('.') }
        when {
            p == "api/v1/search" -> json(ex, 200, search(q, key))
            // Any wallpaper is returned whatever its purity and whether or not a key is given,
            // whereas the public API refuses NSFW wallpapers without a valid key.
            p.startsWith("api/v1/w/") && w != null -> json(ex, 200, mapOf("data" to item(w, true)))
            // A valid key always gets these fixed settings here rather than the account's own
            // settings.
            p == "api/v1/settings" && key -> json(ex, 200, mapOf("data" to mapOf("thumb_size" to "orig", "per_page" to "24")))
            p == "api/v1/settings" -> json(ex, 401, mapOf("error" to "Unauthorized"))
            // Thumbnails and full images are generated solid PNGs of fixed size, 40×30 and 160×90,
            // in the wallpaper's first colour, not real images at the listed resolution.
            p.startsWith("thumbs/") && w != null -> send(ex, 200, "image/png", png(40, 30, w.colors[0]))
            p.startsWith("full/") && w != null -> send(ex, 200, "image/png", png(160, 90, w.colors[0]))
            p.startsWith("avatar/") -> send(ex, 200, "image/png", png(32, 32, "#808080"))
            else -> json(ex, 404, mapOf("error" to "Not Found"))
        }
    }

    private fun search(q: Map<String, String>, key: Boolean): Map<String, Any> {
        // Only plain words and '+'-joined exact tags are matched; other query syntax of the public
        // API, such as -tag or @user, and its colors, atleast and seed parameters are ignored.
        val terms = q["q"].orEmpty().lowercase().split("+")
        val words = terms[0].split(" ").filter { it.isNotBlank() }
        val required = terms.drop(1).map { it.trim() }.filter { it.isNotEmpty() }
        fun flags(name: String, default: String, vararg values: String) =
            values.filterIndexed { i, _ -> (q[name] ?: default).getOrNull(i) == '1' }
        val categories = flags("categories", "111", "general", "anime", "people")
        val purities = flags("purity", "100", "sfw", "sketchy", "nsfw").filter { it != "nsfw" || key }
        fun list(name: String) = q[name].orEmpty().split(",").filter { it.isNotBlank() }
        val ratios = list("ratios").map { it.substringBefore('x').toDouble() / it.substringAfter('x').toDouble() }
        val resolutions = list("resolutions")
        val sorting = q["sorting"] ?: "date_added"
        val range = q["topRange"].orEmpty().takeIf { sorting == "toplist" && it.length > 1 }
        // The toplist range counts back from the newest stored upload date, not from the current
        // time.
        val since = range?.let {
            val n = it.dropLast(1).toLong()
            when (it.last()) { 'd' -> newest.minusDays(n); 'w' -> newest.minusWeeks(n); 'M' -> newest.minusMonths(n); else -> newest.minusYears(n) }.format(fmt)
        }
        val found = all.filter { w ->
            w.category in categories && w.purity in purities && (since == null || w.date >= since) &&
                words.all { s -> w.tags.any { s in it.lowercase() } } && required.all { s -> w.tags.any { s == it.lowercase() } } &&
                (ratios.isEmpty() || ratios.any { Math.abs(it - w.x.toDouble() / w.y) < 0.01 }) &&
                (resolutions.isEmpty() || w.resolution in resolutions)
        }.let { l ->
            when (sorting) { "toplist" -> l.sortedByDescending { it.v[5].toInt() }; "random" -> l.shuffled(); else -> l.sortedByDescending { it.date } }
        }
        val page = q["page"]?.toIntOrNull() ?: 1
        return mapOf(
            "data" to found.drop((page - 1) * 24).take(24).map { item(it, false) },
            "meta" to mapOf("current_page" to page, "last_page" to maxOf(1, (found.size + 23) / 24), "per_page" to 24, "total" to found.size)
        )
    }

    private fun item(w: W, full: Boolean): Map<String, Any> = mutableMapOf<String, Any>(
        "id" to w.id, "views" to w.v[6].toInt(), "favorites" to w.v[5].toInt(), "purity" to w.purity, "category" to w.category,
        "dimension_x" to w.x, "dimension_y" to w.y, "resolution" to w.resolution,
        "ratio" to "%.2f".format(Locale.ROOT, w.x.toDouble() / w.y), "file_size" to w.v[4].toLong(), "file_type" to "image/png",
        "created_at" to w.date, "colors" to w.colors, "path" to "${host}full/${w.id}.png",
        "thumbs" to mapOf("original" to "${host}thumbs/${w.id}.png")
    ).apply {
        if (full) {
            put("uploader", mapOf("username" to w.user, "avatar" to listOf(200, 128, 32).associate { "${it}px" to "${host}avatar/$it/${w.user}.png" }))
            put("tags", w.tags.map { mapOf("name" to it) })
        }
    }

    private fun json(ex: HttpExchange, code: Int, body: Any) = send(ex, code, "application/json", gson.toJson(body).toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.write(body)
    }

    // A solid-colour RGB PNG: one IHDR, one deflated IDAT (filter byte 0 per row), IEND
    private fun png(w: Int, h: Int, color: String): ByteArray {
        val c = color.removePrefix("#").toInt(16)
        val row = byteArrayOf(0) + ByteArray(w * 3) { (c shr (16 - it % 3 * 8)).toByte() }
        val pixels = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { d -> repeat(h) { d.write(row) } } }
        val out = ByteArrayOutputStream().apply { write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        fun chunk(type: String, d: ByteArray) {
            val b = ByteBuffer.allocate(d.size + 12).putInt(d.size).put(type.toByteArray()).put(d)
            out.write(b.putInt(CRC32().apply { update(b.array(), 4, d.size + 4) }.value.toInt()).array())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}

fun main(args: Array<String>) {
    val server = WallpaperApiServer(args.firstOrNull()?.toInt() ?: 8089).start()
    println("Wallpaper API stand-in at ${server.baseUrl} (API key ${server.apiKey})")
    println("Point the app at it with the system property wallhaven.api.url=${server.baseUrl}")
}
