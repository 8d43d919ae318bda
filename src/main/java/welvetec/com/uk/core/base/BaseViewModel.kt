package welvetec.com.uk.core.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import welvetec.com.uk.model.remote.rest.Failure

/**
 * Every view model reports failures through one LiveData that its screen observes.
 */
abstract class BaseViewModel : ViewModel() {

    val failure: MutableLiveData<Failure> = MutableLiveData()

    protected fun handleFailure(failure: Failure) {
        this.failure.value = failure
    }
}
