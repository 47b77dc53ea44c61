/*
 * Binds a list of user records, each held as a JSON string, into swipeable rows of a recycler
 * view. Each bind parses the row's JSON and fills the user name, the joined first and last name,
 * markups, sales user, customer category and approval text. It shades rows whose approval value is
 * "No". Each row holder listens for its own clicks. A tap on the details link opens
 * ApproveUserDetailActivity with that row's JSON, started from MainActivity so the result comes
 * back there.
 */
package com.lemon.dsexport.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.ApproveUserDetailActivity;
import com.lemon.dsexport.UserInterface.ApproveUserFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.DeprecatedMethod;
import com.lemon.dsexport.Util.JSONData;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveUserAdapter extends SwipeableUltimateViewAdapter {
    /**
     * Each entry is one serialized JSON object. It is parsed again on every bind and every details
     * tap. The constructor keeps the caller's list itself, not a copy.
     */
    private ArrayList<String> items;
    /**
     * Scratch values shared by all rows and overwritten on each bind. They only hold meaning
     * inside onBindViewHolder.
     */
    String firstName, lastName;
    MainActivity mainActivity;


    public ApproveUserAdapter(ArrayList<String> items, MainActivity mainActivity, ApproveUserFragment fragment) {
        this.items = items;
        this.mainActivity = mainActivity;
        AppConstant.dpToPx(8, mainActivity);
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConstant.dpToPx(ViewGroup.LayoutParams.WRAP_CONTENT, mainActivity));
    }

    @Override
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A null result means the row's string is not valid JSON, and the row's views are then
        // left as they were.
        final JSONObject stoneObject = getItemObject(position);
        if (stoneObject != null) {
            try {
                setCustomLoadMoreView(null);

                ((ViewHolder) holder).userNameView.setText(JSONData.optString(stoneObject, "UserName") );
                // The two parts are joined with no separator, so "Ann" and "Lee" show as "AnnLee".
                firstName = JSONData.optString(stoneObject, "FirstName");
                lastName = JSONData.optString(stoneObject, "LastName");
                ((ViewHolder) holder).firstNameView.setText((firstName + lastName) );
                ((ViewHolder) holder).discountMarkupView.setText(JSONData.optString(stoneObject, "DiscountMarkup") );
                ((ViewHolder) holder).flatMarkupView.setText(JSONData.optString(stoneObject, "FlatMarkup") );
                ((ViewHolder) holder).salesUserView.setText(JSONData.optString(stoneObject, "SalesUser"));
                ((ViewHolder) holder).customerTypeView.setText(JSONData.optString(stoneObject, "CustomaerCategory"));
                ((ViewHolder) holder).isApprovedView.setText(JSONData.optString(stoneObject, "IsApprove"));

                // Both branches set a colour so a recycled row never keeps the shading of the
                // record it showed before. Only the exact string "No" gets the alternate
                // background.
                if(JSONData.optString(stoneObject, "IsApprove").equals("No")){
                    ((ViewHolder) holder).rowLayout.setBackgroundColor(new DeprecatedMethod(mainActivity).getColor(R.color.card_alternet_bg));
                }else {
                    ((ViewHolder) holder).rowLayout.setBackgroundColor(Color.WHITE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh JSONObject from the stored string on each call and returns null when parsing
     * fails. A position outside the list throws from get and is not caught here.
     */
    public JSONObject getItemObject(int position) {
        try {
            return new JSONObject(items.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.approveuser_list_row, viewGroup, false);
        final UltimateRecyclerviewViewHolder holder = new ViewHolder(v);
        // Each new row starts closed, with its hidden part pulled out from the right edge. The tag
        // is the parent's string form.
        SwipeLayout sl = holder.swipeLayout;
        sl.setDragEdge(SwipeLayout.DragEdge.Right);
        sl.setShowMode(SwipeLayout.ShowMode.PullOut);
        sl.close();
        sl.setTag(viewGroup + "");
        return holder;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared list at the moment of the call.
        return items.size();
    }

    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
        LinearLayout rowLayout;
        TextView userNameView, firstNameView, discountMarkupView, flatMarkupView, salesUserView, customerTypeView, isApprovedView;
        TextView detailsView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.layoutRow);
            detailsView = (TextView) itemView.findViewById(R.id.txtViewDetails);
            userNameView = (TextView) itemView.findViewById(R.id.txtUserName);
            firstNameView = (TextView) itemView.findViewById(R.id.txtFirstName);
            discountMarkupView = (TextView) itemView.findViewById(R.id.txtDiscountMarkup);
            flatMarkupView = (TextView) itemView.findViewById(R.id.txtFlatMarkup);
            salesUserView = (TextView) itemView.findViewById(R.id.txtSalesUser);
            customerTypeView = (TextView) itemView.findViewById(R.id.txtCustomerType);
            isApprovedView = (TextView) itemView.findViewById(R.id.txtIsApproved);

            // The same holder handles clicks for the row, the details link and the whole item
            // view, and onClick tells them apart by view id.
            rowLayout.setOnClickListener(this);
            detailsView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the details link triggers an action. It reads the holder's current adapter
            // position, so it opens the record now shown in that row.
            if (view.getId() == R.id.layoutRow) {

            } else if (view.getId() == R.id.txtViewDetails) {
                JSONObject stoneObject = getItemObject(getAdapterPosition());
                if (stoneObject != null) {
                    Intent i = new Intent(mainActivity, ApproveUserDetailActivity.class);
                    i.putExtra("data", stoneObject.toString());
                    // Request code 12 identifies this detail screen when MainActivity receives the
                    // activity result.
                    mainActivity.startActivityForResult(i, 12);
                }
            }
        }
    }
}
