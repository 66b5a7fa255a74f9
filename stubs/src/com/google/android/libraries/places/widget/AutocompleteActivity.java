// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Google Places, not
// served): a field to type the address in; "Use this address" returns it as the picked place, Back
// returns nothing.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.libraries.places.api.model.Place;

public class AutocompleteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText address = new EditText(this);
        address.setId(android.R.id.input);
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        // The country only shapes the hint; the real widget limits its predictions to it.
        address.setHint(country == null ? "Address" : "Address in " + country);
        Button use = new Button(this);
        use.setId(android.R.id.button1);
        use.setText("Use this address");
        use.setOnClickListener(v -> {
            String text = address.getText().toString().trim();
            if (text.isEmpty()) return;
            // The typed text becomes the place as it stands, and nothing is looked up.
            Place place = Place.builder().setAddress(text).build();
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(address);
        layout.addView(use);
        setContentView(layout);
    }
}
