/*
 * Shows terminals in the item_terminal layout, with the name, the address and a secure marker. A
 * tap passes the bound Item to setOnItemClickListener, if one is assigned.
 */
package welvetec.com.uk.feature.districts.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.model.remote.rest.model.response.Item
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible

class TerminalAdapter : BaseAdapter<Item, TerminalAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflate(parent, R.layout.item_terminal))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = getItem(position)
        holder.itemView.run {
            findViewById<TextView>(R.id.tvItem).text = item.name
            findViewById<TextView>(R.id.tvAdressFromLittle).text = item.address
            // The marker shows only when loadingInfo exists and secure is true. A null loadingInfo
            // or a null secure hides it. Both branches are set explicitly so that a recycled row
            // does not keep the visibility from its previous item.
            if (item.loadingInfo?.secure == true)
                findViewById<View>(R.id.viewSecure).visible()
            else
                findViewById<View>(R.id.viewSecure).gone()
        }
        holder.itemView.setClickListener {
            setOnItemClickListener?.invoke(getItem(position))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
