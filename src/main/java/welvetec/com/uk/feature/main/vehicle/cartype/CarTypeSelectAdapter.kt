package welvetec.com.uk.feature.main.vehicle.cartype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseAdapter
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible

class CarTypeSelectAdapter : BaseAdapter<VehicleResponseModel.TruckType, CarTypeSelectAdapter.CarTypeSelectViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarTypeSelectViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CarTypeSelectViewHolder(inflater.inflate(R.layout.car_type_select_item, parent, false))
    }

    override fun onBindViewHolder(holder: CarTypeSelectViewHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        // Both branches are needed because recycled rows keep their earlier visibility; for
        // example, a reused first row must hide the decorator at position 3.
        if (position == 0) itemView.findViewById<View>(R.id.topDecorator).visible()
        else itemView.findViewById<View>(R.id.topDecorator).gone()

        val carTypeTitle = itemView.findViewById<TextView>(R.id.text)
        carTypeTitle.text = item.title

        // The listener is replaced on every bind, so it always refers to the item last bound to
        // this row.
        holder.itemView.setClickListener {
            // After any tap, exactly one item in the list has selected set to true.
            items().forEach {
                it.selected = false
            }
            item.selected = true
            setOnItemClickListener?.invoke(getItem(position))
        }
    }

    inner class CarTypeSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
