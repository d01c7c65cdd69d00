/*
 * RecyclerView adapter that lists rooms by number in one-line rows. Each bound row gets a new
 * RoomClickListener holding this adapter and the row's position. That listener looks the room up
 * in items and hands a bundle with its id to onItemClick. There is a single view type, so every
 * holder is a RoomViewHolder.
 */
package rooms

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ListOnelineItemArrowBinding
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.lodz.uni.musos.R

class RoomListAdapter(
    val context: Context,
    val items: List<Room>,
    val onItemClick: (Bundle) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class RoomViewHolder(val binding: ListOnelineItemArrowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        val binding = (holder as RoomViewHolder).binding
        binding.content.text = items[position].number
        binding.root.setOnClickListener(
            RoomClickListener(
                this,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(context)
            .inflate(R.layout.list_oneline_item_arrow, null, false)
            .let(ListOnelineItemArrowBinding::bind)
            .apply {
                root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        return RoomViewHolder(binding)
    }

    override fun getItemViewType(position: Int) = 0
}
