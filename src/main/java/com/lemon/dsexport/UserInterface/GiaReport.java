/*
 * Hosts GIAReportFragment in the search_contentframe container of the activity_search layout,
 * under a toolbar titled "GIA Report". Both the system back key and the toolbar's up arrow go
 * through navigateBack. navigateBack either pops fragments or closes the screen with a slide
 * animation.
 */
package com.lemon.dsexport.UserInterface;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;

public class GiaReport extends AppCompatActivity {
    GIAReportFragment reportFragment;
    Toolbar toolbar;

    private void navigateBack() {

        FragmentManager fm = getSupportFragmentManager();
        // With a single entry, as after onCreate's one showFragment call, the else branch runs.
        // With more entries, it pops back to and including the latest entry named
        // "SearchDiamonds".
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack("SearchDiamonds", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Hides the keyboard using the toolbar as the view before the activity closes.
            AppConstant.hideKeyboard(this, toolbar);
            finish();
            // Called right after finish so that the exit uses these slide animations.
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(AppConstant.getStyledTitle("GIA Report", this));
        }
    }

    public void showFragment(Fragment fragment, String name) {
        FragmentManager fm = getSupportFragmentManager();

        // Queues one pop for each existing entry, so the new fragment is added under name on top
        // of an emptied back stack.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(name);
        ft.replace(R.id.search_contentframe, fragment);
        ft.commit();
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

        reportFragment = new GIAReportFragment();
        showFragment(reportFragment,"GIA Report");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
