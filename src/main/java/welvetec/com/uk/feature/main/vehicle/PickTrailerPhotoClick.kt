/*
 * Starts the fragment's gallery pick tagged with the trailer image code, the same code the trailer
 * image click uses.
 */
package welvetec.com.uk.feature.main.vehicle

import android.view.View

internal class PickTrailerPhotoClick(
    private val scope: VehicleViewCreatedScope
) : (View) -> Unit {

    override fun invoke(view: View) {
        scope.fragment.pickImageFromGallery(scope.fragment.RESULT_LOAD_TRAILER_IMG)
    }
}
