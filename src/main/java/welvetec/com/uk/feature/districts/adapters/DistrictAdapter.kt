/*
 * Shows districts as rows that display the title. A tap passes the DistrictItemResponse to
 * setOnItemClickListener. DistrictActivity uses that callback to read the district id and open the
 * terminal chooser.
 */
package welvetec.com.uk.feature.districts.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse
import welvetec.com.uk.util.extensions.setClickListener

class DistrictAdapter : BaseAdapter<DistrictItemResponse, DistrictAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflate(parent, R.layout.item_district))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvItem).text = item.title

        // The listener is set again on every bind. This keeps a recycled row reporting its current
        // position instead of the one it was first bound to.
        holder.itemView.setClickListener {
            setOnItemClickListener?.invoke(getItem(position))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
