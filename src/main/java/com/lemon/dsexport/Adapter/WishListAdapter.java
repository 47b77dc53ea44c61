/*
 * Shows saved wish-list searches in a swipeable list, where each entry is a JSON string in
 * wishItems that is parsed afresh whenever a row is bound or clicked. onCreateViewHolder inflates
 * a row and sets up its swipe layout, onBindViewHolder fills the row's text fields from the parsed
 * object, and the ViewHolder handles clicks. Tapping a row turns the stored search into from/to
 * range keys through addRangeParams and opens a DiamondFragment with it over the wish-list
 * fragment. Tapping the delete view hands the entry's SearchID to RemoveFromFromWishList. The
 * adapter shares the list, the activity and the wish-list fragment with the code that creates it.
 */
package com.lemon.dsexport.Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.AsynkTask.RemoveFromFromWishList;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.DiamondFragment;
import com.lemon.dsexport.UserInterface.WishlistFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.TypefacedTextView;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListAdapter extends SwipeableUltimateViewAdapter {
    /**
     * Held by reference, not copied, so changes the owner makes to this list show up in
     * getItemCount and in later binds and clicks; each element must be a JSON object string for
     * its row to show.
     */
    ArrayList<String> wishItems;
    MainActivity activity;
    /**
     * Overwritten on every bind with the row being filled, and read only inside onBindViewHolder.
     */
    JSONObject currentItem;
    /**
     * Hidden, not removed, when a row opens the diamond search, and passed on to the delete task.
     */
    private WishlistFragment fragment;

    public WishListAdapter(ArrayList<String> wishItems, MainActivity activity, WishlistFragment fragment) {
        this.wishItems = wishItems;
        this.activity = activity;
        this.fragment = fragment;
    }


    @Override
    public int getItemCount() {
        // The row count comes straight from the string list, so an empty list shows no rows.
        return wishItems.size();
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null result means the stored string was not valid JSON, and the row then keeps
        // whatever text its recycled views already held.
        currentItem = getJsonAt(position);
        if (currentItem != null) {
            // Each value is read only when its key is present and not JSON null; otherwise the
            // name shows empty and the other attributes show "-". All reads share one try block,
            // so a failure part way through leaves the later fields of this row unset while
            // earlier ones keep their new text.
            try {
                setCustomLoadMoreView(null);
                ((ViewHolder) holder).txtName.setText((currentItem.has("Name") && !currentItem.isNull("Name")) ? currentItem.getString("Name") : "");
                ((ViewHolder) holder).txtShapeValue.setText((currentItem.has("Shape") && !currentItem.isNull("Shape")) ? currentItem.getString("Shape") : "-");
                ((ViewHolder) holder).txtSizeValue.setText((currentItem.has("size") && !currentItem.isNull("size")) ? currentItem.getString("size") : "-");
                String strColor = (currentItem.has("Color") && !currentItem.isNull("Color")) ? currentItem.getString("Color") : "-";
                // An open-ended "N-" colour range is shown as "N-Z"
                if (strColor.contains("N-")) {
                    // replace rewrites every occurrence, so "D-N-" becomes "D-N-Z"; a value
                    // without "N-" is shown as stored.
                    strColor = strColor.replace("N-", "N-Z");
                }
                ((ViewHolder) holder).txtColorValue.setText(strColor);
                ((ViewHolder) holder).txtClarityValue.setText((currentItem.has("Clarity") && !currentItem.isNull("Clarity")) ? currentItem.getString("Clarity") : "-");

                // Absent dates become an empty string rather than "-", and both values go through
                // AppConstant.formatDate before display.
                String dtFromTime = (currentItem.has("DemandFromDate") && !currentItem.isNull("DemandFromDate")) ? currentItem.getString("DemandFromDate") : "";
                String dtToTime = (currentItem.has("DemandToDate") && !currentItem.isNull("DemandToDate")) ? currentItem.getString("DemandToDate") : "";
                ((ViewHolder) holder).txtFromDateValue.setText(AppConstant.formatDate(dtFromTime));
                ((ViewHolder) holder).txtToDateValue.setText(AppConstant.formatDate(dtToTime));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // The recycler view adds the row to its parent itself, so the row must not be attached to
        // parent here.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wish_list_row, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // swipeLayout comes from UltimateRecyclerviewViewHolder; the row is dragged open from its
        // right edge, and the hidden layer is pulled out alongside the content.
        SwipeLayout swipeLayout = vh.swipeLayout;
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // The tag is the parent's toString text, so every row created for the same parent carries
        // the same tag.
        swipeLayout.setTag("" + parent);

        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 regardless of wishItems; the row count comes from the getItemCount override
        // above.
        return 0;
    }

    /**
     * Builds a new JSONObject on each call, so changes made to the result never reach wishItems.
     * It logs and returns null when the string is not valid JSON. position must lie within
     * wishItems, since ArrayList.get throws otherwise and that is not caught here.
     */
    public JSONObject getJsonAt(int position) {
        try {
            return new JSONObject(wishItems.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds one row's views, bound by field through ButterKnife, and handles clicks on the row
     * body and on the delete view. Being an inner class, it reads the adapter's activity, fragment
     * and list.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
        @BindView(R.id.linWishListMain)
        LinearLayout linWishListMain;
        @BindView(R.id.txtFromDateValue)
        TypefacedTextView txtFromDateValue;
        @BindView(R.id.txtToDateValue)
        TypefacedTextView txtToDateValue;
        @BindView(R.id.txtDeleteFromWishList)
        TextView txtDeleteFromWishList;
        @BindView(R.id.txtName)
        TypefacedTextView txtName;
        @BindView(R.id.txtShapeValue)
        TypefacedTextView txtShapeValue;
        @BindView(R.id.txtSizeValue)
        TypefacedTextView txtSizeValue;
        @BindView(R.id.txtColorValue)
        TypefacedTextView txtColorValue;
        @BindView(R.id.txtClarityValue)
        TypefacedTextView txtClarityValue;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The attribute fields are marked selected, which a TextView needs for marquee
            // scrolling when its ellipsize mode is marquee.
            txtShapeValue.setSelected(true);
            txtColorValue.setSelected(true);
            txtSizeValue.setSelected(true);
            txtClarityValue.setSelected(true);
            // Both listeners point at this holder, and onClick tells the two views apart by ID.
            txtDeleteFromWishList.setOnClickListener(this);
            linWishListMain.setOnClickListener(this);
        }

        // Splits stored range strings into separate from/to search keys
        public void addRangeParams(JSONObject mRangeObject) {

            // Edits mRangeObject in place and keeps its original keys, and each key sits in its
            // own try block so a bad value skips only that key. For price "100 - 500", split gives
            // "100 " and " 500", and removing spaces stores PRICE_FROM "100" and PRICE_TO "500". A
            // value with no "-" stores the FROM key, then throws on strArr[1], leaving the TO key
            // unset.
            try {
                String value = JSONData.optStringOrNull(mRangeObject, "price");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("PRICE_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("PRICE_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "Back");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("BACK_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("BACK_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "tablepercent");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("TABLEPER_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("TABLEPER_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "depthpercent");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("DEPTHPER_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("DEPTHPER_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "Length");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("LENGTH_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("LENGTH_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "width");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("WIDTH_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("WIDTH_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "Depth");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("DEPTH_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("DEPTH_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "GirdleThick");
                if (value != null) {
                    // This range uses "~" as separator, and each end is passed through
                    // UserDataPreferences.getParameterValueByOrder for the GirdleThick parameter
                    // before being stored under keys prefixed with "str".
                    String[] strArr = value.split("~");
                    mRangeObject.put("strGIRDLE_THICK_FROM", UserDataPreferences.getParameterValueByOrder(activity, "GirdleThick", strArr[0].replace(" ", "")));
                    mRangeObject.put("strGIRDLE_THICK_TO", UserDataPreferences.getParameterValueByOrder(activity, "GirdleThick", strArr[1].replace(" ", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "ratio");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("RATIO_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("RATIO_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Culet, girdle condition, tinge and milky values are copied whole without splitting,
            // and culet goes only to a TO key.
            try {
                String value = JSONData.optStringOrNull(mRangeObject, "CuletCondition");
                if (value != null) {
                    mRangeObject.put("strCULET_CONDITION_TO", value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "CrownAngle");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("CROWN_ANGLE_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("CROWN_ANGLE_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "CrownHeight");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("CROWN_HEIGHT_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("CROWN_HEIGHT_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "PavilionAngle");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("PAV_ANGLE_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("PAV_ANGLE_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "PavilionDepth");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("PAV_DEPTH_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("PAV_DEPTH_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "GirdlePercent");
                if (value != null) {
                    String[] strArr = value.split("-");
                    mRangeObject.put("GIRDLE_PER_FROM", strArr[0].replace(" ", ""));
                    mRangeObject.put("GIRDLE_PER_TO", strArr[1].replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "GirdleCondition");
                if (value != null) {
                    mRangeObject.put("strGirdleCondition", value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "Tinge");
                if (value != null) {
                    mRangeObject.put("strTinge", value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String value = JSONData.optStringOrNull(mRangeObject, "Milky");
                if (value != null) {
                    mRangeObject.put("strMilky", value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each flag is set to true only when its exact, case-sensitive "Name=True" text
                // appears in ShowOnly; otherwise the key is left absent rather than set to false.
                String showOnly = JSONData.optStringOrNull(mRangeObject, "ShowOnly");
                if (showOnly != null) {
                    if (showOnly.contains("LatestList=True")) {
                        mRangeObject.put("IsLatestListing", true);
                    }
                    if (showOnly.contains("InShow=True")) {
                        mRangeObject.put("IsShow", true);
                    }
                    if (showOnly.contains("HandArrow=True")) {
                        mRangeObject.put("IsHandA", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.linWishListMain) {
                DiamondFragment detailsFrag = new DiamondFragment();
                Bundle bundle = new Bundle();
                // A row whose JSON fails to parse does nothing on tap.
                JSONObject mRangeObject = getJsonAt(getAdapterPosition());
                if (mRangeObject == null) {
                    return;
                }
                addRangeParams(mRangeObject);
                // The whole object, original keys and added range keys alike, travels as one JSON
                // string under "wishListSearchData".
                bundle.putString("wishListSearchData", mRangeObject.toString());
                detailsFrag.setArguments(bundle);
                // Using add plus hide instead of replace keeps the wish-list fragment alive under
                // the new screen, and the back-stack entry lets Back undo the transaction and show
                // it again.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.nav_contentframe, detailsFrag);
                fragmentTransaction.hide(fragment);
                fragmentTransaction.addToBackStack("Diamonds");
                fragmentTransaction.commit();
            } else if (v.getId() == R.id.txtDeleteFromWishList) {
                try {
                    JSONObject item = getJsonAt(getAdapterPosition());
                    if (item != null) {
                        // A missing SearchID throws JSONException here, which is caught, so no
                        // removal task starts.
                        new RemoveFromFromWishList(activity, item.getString("SearchID"), fragment).execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
