/*
 * Binds Schedule items into single-text rows and hands row clicks to the setOnItemClickListener
 * callback from BaseAdapter, which TerminalTimeActivity sets to pick or confirm a slot.
 */
package welvetec.com.uk.feature.terminaltime

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.model.remote.rest.model.response.Schedule
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.item_time_cargo_type.view.*

class TimeAdapter : BaseAdapter<Schedule, TimeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflate(parent, R.layout.item_time_cargo_type)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.status == Constants.TIME_AVAILABLE || item.status == Constants.TIME_AVAILABLE_BUT_BUSY)
            // Hours get a fixed ":00" suffix, so startTime "9" and endTime "10" show as "9:00 -
            // 10:00".
            holder.itemView.tvItem.text = item.startTime + ":00 - " + item.endTime + ":00"
        // Other statuses show no time, also on a row recycled from a slot that had one.
        else holder.itemView.tvItem.text = null
        // The item is looked up again when clicked, using the position captured at bind time; with
        // no listener set, the click does nothing.
        holder.itemView.setClickListener { setOnItemClickListener?.invoke(getItem(position)) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
