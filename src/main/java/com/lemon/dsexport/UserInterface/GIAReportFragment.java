/*
 * Lets the user type a GIA report number and opens the report-check page for it in KgWebView.
 * onCreateView inflates the layout under the PollsTheme style and stores rootView.
 * onActivityCreated then uses rootView to wire up the search field and the button. Only a button
 * click builds the URL and starts the viewer.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lemon.dsexport.R;

public class GIAReportFragment extends Fragment {
    View rootView;
    SearchActivity searchActivity;
    String reportNo;
    private String certUrl = "";
    @SuppressLint("ValidFragment")
    EditText searchEditText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchEditText = (EditText) rootView.findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search action only stores the cleaned number; returning false
                    // leaves the event to default handling and opens nothing.
                    reportNo = searchEditText.getText().toString().replace(" ", "");
                }
                return false;
            }
        });
        Button searchButton = (Button)rootView.findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are removed, so "12 345" becomes "12345" before it goes into the
                // query string.
                reportNo = searchEditText.getText().toString().replace(" ", "");
                certUrl = "https://www.gia.edu/cs/Satellite?reportno="+reportNo+"&childpagename=GIA%2FPage%2FReportCheck&pagename=GIA%2FDispatcher&c=Page&cid=1355954554547";
                Log.e("certUrl", certUrl);
                // The built address reaches KgWebView under the "url" extra.
                Intent intent = new Intent(getActivity(), KgWebView.class);
                intent.putExtra("url", certUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // searchActivity is set only when the host is a SearchActivity; otherwise it stays null.
        if (context instanceof SearchActivity) {
            searchActivity = (SearchActivity) context;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.PollsTheme);

        // cloneInContext makes the layout inflate with the theme wrapper instead of the activity's
        // own theme.
        inflater = inflater.cloneInContext(contextThemeWrapper);
        rootView = inflater.inflate(R.layout.giareport_fragment, container, false);

        return rootView;

    }
}
