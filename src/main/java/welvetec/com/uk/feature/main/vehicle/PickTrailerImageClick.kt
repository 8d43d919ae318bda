package welvetec.com.uk.feature.main.vehicle

import android.view.View

/**
 * The trailer photo click shares this code, so both results arrive identically.
 */
internal class PickTrailerImageClick(
    private val scope: VehicleViewCreatedScope
) : (View) -> Unit {

    override fun invoke(view: View) {
        scope.fragment.pickImageFromGallery(scope.fragment.RESULT_LOAD_TRAILER_IMG)
    }
}
