/*
 * Two shortcuts that bind a callback to LiveData for the lifetime of the receiving lifecycle
 * owner, whether an activity or a fragment.
 */
package welvetec.com.uk.util.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import welvetec.com.uk.model.remote.rest.Failure

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) =
    liveData.observe(this, Observer(body))

fun LifecycleOwner.failure(liveData: LiveData<Failure>, body: (Failure) -> Unit) =
    liveData.observe(this, Observer(body))
