/*
 * Shows the voyage history as a paged list that grows on scroll. On view creation it subscribes to
 * the view model's history and failure streams and requests the page held in historyRequestModel.
 * Reaching the last item requests the next page, with isLoading blocking repeat requests.
 * Non-empty results are appended and advance the model's page. The toolbar icon opens a filter
 * screen, whose result replaces the model, resets it to page 1, clears the list and fetches again.
 */
package welvetec.com.uk.feature.main.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.openActivity
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible
import kotlinx.android.synthetic.main.fragment_history.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HistoryFragment : BaseFragment() {

    private val mainViewModel by lazy { getViewModel<MainViewModel>() }

    private var historyAdapter: HistoryAdapter? = HistoryAdapter()
    /**
     * Only seeds the starting page; later paging changes historyRequestModel.page, never this
     * field.
     */
    private var position  = 1
    /**
     * Carries the next page to fetch plus the filter values; the same object goes to getHistory
     * and to the filter screen, and is replaced by the filter result.
     */
    var historyRequestModel = HistoryRequestModel(position, "", "", "", "")

    /**
     * Allows one page request at a time; set before each fetch and cleared when items arrive or on
     * a plain failure.
     */
    private var isLoading = false

    override fun obtainLayoutResId() = R.layout.fragment_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden again by handleHistory or handleFailureData, whichever answers this first
        // request.
        showProgress()
        mainViewModel.apply {
            observe(historyLiveData, ::handleHistory)
            failure(failure, ::handleFailureData)
            // First fetch, for page 1 with empty filters.
            mainViewModel.getHistory(historyRequestModel)
        }

        historyRecycler.adapter = historyAdapter
        historyRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = historyRecycler.layoutManager as LinearLayoutManager
                if (!isLoading) {
                    // Request the next page once the last item is fully visible
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == historyAdapter?.itemCount!! - 1) {
                        // Set before requesting so further scroll callbacks during the fetch do
                        // not send duplicate requests.
                        isLoading = true
                        paginationProgress.visible()
                        historyRecycler.scrollToPosition(historyAdapter?.itemCount!!-1)
                        // The page was already advanced by handleHistory, e.g. after page 1 loads,
                        // this asks for page 2.
                        mainViewModel.getHistory(historyRequestModel)
                    }
                }
            }
        })
        historyAdapter?.apply {
            // Opens the detail screen with the clicked item passed as a Serializable under
            // "extras".
            setOnItemClickListener = {
                requireActivity().openActivity(HistoryInfoAboutItemActivity::class.java) {
                    putSerializable("extras", it)
                }
            }
        }
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        when (failure) {
            is HistoryResponseModel -> {
                handleHistory(failure)
            }
            else -> {
                // The empty state shows only when nothing has been loaded yet, so earlier pages
                // stay on screen.
                if (historyAdapter?.itemCount == 0) {
                    emptyContent.visible()
                } else emptyContent.gone()
                // The failed page is asked for again on the next scroll.
                isLoading = false
                paginationProgress.gone()
                hideProgress()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbarRightIcon = requireActivity().findViewById<ImageView>(R.id.toolbarRightIcon)
        toolbarRightIcon.setClickListener {
            val intent = Intent(context, HistoryFilterActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("history",historyRequestModel)
            intent.putExtras(bundle)
            // Request code 1 is the one onActivityResult checks for the filter result.
            startActivityForResult(intent, 1)
        }
    }

    private fun handleHistory(it: HistoryResponseModel?) {
        // Null or empty items leave the page unchanged. Only on page 1 is the empty state shown,
        // with a filter message if any of the four filter fields is set.
        if (it?.items.isNullOrEmpty()) {
            if (historyRequestModel.page == 1) {
                emptyContent.visible()
                if (!historyRequestModel.terminalId.isNullOrEmpty() || !historyRequestModel.cargoType.isNullOrEmpty() || !historyRequestModel.dateFrom.isNullOrEmpty() || !historyRequestModel.dateTo.isNullOrEmpty()){
                    tvTitle.text = getString(R.string.by_selected_params_title)
                    tvDescription.text = getString(R.string.by_selected_params_description)
                }else {
                    tvTitle.text = getString(R.string.here_would_be_all_voyage_history)
                    tvDescription.text = getString(R.string.need_finish_first_voyage)
                }
            }
        } else {
            emptyContent.gone()
            // Advanced only when items arrive, so the next scroll asks for the following page.
            historyRequestModel.page++
            historyAdapter?.add(it?.items)
            historyRecycler.visible()
            isLoading = false
        }
        paginationProgress.gone()
        hideProgress()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen is expected to return the model under "extras"; the cast
                // assumes it is present.
                val extras = data?.getSerializableExtra("extras") as HistoryRequestModel
                extras.page = 1
                // Cleared so results for the new filter are not appended to the old list.
                historyAdapter?.clear()
                // Blocks scroll-triggered fetches while the refreshed first page loads.
                isLoading = true
                mainViewModel.getHistory(extras)
                historyRequestModel  = extras
                historyRequestModel.page = 1
                // The toolbar icon shows the accepted-filter image when any filter field is set,
                // and the plain one otherwise.
                if (historyRequestModel.cargoType.isNullOrEmpty() && historyRequestModel.terminalId.isNullOrEmpty()
                    && historyRequestModel.dateFrom.isNullOrEmpty() && historyRequestModel.dateTo.isNullOrEmpty()){
                    requireActivity().findViewById<ImageView>(R.id.toolbarRightIcon).setImageResource(R.drawable.ic_filter)
                }else requireActivity().findViewById<ImageView>(R.id.toolbarRightIcon).setImageResource(R.drawable.ic_filter_accepted)
            }
        }
    }
}
