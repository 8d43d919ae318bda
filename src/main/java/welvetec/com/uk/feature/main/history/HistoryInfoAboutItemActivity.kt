/*
 * Shows the details of one finished voyage. The screen gets a HistoryItem as a serializable extra
 * under "extras", fills the history_item_info_activity layout from it and hides each row or block
 * whose data is null or empty. voyageNumber must be set before initToolbar runs, because the
 * toolbar title reads it. Entering and leaving use mirrored slide animations.
 */
package welvetec.com.uk.feature.main.history

import android.os.Bundle

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.model.remote.rest.model.response.HistoryItem
import welvetec.com.uk.util.extensions.gone
import kotlinx.android.synthetic.main.history_item_info_activity.*

class HistoryInfoAboutItemActivity : BaseActivity() {

    // Item id as text; it stays empty until onCreate reads the extra.
    private var voyageNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide in from the left on open; onBackPressed plays the right-hand pair to reverse it.
        overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )

        // The cast throws if the extra is missing or holds another type, so callers must always
        // put a HistoryItem under "extras".
        val item = intent.getSerializableExtra("extras") as HistoryItem
        voyageNumber = item.id.toString()


        // Runs after voyageNumber is assigned, so the title shows the real id.
        initToolbar()
        if (item.order.startPoint != null) {
            // With no terminal name, the address becomes the headline and the coordinates become
            // the subline, e.g. "51.5, -0.12".
            if (item.order.startPoint!!.terminalName == null) {
                tvAdressFrom.text = item.order.startPoint!!.address
                tvAdressFromLittle.text = "${item.order.startPoint!!.latitude}, ${item.order.startPoint!!.longitude}"
            } else {
                tvAdressFrom.text = item.order.startPoint!!.terminalName
                tvAdressFromLittle.text = item.order.startPoint!!.address
            }
        } else {
            // Without a start point the order has only an unloading leg, so the from-marker, its
            // texts and the route line are hidden.
            viewMarkerFrom.gone()
            tvAdressFrom.gone()
            tvAdressFromLittle.gone()
            viewLine.gone()
            tvOrderType.text = getString(R.string.unloading)
        }


        val endPoint = item.order.endPoint

        if (endPoint != null) {
            if (item.order.endPoint?.terminalName == null) {
                // Unlike the start point, there is no coordinate fallback: the headline is hidden
                // and only the address is shown.
                tvAdressTo.gone()
                tvAdressToLittle.text = item.order.endPoint?.address
            } else {
                tvAdressTo.text = item.order.endPoint?.terminalName
                tvAdressToLittle.text = item.order.endPoint?.address
            }
        } else {
            // If both points are null, this branch runs last, so the order type reads "loading".
            viewLine.gone()
            tvAdressTo.gone()
            viewMarkerTo.gone()
            tvAdressToLittle.gone()
            tvOrderType.text = getString(R.string.loading)
        }


        if (item.loadingInfo != null) {
            // The note is hidden when it is null or empty, but the message is set in any case.
            if (!item.loadingInfo!!.notice.isNullOrEmpty()) {
                tvAdressFromNote.text = item.loadingInfo!!.notice
            } else {
                tvAdressFromNote.gone()
            }
            tvAdressFromDescription.text = item.loadingInfo!!.message
        } else {
            tvAdressFromDescription.gone()
            tvAdressFromNote.gone()
        }


        if (item.unloadingInfo != null) {
            if (!item.unloadingInfo!!.notice.isNullOrEmpty()) {
                tvAdressToNote.text = item.unloadingInfo!!.notice
            } else {
                tvAdressToNote.gone()
            }
            tvAdressToDescription.text = item.unloadingInfo!!.message
        } else {
            tvAdressToDescription.gone()
            tvAdressToNote.gone()
        }

        // The kg string is appended with no separator, e.g. 1200 becomes "1200" followed by the
        // unit text.
        tvWeightNumber.text = item.estimatedWeight.toString() + getString(R.string.kg)
        tvContractNumber.text = item.order.contract
        tvNumber.text = item.order.number
        // A truck is required, because the !! throws when it is null.
        tvCarNumber.text = item.truck!!.regNumber
        tvCargoType.text = item.order.cargoType
        // The trailer number and its label are hidden together when there is no trailer or its
        // number is empty.
        if (!item.trailer?.regNumber.isNullOrEmpty()) {
            tvTrailerNumber.text = item.trailer?.regNumber
        } else {
            tvTrailerNumber.gone()
            tvNumberDescription2.gone()
        }

        if (!item.carrier.isNullOrEmpty()) {
            tvCarrier.text = item.carrier
        } else {
            tvCarrier.gone()
            tvTypeDescription3.gone()
        }

        // The loading weight row, its label and the brutto view are hidden as a group when there
        // is no loading info.
        if (item.loadingInfo != null) {
            tvLoadingNetto.text = item.loadingInfo!!.netWeight.toString()
        } else {
            tvLoadingText.gone()
            tvLoadingNetto.gone()
            tvLoadingBrutto.gone()
        }

        if (item.unloadingInfo != null) {
            tvUnloadingNetto.text = item.unloadingInfo!!.netWeight.toString()
        } else {
            tvUnloadingText.gone()
            tvUnloadingNetto.gone()
            tvUnloadingBrutto.gone()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.anim_slide_in_right,
            R.anim.anim_slide_out_right
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        // The voyage id fills the format argument of voyage_number_status.
        supportActionBar?.title = getString(R.string.voyage_number_status, voyageNumber)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun obtainLayoutResId(): Int = R.layout.history_item_info_activity

}
