package app.airport.ui

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The items of a bound dropdown, each shown by its text.
 */
class DropdownAdapter(context: Context, items: List<CountItem>) :
    ArrayAdapter<CountItem>(context, android.R.layout.simple_spinner_item, items)
