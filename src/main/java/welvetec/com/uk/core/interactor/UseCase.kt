package welvetec.com.uk.core.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.model.remote.rest.Failure

/**
 * One unit of work: run executes off the main thread and onResult receives its result on the main
 * thread, where LiveData values may be set.
 */
abstract class UseCase<out Type, in Params> where Type : Any {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(params: Params, onResult: (Either<Failure, Type>) -> Unit = {}) {
        GlobalScope.launch(Dispatchers.Main) {
            onResult(withContext(Dispatchers.IO) { run(params) })
        }
    }

    /**
     * Stands for "no parameters" or "no payload".
     */
    class None
}
