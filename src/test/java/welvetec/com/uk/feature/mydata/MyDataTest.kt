/*
 * Tests the my-data form in the main activity: loading the profile into the fields, editing and
 * saving with a new birth date and avatar, the confirmation asked of verified drivers, field
 * validation and the lock during a trip. myDataScreen() opens drawer entry 3 and waits for the
 * form to fill. pickAvatar() fakes a gallery pick through the Robolectric content resolver and an
 * activity result. cachedFirstName() reads the profile the app keeps in its Room database.
 */
package welvetec.com.uk.feature.mydata

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_my_data.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.room.Room
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.model.local.room.AppDatabase
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.standin.Trip
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import javax.imageio.ImageIO

class MyDataTest : AppTest() {

    private val phone = "+380501112233"

    private fun myDataScreen(): MainActivity {
        val main = openMainScreen(phone)
        main.chooseMenuEntry(3)
        // The name field fills only once the profile has loaded.
        AppHost.settle { main.etName?.text?.isNotEmpty() == true }
        return main
    }

    private fun pickAvatar(main: MainActivity) {
        val uri = Uri.parse("content://gallery/photos/1")
        val photo = ByteArrayOutputStream()
            .also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // Supplies those bytes each time the app opens the URI.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(photo) }
        // The cursor answers a size query on the URI with the byte count, so a size lookup finds a
        // value.
        shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.SIZE))
            setResults(arrayOf(arrayOf<Any>(photo.size.toLong())))
        })
        main.profilePhoto.performClick()
        // The tap has to start an ACTION_PICK for a result, and receiveResult then hands back the
        // URI as the picked photo.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        AppHost.settle { main.profilePhoto.drawable is BitmapDrawable }
    }

    private fun cachedFirstName(): String? {
        // Opens the app's database file by its name. The query runs on a separate thread that is
        // joined at once, because Room refuses queries on the main thread by default.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "database").build()
        var name: String? = null
        Thread { name = db.getMyDataDao().getProfile()?.data?.firstName }.apply { start(); join() }
        db.close()
        return name
    }

    @Test
    fun myDataAreShownEditedAndSaved() {
        val main = myDataScreen()
        assertEquals("Koval", main.etSurname.text.toString())
        assertEquals("Petrovych", main.etMiddleName.text.toString())
        assertEquals("14.03.1985", main.etDate.text.toString())
        assertEquals("ivan.koval@mail.example", main.etEMail.text.toString())
        assertEquals("BXA123456", main.etLicenseNumber.text.toString())
        assertEquals("+38 050 111 22 33", main.tvPhoneNumber.text.toString())

        main.etName.setText("Ivanko")
        main.etSurname.setText("Koval-Bondar")
        main.dateClickArea.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months count from zero, so 4 is May and the field has to read 20.05.1986.
        picker.updateDate(1986, 4, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle { main.etDate.text.toString() == "20.05.1986" }
        pickAvatar(main)
        main.btSaveChanges.performClick()

        // The toast marks that the save finished. After it, the back end, the form, the drawer
        // header (surname before first name) and the Room cache are all expected to hold the new
        // values.
        AppHost.settle { ShadowToast.showedToast("Changes saved") }
        val driver = backEnd.driver(phone)!!
        assertEquals("Ivanko", driver.firstName)
        assertEquals("Koval-Bondar", driver.lastName)
        assertEquals("20.05.1986", driver.birthDate)
        assertNotNull(driver.avatar)
        assertEquals("Ivanko", main.etName.text.toString())
        AppHost.settle { main.navigationHeader.findViewById<TextView>(R.id.tvUserName).text == "Koval-Bondar Ivanko" }
        assertEquals("Ivanko", cachedFirstName())
    }

    @Test
    fun aVerifiedDriverIsAskedBeforeSaving() {
        backEnd.verifyDriver(phone)
        val main = myDataScreen()
        main.etEMail.setText("koval@mail.example")
        main.btSaveChanges.performClick()
        // A verified driver's edit asks for confirmation first, and after saving the header's
        // verification badge is expected to disappear.
        val dialog = main.dialog()
        assertEquals("Changes need verification", dialog.titleText)
        dialog.ok()
        AppHost.settle { backEnd.driver(phone)!!.email == "koval@mail.example" }
        AppHost.settle { !main.navigationHeader.findViewById<TextView>(R.id.tvVerification).isShown }
    }

    @Test
    fun wrongValuesAreRejected() {
        val main = myDataScreen()
        main.etName.setText("Ivan1")
        main.etSurname.setText("Koval!")
        main.etLicenseNumber.setText("bx-12")
        main.etEMail.setText("ivan@")
        // All four fields are invalid at once, and a single tap is expected to show every error
        // together.
        main.btSaveChanges.performClick()
        assertEquals("Enter a valid value", main.tvName.error)
        assertEquals("Enter a valid value", main.tvSurname.error)
        assertEquals("Enter a valid value", main.tvLicenseNumber.error)
        assertEquals("Enter a valid email address", main.tvEMail.error)
        // After the pause the stored first name is unchanged, which shows that no save reached the
        // back end.
        pause()
        assertEquals("Ivan", backEnd.driver(phone)!!.firstName)
    }

    @Test
    fun theFormIsLockedDuringATrip() {
        // With a trip under way, the form shows the in-trip notice and disables the name, date,
        // photo and save controls.
        backEnd.driver(phone)!!.trip = Trip(1, LocalDateTime.now(), "onWayToLoading", 20000, "AA1234BB", null, null)
        val main = myDataScreen()
        assertTrue(main.inRaceTv.isShown)
        assertFalse(main.etName.isEnabled)
        assertFalse(main.dateClickArea.isEnabled)
        assertFalse(main.profilePhoto.isEnabled)
        assertFalse(main.btSaveChanges.isEnabled)
    }
}
