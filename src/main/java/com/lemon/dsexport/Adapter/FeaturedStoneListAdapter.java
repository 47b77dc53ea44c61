/*
 * Shows featured stones, each stored as a JSON string, as image cards in a RecyclerView. Binding
 * parses the row's JSON, loads its image link through Glide, and writes shape, size and lab on one
 * line and the cut grades on the other. A card tap first tells the registered OnClickListener the
 * position, then starts a GetStones task for the stone's id when the network is up.
 * setOnItemClickListener has to be called before any card is tapped, because the tap handler calls
 * the listener directly.
 */
package com.lemon.dsexport.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.AsynkTask.GetStones;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedStoneListAdapter extends RecyclerView.Adapter<FeaturedStoneListAdapter.MyHolder> {

    Context context;
    OnClickListener itemClickListener;
    private ArrayList<String> stoneJsons;

    public FeaturedStoneListAdapter(Context context, ArrayList<String> stoneJsons) {
        this.context = context;
        this.stoneJsons = stoneJsons;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(this.context).inflate(R.layout.single_img, viewGroup, false));
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        // Only one listener is held; each call replaces the one before.
        itemClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return stoneJsons.size();
    }

    /**
     * Builds a new JSONObject from the stored text on each call; malformed JSON gives null.
     */
    public JSONObject getStoneObject(int position) {
        JSONObject object = null;
        try {
            object = new JSONObject(stoneJsons.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, @SuppressLint("RecyclerView") final int position) {
        final JSONObject stone = getStoneObject(position);


        try {

            // Missing or null fields become empty strings, and size is read as text, so the carat
            // shows exactly as stored.
            String shape = stone.has("shape") && !stone.isNull("shape") ? stone.getString("shape") : "";
            String size = stone.has("size") && !stone.isNull("size") ? stone.getString("size") : "";
            String lab = stone.has("lab") && !stone.isNull("lab") ? stone.getString("lab") : "";
            String cut = stone.has("cut") && !stone.isNull("cut") ? stone.getString("cut") : "";
            String polish = stone.has("polish") && !stone.isNull("polish") ? stone.getString("polish") : "";
            String symmetry = stone.has("symmetry") && !stone.isNull("symmetry") ? stone.getString("symmetry") : "";

            String uri = stone.has("ImageLink") && !stone.isNull("ImageLink") ? stone.getString("ImageLink") : "";



            // Glide loads the image in the background and ties the request to this context's
            // lifecycle.
            Glide.with(context)
                    .load(uri)
                    .into(myHolder.image);


            // For example, a round 1.01 GIA stone shows "Round  1.01  GIA", with two spaces
            // between the parts.
            myHolder.colorText.setText(shape + "  " + size + "  " + lab);
            myHolder.sizeText.setText(cut + "-" + polish + "-" + symmetry);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }

        myHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified before the network check, so it hears about taps even
                // when offline.
                itemClickListener.onItemClick(position);
                try {
                    if (stone.has("stoneid") && !stone.isNull("stoneid"))
                        stone.getString("stoneid");
                    if (AppConstant.isNetworkAvailable(context) && stone != null) {
                        (new GetStones(context, JSONData.optStringOrNull(stone, "stoneid"), true)).execute(new Void[0]);
                    } else {
                        AppConstant.showNoInternetMessage(context);
                    }

                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }

            }

        });
    }


    /**
     * Caches the card's image, its two text lines and the clickable card view.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView colorText;
        TextView sizeText;
        CardView card;

        public MyHolder(View itemView) {
            super(itemView);
            image = (itemView.findViewById(R.id.imgList));
            colorText = (itemView.findViewById(R.id.txtDiamondColor));
            sizeText = (itemView.findViewById(R.id.txtDiamondSize));
            card = (itemView.findViewById(R.id.linerLayout));
        }

    }


    /**
     * Callback receiving the adapter position of a tapped card.
     */
    public interface OnClickListener {
        public abstract void onItemClick(int position);
    }
}
