/*
 * Preloads an image from a URI string with Glide, keeps a Base64 JPEG copy, shows it in an
 * optional ImageView, and checks picked images against a megabyte limit. startLoading stores the
 * caller's listener, shows a placeholder and starts the preload with glideListener. When the
 * drawable is ready, glideListener first fills imageBase64, then passes the drawable and stored
 * listener to loadUrl. With no view or context, nothing loads.
 */
package welvetec.com.uk.util

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.ByteArrayOutputStream

import welvetec.com.uk.R
import welvetec.com.uk.util.extensions.loadUrl

class GlideEncodeLoadingUtil(
    private val imageView: ImageView?
) {

    var imageLoadedListener: RequestListener<Drawable>? = null

    /**
     * Both callbacks return true, which tells Glide the event is handled, so the preload target
     * receives neither the failure nor the resource. On failure the placeholder stays and
     * imageBase64 keeps its previous value.
     */
    private val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean = true

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            encodeBitmapToBase64((resource as BitmapDrawable).bitmap)
            imageView?.loadUrl(
                resource,
                R.drawable.ic_insert_photo_placeholder,
                imageLoadedListener
            )
            return true
        }
    }

    /**
     * Null until the first successful load, and overwritten by each later one. Base64.DEFAULT
     * inserts line breaks into the string.
     */
    var imageBase64: String? = null

    fun startLoading(imageUri: String, imageLoadedListener: RequestListener<Drawable>? = null) {
        this.imageLoadedListener = imageLoadedListener
        imageView?.setImageResource(R.drawable.ic_insert_photo_placeholder)
        imageView?.context?.let { context ->
            Glide.with(context).load(imageUri).addListener(glideListener).preload()
        }
    }

    private fun encodeBitmapToBase64(bitmap: Bitmap) {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    fun imageHaveValidSize(uri: Uri): Boolean {
        return getImageSize(uri) <= Constants.MAXIMUM_PHOTO_SIZE_MB
    }

    fun getImageSize(uri: Uri): Float {

        imageView?.context?.contentResolver?.query(
            uri,
            null, null, null, null
        )?.run {
            val sizeIndex = getColumnIndex(OpenableColumns.SIZE)
            moveToFirst()
            val imageSizeInBytes = getLong(sizeIndex)
            close()
            // Takes the SIZE column of the first row and divides by 1,000,000. For example,
            // 2,500,000 bytes gives 2.5, which is within the limit of 10.
            return imageSizeInBytes / (1000 * 1000f)

        }
        // Reached when there is no view, context or cursor. A result of 0 then counts as a valid
        // size.
        return 0F
    }
}
