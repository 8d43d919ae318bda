package welvetec.com.uk.util.extensions

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import welvetec.com.uk.util.SafeClickListener

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * A view that is not available is disabled; its background and label show that state.
 */
fun View.setAvailable(available: Boolean) {
    isEnabled = available
}

fun View.setClickListener(action: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeClick = action))
}

fun EditText.clear() {
    setText("")
}

fun EditText.isTextNotEmpty(): Boolean = !text.isNullOrEmpty()

/**
 * The trimmed text, or null when the field is blank.
 */
fun EditText.getNullableText(): String? = text?.toString()?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Turns each given part of the text into a link that runs its listener.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    links.forEach { (part, listener) ->
        val start = text.indexOf(part)
        if (start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onClick(widget)
            }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun ImageView.loadUrl(model: Any?, @DrawableRes placeholder: Int, listener: RequestListener<Drawable>? = null) {
    Glide.with(context).load(model).placeholder(placeholder).listener(listener).into(this)
}
