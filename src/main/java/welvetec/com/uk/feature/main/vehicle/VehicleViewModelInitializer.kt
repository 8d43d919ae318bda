/*
 * Supplies VehicleViewModel for a lifecycle owner through Koin's getViewModel, passing the
 * optional qualifier and parameters through unchanged, so repeated calls for one owner return the
 * same instance.
 */
package welvetec.com.uk.feature.main.vehicle

import androidx.lifecycle.LifecycleOwner
import welvetec.com.uk.core.domain.viewmodel.VehicleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class VehicleViewModelInitializer(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> VehicleViewModel {

    override fun invoke(): VehicleViewModel =
        owner.getViewModel(VehicleViewModel::class, qualifier, parameters)
}
