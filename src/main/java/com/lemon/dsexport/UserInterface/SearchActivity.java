/*
 * Runs a stone search by stone ID or certificate number. SearchActivity shows SearchFragment,
 * whose keyboard search action and button start GetSearchResult with the entered text, spaces
 * removed. That task posts the query on a background thread and, back on the UI thread, either
 * layers a SearchDiamondFragment over the hidden search fragment or, when the result list is
 * empty, runs GetSearchResult_IsFancy with the same text. Both tasks share the activity's
 * searchEditText, which SearchFragment assigns, and the back stack, which back and the home arrow
 * pop to the search screen or close the activity.
 */
package com.lemon.dsexport.UserInterface;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SearchActivity extends AppCompatActivity {
  /**
   * Assigned by SearchFragment.onCreateView, not by the activity; both tasks read and clear it.
   */
  EditText searchEditText;
  
  Toolbar toolbar;
  
  /**
   * Created on a fresh start and looked up by its "search" tag after recreation, so
   * showSearchResults always has a fragment to hide.
   */
  SearchFragment searchFragment;
  
  /**
   * The initial search fragment is back stack entry 1, and showing results adds the
   * "SearchDiamonds" entry. Example: search, then results, gives a count of 2, and the inclusive
   * pop removes the results entry and anything above it, which shows the hidden search fragment
   * again. With only the search entry left, the keyboard is hidden and the activity finishes with
   * a slide animation instead of popping to an empty container.
   */
  private void navigateBack() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager.getBackStackEntryCount() > 1) {
      fragmentManager.popBackStack("SearchDiamonds", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    } else {
      AppConstant.hideKeyboard(this, this.toolbar);
      finish();
      overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    } 
  }
  
  /**
   * The action bar is set up only when the layout has a toolbar; the home arrow it enables arrives
   * in onOptionsItemSelected.
   */
  private void setupToolbar() {
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    this.toolbar = toolbar;
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle(AppConstant.getStyledTitle("Search", this));
    } 
  }
  
  /**
   * Replaces the container and records the transaction under the tag; this is how the search
   * fragment becomes back stack entry 1 counted by navigateBack.
   */
  private void showFragment(Fragment fragment, String tag) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.addToBackStack(tag);
    fragmentTransaction.replace(R.id.search_contentframe, fragment, tag);
    fragmentTransaction.commit();
  }
  
  /**
   * Results travel as a JSON string under "searchArray". The fragment is added, not replaced, and
   * the search fragment is only hidden, so its view and text field survive and reappear when the
   * "SearchDiamonds" entry is popped.
   */
  private void showSearchResults(JSONArray results) {
    Fragment fragment = new SearchDiamondFragment();
    Bundle bundle = new Bundle();
    bundle.putString("searchArray", results.toString());
    fragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.search_contentframe, fragment);
    fragmentTransaction.hide(this.searchFragment);
    fragmentTransaction.addToBackStack("SearchDiamonds");
    fragmentTransaction.commit();
  }
  
  @Override
  public void onBackPressed() {
    navigateBack();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    setupToolbar();
    // Only on a fresh start; after recreation the fragment manager restores the existing fragment,
    // and adding a new one would stack a second copy.
    if (savedInstanceState == null) {
      showFragment(this.searchFragment = new SearchFragment(), "search");
    } else {
      this.searchFragment = (SearchFragment)getSupportFragmentManager().findFragmentByTag("search");
    } 
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home arrow is handled here; other items go to the default handling.
    if (item.getItemId() != android.R.id.home)
      return super.onOptionsItemSelected(item); 
    navigateBack();
    return true;
  }
  
  /**
   * A static nested fragment, so the system can recreate it without an activity instance; it
   * reaches its host through the reference captured in onAttach.
   */
  public static class SearchFragment extends Fragment {
    private SearchActivity searchActivity;
    
    @Override
    public void onAttach(Activity activity) {
      if (activity instanceof SearchActivity)
        this.searchActivity = (SearchActivity)activity; 
      super.onAttach(activity);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated through a clone of the inflater wrapped in PollsTheme, so this layout takes that
      // theme whatever the activity's theme is.
      View view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.PollsTheme)).inflate(R.layout.search_frag, container, false);
      // The field is stored on the activity rather than the fragment so the search tasks can read
      // and clear it.
      this.searchActivity.searchEditText = (EditText)view.findViewById(R.id.editText);
      this.searchActivity.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
              // Only the keyboard's search action starts a query, and returning false leaves the
              // action to its default handling. Spaces are stripped first, so "AB 12, CD34" is
              // sent as "AB12,CD34", and input made only of spaces starts nothing.
              if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String enteredText = SearchActivity.SearchFragment.this.searchActivity.searchEditText.getText().toString().replace(" ", "");
                if (enteredText.length() > 0)
                  SearchActivity.SearchFragment.this.searchActivity.new GetSearchResult(enteredText, SearchActivity.SearchFragment.this.getActivity()).execute(new Void[0]); 
              } 
              return false;
            }
          });
      Button button = (Button)view.findViewById(R.id.btnSearch);
      button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
              String enteredText = SearchActivity.SearchFragment.this.searchActivity.searchEditText.getText().toString().replace(" ", "");
              if (enteredText.length() > 0) {
                // The button path hides the keyboard before searching; the keyboard action path
                // does not.
                AppConstant.hideKeyboard(SearchActivity.SearchFragment.this.getActivity(), button);
                SearchActivity.SearchFragment.this.searchActivity.new GetSearchResult(enteredText, SearchActivity.SearchFragment.this.getActivity()).execute(new Void[0]);
              } 
            }
          });
      return view;
    }
    
    @Override
    public void onDestroyView() {
      super.onDestroyView();
    }
  }
  
  /**
   * An inner class so onPostExecute can reach searchEditText and showSearchResults. An AsyncTask
   * runs only once, so each search creates a new instance.
   */
  public class GetSearchResult extends AsyncTask<Void, Void, Void> {
    Context context;
    
    private final CustomProgressDialog progressDialog;
    
    String resultJson = null;
    
    String searchText;
    
    private int responseCode;
    
    public GetSearchResult(String searchText, Context context) {
      this.searchText = searchText;
      this.context = context;
      // Created here and shown in onPreExecute; cancelling the dialog calls cancel(true) on this
      // task.
      this.progressDialog = CustomProgressDialog.create(context);
    }
    
    @Override
    protected Void doInBackground(Void... params) {
      JSONParser parser = new JSONParser(this.context);
      try {
        String searchUserName;
        if (UserDataPreferences.isLoggedIn(this.context)) {
          searchUserName = UserDataPreferences.getUserName(this.context);
        } else {
          searchUserName = "Guest";
        } 
        // The request body carries the user name, or "Guest" when not logged in, and the search
        // text unchanged, commas included.
        JSONStringer stringer = (new JSONStringer()).object().key("SearchUserName").value(searchUserName).key("strStoneIDOrCertNo").value(this.searchText).endObject();
        // The rows parameter is the number of comma-separated terms, so a single page is requested
        // with one row per term. Example: "A1,B2,C3" gives 3. String.split drops trailing empty
        // strings, so "A1,B2," gives 2.
        String[] searchTerms = this.searchText.split(",");
        for (int i = 0; i < searchTerms.length; i++) {
          System.out.println(searchTerms[i]);
        } 
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://stone-shop.example/WServices/GenerelService.svc/GetSearchResult?userName=");
        urlBuilder.append(Uri.encode(UserDataPreferences.getUserName(this.context)));
        urlBuilder.append("&password=");
        urlBuilder.append(Uri.encode(UserDataPreferences.getPassword(this.context)));
        urlBuilder.append("&page=1");
        urlBuilder.append("&rows=");
        urlBuilder.append(searchTerms.length);
        urlBuilder.append("&loginUserName=");
        urlBuilder.append(Uri.encode(searchUserName));
        // The returned array is used as a status code at index 0 and a body at index 1. Any
        // exception, including a non-numeric status, is logged and leaves responseCode at its
        // default 0, which onPostExecute reports as a connection error.
        String[] response = parser.makePostRequest(urlBuilder.toString(), stringer.toString());
        this.responseCode = Integer.valueOf(response[0]);
        if (this.responseCode == 200)
          this.resultJson = JSONData.optJSONArray(new JSONObject(response[1]), "rows").toString(); 
        return null;
      } catch (Exception exception) {
        exception.printStackTrace();
        return null;
      } 
    }
    
    @Override
    protected void onPostExecute(Void result) {
      // Dismiss failures are logged and ignored so the result handling below still runs.
      super.onPostExecute(result);
      try {
        if (this.progressDialog.isShowing())
          this.progressDialog.dismiss(); 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      // Outcomes: status 200 with rows clears the field and shows results; 200 with an empty array
      // retries as a fancy search using the text still in the field; 200 without parsed rows shows
      // a not-found message; any other status, including 0 after an exception, shows a connection
      // error.
      if (this.responseCode == 200) {
        try {
          if (this.resultJson != null) {
            JSONArray array = new JSONArray(this.resultJson);
            if (array.length() > 0) {
              SearchActivity.this.searchEditText.setText("");
              SearchActivity.this.showSearchResults(array);
            } else {
              // Nothing found: repeat the search as a fancy search
              String enteredText = SearchActivity.this.searchEditText.getText().toString().replace(" ", "");
              if (enteredText.length() > 0)
                (new SearchActivity.GetSearchResult_IsFancy(enteredText, SearchActivity.this)).execute(new Void[0]); 
            } 
          } else {
            AppConstant.showAlertDialog(this.context, "Message", "No such Stone found.");
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } else {
        AppConstant.showAlertDialog(this.context, "Error", "Unable to connect Server.Please try again.");
      } 
    }
    
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
      this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              SearchActivity.GetSearchResult.this.cancel(true);
            }
          });
    }
  }
  
  /**
   * Same flow as GetSearchResult, but the request is flagged as a fancy search, and an empty
   * result ends with a not-found message instead of a further retry.
   */
  public class GetSearchResult_IsFancy extends AsyncTask<Void, Void, Void> {
    Context context;
    
    private final CustomProgressDialog progressDialog;
    
    String resultJson = null;
    
    String searchText;
    
    private int responseCode;
    
    public GetSearchResult_IsFancy(String searchText, Context context) {
      this.searchText = searchText;
      this.context = context;
      this.progressDialog = CustomProgressDialog.create(context);
    }
    
    @Override
    protected Void doInBackground(Void... params) {
      JSONParser parser = new JSONParser(this.context);
      try {
        String searchUserName;
        if (UserDataPreferences.isLoggedIn(this.context)) {
          searchUserName = UserDataPreferences.getUserName(this.context);
        } else {
          searchUserName = "Guest";
        } 
        // The isFancySearch flag is the only difference from the first task's request body; the
        // URL and rows count are built the same way.
        JSONStringer stringer = (new JSONStringer()).object().key("SearchUserName").value(searchUserName).key("isFancySearch").value(true).key("strStoneIDOrCertNo").value(this.searchText).endObject();
        String[] searchTerms = this.searchText.split(",");
        for (int i = 0; i < searchTerms.length; i++) {
          System.out.println(searchTerms[i]);
        } 
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://stone-shop.example/WServices/GenerelService.svc/GetSearchResult?userName=");
        urlBuilder.append(Uri.encode(UserDataPreferences.getUserName(this.context)));
        urlBuilder.append("&password=");
        urlBuilder.append(Uri.encode(UserDataPreferences.getPassword(this.context)));
        urlBuilder.append("&page=1");
        urlBuilder.append("&rows=");
        urlBuilder.append(searchTerms.length);
        urlBuilder.append("&loginUserName=");
        urlBuilder.append(Uri.encode(searchUserName));
        String[] response = parser.makePostRequest(urlBuilder.toString(), stringer.toString());
        this.responseCode = Integer.valueOf(response[0]);
        if (this.responseCode == 200)
          this.resultJson = JSONData.optJSONArray(new JSONObject(response[1]), "rows").toString(); 
        return null;
      } catch (Exception exception) {
        exception.printStackTrace();
        return null;
      } 
    }
    
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      try {
        if (this.progressDialog.isShowing())
          this.progressDialog.dismiss(); 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      // Unlike the first task, an empty array and an unparsed result lead to the same message, so
      // the search chain stops here.
      if (this.responseCode == 200) {
        try {
          if (this.resultJson != null) {
            JSONArray array = new JSONArray(this.resultJson);
            if (array.length() > 0) {
              SearchActivity.this.searchEditText.setText("");
              SearchActivity.this.showSearchResults(array);
            } else {
              AppConstant.showAlertDialog(this.context, "Message", "No such Stone found.");
            } 
          } else {
            AppConstant.showAlertDialog(this.context, "Message", "No such Stone found.");
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } else {
        AppConstant.showAlertDialog(this.context, "Error", "Unable to connect Server.Please try again.");
      } 
    }
    
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
      // Cancelling the dialog cancels this task as well, just as in the first task.
      this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              SearchActivity.GetSearchResult_IsFancy.this.cancel(true);
            }
          });
    }
  }
}
