/*
 * Supplies MyDataViewModel for a lifecycle owner through Koin's getViewModel, passing the optional
 * qualifier and parameters through unchanged, so repeated calls for one owner get the same
 * ViewModel instance.
 */
package welvetec.com.uk.feature.main.vehicle

import androidx.lifecycle.LifecycleOwner
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MyDataViewModelInitializer(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MyDataViewModel {

    override fun invoke(): MyDataViewModel =
        owner.getViewModel(MyDataViewModel::class, qualifier, parameters)
}
