// Stand-in for SearchableSpinner of the searchablespinnerlibrary (not served by any registry),
// written from this app's screens, which use it only through the Spinner API.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * A Spinner whose choice list can be filtered by typing: a click opens a dialog with a search field
 * over the list of choices; the list keeps the choices that contain the typed text (case ignored),
 * and picking one selects it in the spinner.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        final ArrayList<String> choices = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            choices.add(String.valueOf(adapter.getItem(i)));
        }
        final ArrayList<String> shown = new ArrayList<>(choices);
        // The spinner position of each shown choice, so equal names keep their own places.
        final ArrayList<Integer> shownPositions = new ArrayList<>();
        for (int i = 0; i < choices.size(); i++) {
            shownPositions.add(i);
        }
        final ArrayAdapter<String> shownAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText searchField = new EditText(getContext());
        searchField.setSingleLine(true);
        searchField.setHint(android.R.string.search_go);
        ListView listView = new ListView(getContext());
        listView.setAdapter(shownAdapter);
        content.addView(searchField);
        content.addView(listView);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String typed = s.toString().toLowerCase();
                shown.clear();
                shownPositions.clear();
                for (int i = 0; i < choices.size(); i++) {
                    // Keeps choices that contain the typed text anywhere. The library's dialog
                    // filters through ArrayAdapter's filter, which keeps only items whose text, or
                    // one of its words, starts with the typed text.
                    if (choices.get(i).toLowerCase().contains(typed)) {
                        shown.add(choices.get(i));
                        shownPositions.add(i);
                    }
                }
                shownAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(shownPositions.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }
}
