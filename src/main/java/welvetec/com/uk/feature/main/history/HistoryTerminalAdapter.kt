/*
 * Lists items in a RecyclerView, each row showing a name and an address from the item_terminal
 * layout. Tapping a row passes the item at that row's position to setOnItemClickListener, which
 * comes from BaseAdapter.
 */
package welvetec.com.uk.feature.main.history

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.model.remote.rest.model.response.Item
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.item_terminal.view.*

class HistoryTerminalAdapter : BaseAdapter<Item, HistoryTerminalAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflate(parent, R.layout.item_terminal))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            tvItem.text = item.name
            tvAdressFromLittle.text = item.address
            setClickListener {
                // The item is looked up again at tap time by the position captured at bind time.
                // Nothing happens when no listener is set.
                setOnItemClickListener?.invoke(getItem(position))
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
