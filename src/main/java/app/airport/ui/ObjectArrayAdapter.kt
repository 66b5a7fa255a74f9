/*
 * Both the closed spinner and its drop-down rows pass through named, which replaces the text
 * ArrayAdapter set: a CarMake shows its name, any other item its toString, and a null item leaves
 * no text. The cast to TextView holds because simple_spinner_item is a plain TextView.
 */
package app.airport.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.coupons2.CarMake

/** A spinner's choices, each shown by its name (a car make's name, else the item's text). */
class ObjectArrayAdapter(context: Context, items: List<Any>) :
    ArrayAdapter<Any>(context, android.R.layout.simple_spinner_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getDropDownView(position, convertView, parent), position)

    private fun named(view: View, position: Int) = view.also {
        val item = getItem(position)
        (it as TextView).text = (item as? CarMake)?.name ?: item?.toString()
    }
}
