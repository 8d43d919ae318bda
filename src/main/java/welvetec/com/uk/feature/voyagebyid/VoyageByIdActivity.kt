/*
 * Shows the start point, end point, cargo type and contract of an order passed in the launching
 * intent, and opens one of two follow-up screens with that same order. onCreate must read the
 * order before initToolbar runs, because the toolbar title uses its number. Both follow-up screens
 * are started with request code 0, and an OK result from either one closes this screen with OK as
 * well.
 */
package welvetec.com.uk.feature.voyagebyid

import android.content.Intent
import android.os.Bundle
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.activity_voyage_by_id.*

class VoyageByIdActivity : BaseActivity() {

    override fun obtainLayoutResId(): Int {
        return R.layout.activity_voyage_by_id
    }

    private lateinit var orderData: GetOrderByNumberResponseModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The order arrives as a Serializable under "extras"; the cast throws if that extra is
        // missing or has another type.
        orderData = intent.getSerializableExtra("extras") as GetOrderByNumberResponseModel

        initToolbar()

        // With no terminal name, the address becomes the main line and the raw coordinates go
        // underneath; otherwise the name leads and the address becomes the subtitle.
        if (orderData.startPoint?.terminalName == null) {
            tvAdressFrom.text = orderData.startPoint!!.address
            tvAdressFromLittle.text = "${orderData.startPoint!!.latitude}, ${orderData.startPoint!!.longitude}"
        } else {
            tvAdressFrom.text = orderData.startPoint!!.terminalName
            tvAdressFromLittle.text = orderData.startPoint!!.address
        }
        if (orderData.endPoint?.terminalName == null) {
            // Unlike the start point, a missing terminal name here hides the main line instead of
            // putting the address in it.
            tvAdressTo.gone()
            tvAdressToLittle.text = orderData.endPoint!!.address
        } else {
            tvAdressTo.text = orderData.endPoint!!.terminalName
            tvAdressToLittle.text = orderData.endPoint!!.address
        }
        tvType.text = orderData.cargoType
        tvNumber.text = orderData.contract

        // Both buttons forward the order under the same "extras" key, so the next screen can read
        // it the way this one does.
        btNotPlunged.setClickListener {
            val intent = Intent(this, VoyageByIdInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("extras", orderData)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }

        btPlugned.setClickListener {
            val intent = Intent(this, VoyageUnloadActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("extras", orderData)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }

    }

    override fun initToolbar() {
        super.initToolbar()

        supportActionBar?.title =
            getString(R.string.order_number, orderData.number)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // An OK result from either child screen ends this one, while any other result leaves it
        // open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
