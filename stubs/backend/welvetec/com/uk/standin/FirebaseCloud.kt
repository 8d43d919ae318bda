// Stand-in for the push service's server side (it can't be had here): delivers a data push to this
// install's messaging service when the token is this install's token, as the real service would.
package welvetec.com.uk.standin

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.firebase.iid.FirebaseInstanceId
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

object FirebaseCloud {
    private const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

    // Main thread only. Robolectric idles the main looper inside buildService's lifecycle calls,
    // which would run a later push in the middle of an earlier one; the queue keeps them in order.
    private val queue = ArrayDeque<Pair<String, Map<String, String>>>()
    private var delivering = false

    /**
     * Queues the push on the main thread. There it is dropped unless [token] is this install's
     * token; otherwise every service of the app that handles MESSAGING_EVENT gets it as a start
     * intent with [data] as string extras. Usable as DriverBackEnd.pushSender.
     */
    fun deliver(token: String, data: Map<String, String>) {
        Handler(Looper.getMainLooper()).post {
            queue.addLast(token to data.toMap())
            if (delivering) return@post
            delivering = true
            try {
                while (queue.isNotEmpty()) queue.removeFirst().let { (t, d) -> run(t, d) }
            } finally {
                delivering = false
                queue.clear()
            }
        }
    }

    private fun run(token: String, data: Map<String, String>) {
        if (token != FirebaseInstanceId.getInstance().token) return
        val app = RuntimeEnvironment.getApplication()
        val query = Intent(MESSAGING_EVENT).setPackage(app.packageName)
        for (info in app.packageManager.queryIntentServices(query, 0)) {
            val serviceClass = app.classLoader.loadClass(info.serviceInfo.name).asSubclass(Service::class.java)
            val intent = Intent(query).setClassName(app, info.serviceInfo.name)
            data.forEach { (key, value) -> intent.putExtra(key, value) }
            Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).destroy()
        }
    }
}
