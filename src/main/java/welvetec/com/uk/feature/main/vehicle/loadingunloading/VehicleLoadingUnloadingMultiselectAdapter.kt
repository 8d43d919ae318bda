/*
 * Shows loading/unloading types as checkbox rows and writes each checkbox change straight into the
 * bound item's selected flag, so the items list itself holds the current selection. Assigning a
 * new list redraws every row, and only the first row shows its top decorator.
 */
package welvetec.com.uk.feature.main.vehicle.loadingunloading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import welvetec.com.uk.R
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.visible
import kotlinx.android.synthetic.main.vehicle_loading_unloading_multiselect_item.view.*

class VehicleLoadingUnloadingMultiselectAdapter: RecyclerView.Adapter<VehicleLoadingUnloadingMultiselectAdapter.LoadingUnloadingMultiselectViewHolder>() {

    // Only replacing the whole list refreshes the rows; adding or removing entries in place does
    // not notify the adapter.
    var items: ArrayList<VehicleResponseModel.LoadingUnloadingType> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingUnloadingMultiselectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vehicle_loading_unloading_multiselect_item, parent, false)
        return LoadingUnloadingMultiselectViewHolder(view)
    }

    override fun onBindViewHolder(holder: LoadingUnloadingMultiselectViewHolder, position: Int) {
        val loadingUnloadingType = items[position]
        holder.itemView.apply {
            // Both branches are needed because a recycled view keeps the visibility it had for its
            // previous position.
            if (position == 0) topDecorator.visible() else topDecorator.gone()
            text.text = loadingUnloadingType.title
            // Detach the listener of a recycled row so it doesn't update the previously bound item
            checkbox.setOnCheckedChangeListener(null)
            // The state is set while no listener is attached, so restoring it does not write back
            // into any item.
            checkbox.isChecked = loadingUnloadingType.selected
            // The listener captures this position's item, so toggling changes that model object
            // directly rather than a copy.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                loadingUnloadingType.selected = isChecked
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class LoadingUnloadingMultiselectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
