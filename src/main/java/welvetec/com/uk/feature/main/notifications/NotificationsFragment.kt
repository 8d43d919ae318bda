/*
 * Shows a paged list of notifications. onViewCreated subscribes to the view model's notification
 * and failure streams and requests page 1. It also attaches a scroll listener that requests the
 * page in position once the last row is fully visible. handleNotifications appends results to the
 * adapter and advances position only for a page with items, and isLoading blocks overlapping
 * scroll requests until such a page arrives. Failures hide both progress indicators and show the
 * empty state when nothing has been loaded.
 */
package welvetec.com.uk.feature.main.notifications

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.visible

import org.koin.androidx.viewmodel.ext.android.getViewModel

class NotificationsFragment : BaseFragment() {

    override fun obtainLayoutResId(): Int = R.layout.fragment_notifications

    /**
     * Set when a scroll-driven request starts and cleared only when a page with items arrives. An
     * empty or failed page therefore stops further scroll-driven requests.
     */
    private var isLoading: Boolean = false
    private var notificationsAdapter: NotificationsAdapter? = null
    private val mainViewModel: MainViewModel by lazy { getViewModel<MainViewModel>() }
    /**
     * Next page number to request. It starts at 1 and is incremented after each page that has
     * items.
     */
    private var position = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(mainViewModel.notificationsLiveData, ::handleNotifications)
        failure(mainViewModel.failure, ::handleFailureData)

        notificationsAdapter = context?.let { NotificationsAdapter(it) }

        showProgress()

        mainViewModel.getNotifications(position = position)

        requireView().findViewById<RecyclerView>(R.id.notificationsRecycler).adapter = notificationsAdapter
        requireView().findViewById<RecyclerView>(R.id.notificationsRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = (requireView().findViewById<RecyclerView>(R.id.notificationsRecycler).layoutManager) as LinearLayoutManager

                // Loads the next page once the last item is fully visible
                if (!isLoading) {
                    // Matches when the last adapter row is fully shown. With an empty adapter both
                    // sides are -1, because having no fully visible item yields NO_POSITION.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == notificationsAdapter!!.itemCount - 1) {
                        isLoading = true
                        requireView().findViewById<ProgressBar>(R.id.paginationProgress).visible()
                        requireView().findViewById<RecyclerView>(R.id.notificationsRecycler).scrollToPosition(notificationsAdapter?.getItemCount()!! -1);
                        mainViewModel.getNotifications(position)
                    }
                }
            }
        })
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        // A failure that is itself a NotificationsResponseModel is handled as a normal page
        // result.
        if (failure is NotificationsResponseModel) {
            handleNotifications(failure)
        } else {
            // The empty state is shown only when nothing has loaded yet, so items already listed
            // stay visible after a later failure.
            if (notificationsAdapter != null && notificationsAdapter!!.itemCount == 0) {
                requireView().findViewById<LinearLayout>(R.id.emptyContent).visible()
            } else {
                requireView().findViewById<LinearLayout>(R.id.emptyContent).gone()
            }
            requireView().findViewById<ProgressBar>(R.id.paginationProgress).gone()
            hideProgress()
        }
    }

    private fun handleNotifications(notificationsResponseModel: NotificationsResponseModel?) {
        val items = notificationsResponseModel?.items
        if (notificationsResponseModel == null
            || items == null
            || items.isEmpty()) {
            // An empty later page keeps the current list and does not cover it with the empty
            // state.
            if (position == 1) {
                requireView().findViewById<LinearLayout>(R.id.emptyContent).visible()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.emptyContent).gone()
            isLoading = false
            // position is advanced before the items are handed over, so the next scroll request
            // asks for the following page.
            position++
            notificationsAdapter?.items = items
        }
        // Both the pagination spinner and the main progress are hidden on every outcome, whether
        // the page was empty or not.
        requireView().findViewById<ProgressBar>(R.id.paginationProgress).gone()
        hideProgress()
    }
}
