package welvetec.com.uk.feature.main

import okhttp3.OkHttpClient
import welvetec.com.uk.standin.AppHost
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The app's requests as its HTTP log shows them ("--> GET url", "<-- 200 OK url ..."). A test waits
 * with [finish] until none is under way: an answer that came after the test would reach the next
 * test's app.
 */
class Requests {
    val sent = CopyOnWriteArrayList<String>()
    private var answered = 0
    private val logger = Logger.getLogger(OkHttpClient::class.java.name)
    private val handler = object : Handler() {
        override fun publish(record: LogRecord) = synchronized(this@Requests) {
            if (record.message.startsWith("--> ")) sent += record.message
            if (record.message.startsWith("<-- ")) answered++
        }
        override fun flush() {}
        override fun close() {}
    }

    init {
        logger.addHandler(handler)
    }

    fun finish() {
        var quiet = 0
        AppHost.settle { quiet = if (synchronized(this) { sent.size == answered }) quiet + 1 else 0; quiet > 3 }
        logger.removeHandler(handler)
    }
}
