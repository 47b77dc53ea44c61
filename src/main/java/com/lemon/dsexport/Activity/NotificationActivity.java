/*
 * Shows a notifications screen: a toolbar with an up arrow and a styled title, over a vertical
 * RecyclerView filled by NotificationAdapter from a fixed one-entry list. Pressing the up arrow
 * closes the screen.
 */
package com.lemon.dsexport.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.Adapter.NotificationAdapter;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {
    private Toolbar toolbar;
    RecyclerView recyclerView;
    ArrayList<String> notifications;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, no action bar is installed and the title is not set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setToolbarTitle("Notifications");
        }
    }

    public void setToolbarTitle(String title) {
        // This relies on an action bar already being installed, as setupToolbar does before
        // calling it.
        getSupportActionBar().setTitle(AppConstant.getStyledTitle(title, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.rcvNotificationList);
        notifications = new ArrayList<>();
        // The list always holds the single entry "111", so the adapter is given exactly one row.
        notifications.add("111");
        recyclerView.setLayoutManager(new LinearLayoutManager(NotificationActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new NotificationAdapter(NotificationActivity.this, notifications));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just finishes this activity, returning to whichever screen opened it. The
        // item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
