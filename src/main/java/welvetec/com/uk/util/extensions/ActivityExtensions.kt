package welvetec.com.uk.util.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

fun <T : Activity> Context.openActivity(cls: Class<T>, extras: Bundle.() -> Unit = {}) {
    startActivity(Intent(this, cls).putExtras(Bundle().apply(extras)))
}

/**
 * Opens the screen as the only one in a new task, so Back can't return to the screens before it.
 */
fun <T : Activity> Context.openActivityWithClearStack(cls: Class<T>) {
    startActivity(Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
