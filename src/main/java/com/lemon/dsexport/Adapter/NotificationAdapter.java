/*
 * Shows notification rows in a RecyclerView, inflated from item_row_notification. The items list
 * only sets the row count: every row is bound to the same fixed title and description text,
 * whatever the list holds.
 */
package com.lemon.dsexport.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    /**
     * Kept by reference, so getItemCount follows any later change the caller makes to this list.
     */
    ArrayList<String> items;
    public class ViewHolderRow extends RecyclerView.ViewHolder
    {
        public TextView descText;
        public TextView titleText;
        
        public ViewHolderRow(final View view) {
            super(view);
            this.titleText = (TextView)view.findViewById(R.id.txtTitle);
            this.descText = (TextView)view.findViewById(R.id.txtDesc);
        }
    }
    
    public NotificationAdapter(final Context context, final ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }
    
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a ViewHolderRow; any other
        // holder type reaching here would throw ClassCastException.
        final ViewHolderRow viewHolderRow = (ViewHolderRow)viewHolder;
        viewHolderRow.titleText.setText("Notification");
        viewHolderRow.descText.setText("Hello Good");
    }
    
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false so the parent's layout params are applied while RecyclerView
        // attaches the row itself.
        return new ViewHolderRow(LayoutInflater.from(context).inflate(R.layout.item_row_notification, viewGroup, false));
    }
}
