/*
 * Binds order history entries to item_history rows: contract number, vehicle plates, cargo and
 * weight, a pair of terminal labels, and a status note. The note shows the unloading notice first,
 * then the loading notice, both styled red. Without either notice it shows an in-time message
 * styled green. Tapping a row hands the whole HistoryItem back through setOnItemClickListener.
 */
package welvetec.com.uk.feature.main.history

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.model.remote.rest.model.response.HistoryItem
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.item_history.view.*

class HistoryAdapter() : BaseAdapter<HistoryItem, HistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflate(parent, R.layout.item_history)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)

        with(holder) {
            with(itemView) {
                tvContractNumber.text = itemView.context.getString(R.string.num, data.id.toString())

                // When the trailer registration is non-empty, both plates are formatted through
                // text_truck_text; otherwise only the truck plate is shown.
                if (!data.trailer?.regNumber.isNullOrEmpty()) {
                    tvCarInfo.text = itemView.context.getString(R.string.text_truck_text, data.truck.regNumber, data.trailer?.regNumber)
                } else {
                    tvCarInfo.text = data.truck.regNumber
                }

                // For example, cargoType "X" and estimatedWeight 20000 give "X, 20000" with the kg
                // string appended directly after the number.
                tvItem.text = "${data.order.cargoType}, ${data.estimatedWeight}${itemView.context.getString(R.string.kg)}"

                // This check and the next run in sequence, and the second can overwrite the first.
                // With both terminals set, tvLoading shows the start name and tvTerminal the end
                // name. With only the start set, the row ends up showing the loading label and the
                // start name. With only the end set, it shows the unloading label and the end
                // name.
                if (!data.order.startPoint?.terminalName.isNullOrEmpty()) {
                    tvLoading.text = data.order.startPoint?.terminalName
                } else {
                    tvLoading.text = itemView.context.getString(R.string.unloading)
                    tvTerminal.text = data.order.endPoint?.terminalName
                }
                if (!data.order.endPoint?.terminalName.isNullOrEmpty()) {
                    tvTerminal.text = data.order.endPoint?.terminalName
                } else {
                    tvLoading.text = itemView.context.getString(R.string.loading)
                    tvTerminal.text = data.order.startPoint?.terminalName
                }

                // setTextAppearance(int) requires API 23 (M), so older devices use the Context
                // overload instead; the same split repeats for each note style below.
                if (!data.unloadingInfo?.notice.isNullOrEmpty()) {
                    tvNote.text = data.unloadingInfo?.notice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemView.findViewById<TextView>(R.id.tvNote).setTextAppearance(R.style.RedText)
                    } else {
                        itemView.findViewById<TextView>(R.id.tvNote).setTextAppearance(holder.itemView.context, R.style.RedText)
                    }
                } else if (!data.loadingInfo?.notice.isNullOrEmpty()) {
                    tvNote.text = data.loadingInfo?.notice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemView.findViewById<TextView>(R.id.tvNote).setTextAppearance(R.style.RedText)
                    } else {
                        itemView.findViewById<TextView>(R.id.tvNote).setTextAppearance(holder.itemView.context, R.style.RedText)
                    }
                } else {
                    // With no notice, in_time_loading appears only when the start terminal is set
                    // and the end is empty. Every other case, including both set or neither set,
                    // shows in_time_unloading.
                    if (!data.order.startPoint?.terminalName.isNullOrEmpty() && data.order.endPoint?.terminalName.isNullOrEmpty()) {
                        tvNote.text = itemView.context.getString(R.string.in_time_loading)
                    } else if (!data.order.endPoint?.terminalName.isNullOrEmpty() && data.order.startPoint?.terminalName.isNullOrEmpty()) {
                        tvNote.text = itemView.context.getString(R.string.in_time_unloading)
                    } else {
                        tvNote.text = itemView.context.getString(R.string.in_time_unloading)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemView.findViewById<TextView>(R.id.tvNote).setTextAppearance(R.style.GreenText)
                    } else {
                        itemView.findViewById<TextView>(R.id.tvNote).setTextAppearance(holder.itemView.context, R.style.GreenText)
                    }
                }

                holder.itemView.setClickListener {
                    // The item is looked up by the bound position at tap time, so the listener
                    // gets whatever HistoryItem the adapter then holds at that index.
                    setOnItemClickListener?.invoke(getItem(position))
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
