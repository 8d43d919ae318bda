/*
 * Tests of the vehicle form on the main screen: loading the driver's truck and trailer, locking
 * the form during a trip, saving edits, photo limits, value checks, unlinking, and requests for a
 * truck or trailer that another driver holds. vehicleScreen opens menu entry 2 and waits for the
 * loaded registration number. Edits then go through the pickers (pickRow), the gallery (pickPhoto)
 * and the confirmation dialogs (dialogOk). Each test checks the result both on screen and in
 * backEnd.driver.
 */
package welvetec.com.uk.feature.vehicle

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_vehicle.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowToast
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.standin.Trip
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import javax.imageio.ImageIO

class VehicleTest : AppTest() {

    private val me = "+380501112233"      // AA1234BB with semi-trailer AB5678CD
    private val other = "+380671234567"   // BC4321KA, no trailer

    private fun vehicleScreen(phone: String): MainActivity {
        val main = openMainScreen(phone)
        main.chooseMenuEntry(2)
        // The registration field is filled only after the driver's vehicle has loaded. The safe
        // call covers the moment before the fragment's view exists.
        AppHost.settle { main.etGosNumber?.text?.isNotEmpty() == true }
        return main
    }

    /**
     * An 8×8 RGB image encoded as JPEG by ImageIO, small but decodable into a bitmap.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream()
        .also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    /** Taps [trigger] and answers the gallery with a photo of [size] bytes. */
    private fun pickPhoto(main: MainActivity, trigger: View, size: Long? = null) {
        // The URI includes the trigger's id, so two picks in one test register separate streams
        // and cursors. The cursor answers the OpenableColumns.SIZE query with the real byte count
        // unless a size is given. This lets a test claim 12 MB while serving a few bytes.
        // receiveResult then delivers the URI as if the gallery had returned it.
        val uri = Uri.parse("content://gallery/photos/${trigger.id}")
        val photo = jpeg()
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(photo) }
        shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.SIZE))
            setResults(arrayOf(arrayOf<Any>(size ?: photo.size.toLong())))
        })
        trigger.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun MainActivity.dialogOk(title: String) {
        val dialog = dialog()
        assertEquals(title, dialog.titleText)
        dialog.ok()
    }

    /**
     * With save the picker is a multi-select list, where the row's checkbox is ticked and the save
     * button is pressed. Otherwise tapping the row chooses it. The picker must be finishing before
     * its result is handed back to this activity.
     */
    private fun MainActivity.pickRow(row: Int, save: Boolean) {
        val picker = AppHost.next<Activity>(this)
        val list = picker.findViewById<RecyclerView>(if (save) R.id.multiselectRecycler else R.id.selectRecycler)
        AppHost.settle { list.findViewHolderForAdapterPosition(row) != null }
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        if (save) item.findViewById<View>(R.id.checkbox).performClick() else item.performClick()
        if (save) picker.findViewById<View>(R.id.btSaveChanges).performClick()
        assertTrue(picker.isFinishing)
        AppHost.returnResult(picker, this)
    }

    @Test
    fun theFormShowsMyTruckAndTrailer() {
        backEnd.driver(me)!!.vehicle.apply {
            // The back end carries photos as Base64 without line breaks. Both photos are set so
            // that the form shows the truck and trailer images.
            truckImage = Base64.encodeToString(jpeg(), Base64.NO_WRAP)
            trailerImage = Base64.encodeToString(jpeg(), Base64.NO_WRAP)
        }
        val main = vehicleScreen(me)
        assertEquals("AA1234BB", main.etGosNumber.text.toString())
        assertEquals("WDB9634031L123456", main.etVinCar.text.toString())
        assertEquals(listOf("13.6", "2.5", "4", "25", "90"),
            listOf(main.etLength, main.etWidth, main.etHeigth, main.etCarryingCapacity, main.etVolume).map { it.text.toString() })
        assertEquals("Grain truck", main.etCarType.text.toString())
        assertEquals("Top", main.etLoadingType.text.toString())
        assertEquals("Rear, Side", main.etUnloadingType.text.toString())
        assertEquals("Semi-trailer", main.findViewById<RadioButton>(main.trailerRadioGroup.checkedRadioButtonId).text)
        assertTrue(main.trailerContent.isShown)
        assertEquals("AB5678CD", main.etGosTrailer.text.toString())
        assertEquals("XLRTEH4300G123456", main.etVinTrailer.text.toString())
        // Photos decode after the text fields are filled, so the test waits for both to become
        // bitmaps.
        AppHost.settle { main.vehiclePhoto.drawable is BitmapDrawable && main.trailerPhoto.drawable is BitmapDrawable }
        assertTrue(main.trailerPhoto.isShown)
        assertFalse(main.inRaceTv.isShown)
        assertTrue(main.btSaveChanges.isEnabled)

        main.findViewById<RadioButton>(1).performClick() // "No trailer"
        assertFalse(main.trailerContent.isShown)
    }

    @Test
    fun aDriverOnATripSeesTheFormLocked() {
        // A trip in the onWayToLoading state for this truck is expected to lock every field, the
        // trailer choice and the save button.
        backEnd.driver(me)!!.trip = Trip(1, LocalDateTime.now(), "onWayToLoading", 20000, "AA1234BB", "AB5678CD", null)
        val main = vehicleScreen(me)
        assertTrue(main.inRaceTv.isShown)
        assertFalse(main.etGosNumber.isEnabled)
        assertFalse(main.carTypeClickArea.isEnabled)
        assertFalse(main.findViewById<RadioButton>(1).isEnabled)
        assertFalse(main.btSaveChanges.isEnabled)
    }

    @Test
    fun editedDataIsSavedAfterConfirming() {
        // The driver is verified first, so the test can show that saving edited data takes
        // verification away again.
        backEnd.verifyDriver(me)
        val main = vehicleScreen(me)
        main.carTypeClickArea.performClick()
        main.pickRow(0, save = false)
        assertEquals("Tilt", main.etCarType.text.toString())
        main.loadingTypeClickArea.performClick()
        main.pickRow(0, save = true)
        // The ticked row is added to the existing "Top", giving "Rear, Top". The back end stores
        // this as loading types 1 and 3.
        assertEquals("Rear, Top", main.etLoadingType.text.toString())
        pickPhoto(main, main.loadTrailerImage)
        pickPhoto(main, main.vehiclePhoto)
        AppHost.settle { main.vehiclePhoto.drawable is BitmapDrawable && main.trailerPhoto.drawable is BitmapDrawable }
        main.etVolume.setText("95")
        main.btSaveChanges.performClick()
        // Saving asks for confirmation, because changed data needs new verification. Only after OK
        // does the request go out and the "Changes saved" toast appear.
        main.dialogOk("Changes need verification")

        AppHost.settle { ShadowToast.showedToast("Changes saved") }
        val vehicle = backEnd.driver(me)!!.vehicle
        assertEquals(1, vehicle.truckType)
        assertEquals(listOf(1, 3), vehicle.loadingTypes)
        assertEquals("95", vehicle.volume)
        assertNotNull(vehicle.truckImage)
        assertNotNull(vehicle.trailerImage)
        assertFalse(backEnd.driver(me)!!.verified)
        assertEquals("Tilt", main.etCarType.text.toString())
        assertEquals("95", main.etVolume.text.toString())
    }

    @Test
    fun leavingTheScreenAtOnceIsSafe() {
        // Switches to entry 3 before the vehicle form has loaded, then waits for the next screen's
        // name field and pauses. The late vehicle response must not break the screen that replaced
        // the form.
        val main = openMainScreen(me)
        main.chooseMenuEntry(2)
        main.chooseMenuEntry(3)
        AppHost.settle { main.findViewById<TextView>(R.id.etName)?.text?.isNotEmpty() == true }
        pause()
    }

    @Test
    fun aPhotoOverTenMegabytesIsRefused() {
        val main = vehicleScreen(me)
        // The cursor reports 12,000,000 bytes while the stream is tiny, so the refusal can depend
        // only on the reported size.
        pickPhoto(main, main.vehiclePhoto, size = 12_000_000)
        assertEquals("Photo requirements", main.dialog().titleText)
        assertFalse(main.vehiclePhoto.drawable is BitmapDrawable)
    }

    @Test
    fun aFractionalCarryingCapacityIsRejected() {
        val main = vehicleScreen(me)
        // "25.5" marks the field with an error and disables the button. The click then has no
        // effect, and the stored capacity stays "25".
        main.etCarryingCapacity.setText("25.5")
        assertEquals("Enter a valid value", main.tvCarryingCapacity.error)
        assertFalse(main.btSaveChanges.isEnabled)
        main.btSaveChanges.performClick()
        pause()
        assertEquals("25", backEnd.driver(me)!!.vehicle.carryingCapacity)
    }

    @Test
    fun unlinkingTheVehicleEmptiesTheForm() {
        val main = vehicleScreen(me)
        // Unlinking needs confirmation. Afterwards the back end has no registration number, the
        // form is empty and the remove button is hidden.
        main.removeVehicle.performClick()
        main.dialogOk("Disconnect the vehicle?")
        AppHost.settle { main.etVinCar.text.isNullOrEmpty() }
        assertNull(backEnd.driver(me)!!.vehicle.regNumber)
        assertEquals("", main.etGosNumber.text.toString())
        assertEquals("", main.etCarType.text.toString())
        assertFalse(main.removeVehicle.isShown)
    }

    @Test
    fun anotherDriversTruckAndTrailerCanBeRequested() {
        val main = vehicleScreen(other)
        // The other driver types my truck's number. The request reaches the back end under that
        // driver's number without the leading plus sign.
        main.etGosNumber.setText("AA1234BB")
        main.btSaveChanges.performClick()
        main.dialogOk("Truck belongs to another driver")
        AppHost.settle { backEnd.driver(me)!!.truckRequestFrom == "380671234567" }
        AppHost.settle { ShadowToast.showedToast("Request sent") }

        // Back on the other driver's own truck, radio id 3 chooses a semi-trailer, and my
        // trailer's data is entered. Saving then requests the trailer, keeps the truck and stores
        // no trailer for the other driver.
        main.etGosNumber.setText("BC4321KA")
        main.findViewById<RadioButton>(3).performClick() // "Semi-trailer"
        assertTrue(main.trailerContent.isShown)
        main.etGosTrailer.setText("AB5678CD")
        main.etVinTrailer.setText("XLRTEH4300G123456")
        pause()
        main.btSaveChanges.performClick()
        main.dialogOk("Trailer belongs to another driver")
        AppHost.settle { backEnd.driver(me)!!.trailerRequestFrom == "380671234567" }
        assertEquals("BC4321KA", backEnd.driver(other)!!.vehicle.regNumber)
        assertNull(backEnd.driver(other)!!.vehicle.trailerRegNumber)
    }
}
