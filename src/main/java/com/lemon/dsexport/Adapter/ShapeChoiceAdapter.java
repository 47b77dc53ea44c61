/*
 * Shows a checkable list of shape or lab names, each with an icon, and tracks which names are
 * ticked. onBindViewHolder picks a row's icon from its text, installs a check listener and then
 * sets the checkbox from selectedShapes, so binding and user taps both pass through the same
 * listener. The listener keeps selectedShapes and the countView badge in step. clearSelection and
 * addSelectedShapes change the selection from outside and rebind every row. getSelectedShapes
 * turns the stored selection back into list entries, matching either an entry's own text or its
 * English key.
 */
package com.lemon.dsexport.Adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;

import java.util.ArrayList;

public class ShapeChoiceAdapter extends RecyclerView.Adapter<ShapeChoiceAdapter.RecyclerViewHolder> {

    /**
     * The entries shown, one per row, in row order; getItemCount and every position lookup read
     * this list directly.
     */
    public ArrayList<String> shapes;
    /**
     * Names currently ticked; taps add and remove them behind contains checks, so a tap never adds
     * a name twice.
     */
    private ArrayList<String> selectedShapes;
    /**
     * Reassigned on each bind to that row's entry and read only within the same bind.
     */
    private String currentShape;
    private MainActivity activity;
    private TextView countView;
    /**
     * Chooses the badge count: when true, each tap moves the activity's currentFragment counter up
     * or down and that counter is shown; when false, the size of selectedShapes is shown.
     */
    private Boolean multiSelect= false;

    public ShapeChoiceAdapter(MainActivity context, ArrayList<String> shapes,TextView countView){
        this.activity=context;
        this.shapes = shapes;
        this.countView=countView;
        this.selectedShapes= new ArrayList<>();
    }
    /**
     * Hides the badge and empties the selection, then rebinds all rows so every checkbox turns
     * off.
     */
    public void clearSelection(){
        countView.setVisibility(View.GONE);
        selectedShapes.clear();
        notifyDataSetChanged();
    }
    public String getShape(int index) {

        Log.e("dataList",""+shapes.size());
        return shapes.get(index);
    }


    /**
     * Walks the shape list in order and keeps each entry that is selected under either its own
     * text or the English key it maps to, so a selection held in English still matches rows shown
     * in Chinese. Example: with shapes ["圆形","心形"] and selectedShapes ["Round"], the first entry
     * maps to "Round", is found and "圆形" is returned; "心形" maps to "Heart", is not found and is
     * skipped. The result holds list entries, not keys, in list order.
     */
    public ArrayList<String> getSelectedShapes(){
        ArrayList<String> tempSelectedShape=new ArrayList<>();

        if(selectedShapes!=null){
            for(int i=0;i<getItemCount();i++){
                String temp=shapes.get(i);
                // Chinese names are translated to their English keys; entries with no match keep
                // their own text.
                if(temp.equals("圆形")){
                    temp="Round";
                }else if(temp.equals("垫形")){
                    temp="Cushion";
                }else if(temp.equals("祖母绿形")){
                    temp="Emerald";
                }else if(temp.equals("心形")){
                    temp="Heart";
                }else if(temp.equals("马眼形")){
                    temp="Marquise";
                }else if(temp.equals("椭圆形")){
                    temp="Oval";
                }else if(temp.equals("梨形")){
                    temp="Pear";
                }else if(temp.equals("公主方形")){
                    temp="Princess";
                }else if(temp.equals("雷迪恩形")){
                    temp="Radiant";
                }else if(temp.equals("荧光")){
                    temp="FL";

                }

                // The mapped key is tested first, then the raw entry, so each entry is added at
                // most once.
                if(selectedShapes.contains(temp)){
                    Log.e("dataList adapter",""+shapes.get(i));
                    tempSelectedShape.add(shapes.get(i));
                }else if(selectedShapes.contains(shapes.get(i))){
                    tempSelectedShape.add(shapes.get(i));
                }

            }
        }
        return  tempSelectedShape;

    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shape_checkbox, parent, false);

        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);

        return viewHolder;
    }

    //this method is binding the data on the RecyclerViewHolder object
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        // The row's text drives both the label and the icon choice below.
        currentShape = getShape(position);
        holder.checkBox.setText(currentShape);
        // Round matches either the English or the Chinese text; most other shapes match their
        // string resources, so they match only the text for the current locale.
        if(currentShape.equals("Round")||currentShape.equals("圆形")){
            // Every shape icon is bounded to 48 by 48 and tinted with the action bar colour by
            // multiplying, so light areas of the drawable take on that colour.
            Drawable img=activity.getResources().getDrawable(R.drawable.round_shape);
            img.setBounds ( 0 , 0 , 48, 48 );
            img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
            holder.shapeImage.getLayoutParams().height =  48;
            holder.shapeImage.getLayoutParams().width =  48;
            holder.shapeImage.setImageDrawable ( img );

        }else{
            if(currentShape.equals(activity.getResources().getString(R.string.Marquise))){
                Drawable img=activity.getResources().getDrawable(R.drawable.marquise_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Princess))){
                Drawable img=activity.getResources().getDrawable(R.drawable.princess_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Pear))){
                Drawable img=activity.getResources().getDrawable(R.drawable.pear_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Emerald))){
                Drawable img=activity.getResources().getDrawable(R.drawable.emerald_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Heart))){
                Drawable img=activity.getResources().getDrawable(R.drawable.heart_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Oval))){
                Drawable img=activity.getResources().getDrawable(R.drawable.oval_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Cushion))){
                Drawable img=activity.getResources().getDrawable(R.drawable.cushion_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals(activity.getResources().getString(R.string.Radiant))){
                Drawable img=activity.getResources().getDrawable(R.drawable.radiant_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("Baguette")){
                Drawable img=activity.getResources().getDrawable(R.drawable.baguette_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("Asscher")){
                Drawable img=activity.getResources().getDrawable(R.drawable.asscher_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("Triangle")){
                Drawable img=activity.getResources().getDrawable(R.drawable.trillion_shape);
                img.setBounds ( 0 , 0 , 48, 48 );
                img.setColorFilter(activity.getResources().getColor(R.color.actionbar), PorterDuff.Mode.MULTIPLY);
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("GIA")){
                // Lab logos get no colour filter, so they keep their own colours.
                Drawable img=activity.getResources().getDrawable(R.drawable.gia);
                img.setBounds ( 0 , 0 , 48, 48 );
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("IGI")){
                Drawable img=activity.getResources().getDrawable(R.drawable.igi);
                img.setBounds ( 0 , 0 , 48, 48 );
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("HRD")){
                Drawable img=activity.getResources().getDrawable(R.drawable.hrd);
                img.setBounds ( 0 , 0 , 48, 48 );
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else if(currentShape.equals("FM")){
                Drawable img=activity.getResources().getDrawable(R.drawable.fm);
                img.setBounds ( 0 , 0 , 48, 48 );
                holder.shapeImage.getLayoutParams().height =  48;
                holder.shapeImage.getLayoutParams().width =  48;
                holder.shapeImage.setImageDrawable ( img );
            }else{
                // Names with no icon get the checkbox's compound drawables cleared.
                holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

        }





        // A new listener is set on every bind before the setChecked call below, so a recycled
        // row's previous listener, which captured another position, does not run for this row.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.activityBackground));
                    // The contains guard makes re-ticking harmless when setChecked below fires
                    // this listener during binding.
                    if (!selectedShapes.contains(getShape(position))){
                        selectedShapes.add(getShape(position));
                        if(multiSelect){
                            activity.currentFragment ++;
                        }

                    }
                } else {
                    holder.rowLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
                    if (selectedShapes.contains(getShape(position))){
                        selectedShapes.remove(getShape(position));
                        if(multiSelect){
                            activity.currentFragment--;
                        }

                    }
                }
                // The badge is hidden at zero and otherwise shows the count; for example, with
                // multiSelect false, ticking two different rows makes the size 2 and the badge
                // reads "2".
                if(multiSelect){
                    if(activity.currentFragment==0){
                        countView.setVisibility(View.GONE);
                    }else{
                        countView.setVisibility(View.VISIBLE);
                        countView.setText(""+activity.currentFragment);
                    }
                }else{
                    if(selectedShapes.size()==0){
                        countView.setVisibility(View.GONE);
                    }else{
                        countView.setVisibility(View.VISIBLE);
                        countView.setText(""+selectedShapes.size());
                    }
                }

            }
        });

        // Restores the check state and background from the selection; because the listener is
        // already installed, this call also refreshes the badge.
        if (selectedShapes.contains(getShape(position))){
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.activityBackground));
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        }

    }


    /**
     * Appends the given names without checking for ones already present, refreshes the badge by
     * the same rules as the check listener, then rebinds every row so the restored ticks appear.
     */
    public void  addSelectedShapes(ArrayList<String> shapes){
        this.selectedShapes.addAll(shapes);
        if(multiSelect){
            if(activity.currentFragment==0){
                countView.setVisibility(View.GONE);
            }else{
                countView.setVisibility(View.VISIBLE);
                countView.setText(""+activity.currentFragment);
            }
        }else{
            if(selectedShapes.size()==0){
                countView.setVisibility(View.GONE);
            }else{
                countView.setVisibility(View.VISIBLE);
                countView.setText(""+selectedShapes.size());
            }
        }

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    /**
     * Holds the row's checkbox, background layout and icon, each looked up once when the row is
     * inflated.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        LinearLayout rowLayout;
        ImageView shapeImage;
        public RecyclerViewHolder(View v){
            super(v);

            checkBox=(CheckBox)v.findViewById(R.id.checkbox);
            rowLayout=(LinearLayout)v.findViewById(R.id.linerlayout_main);
            shapeImage=(ImageView)v.findViewById(R.id.item_image);
        }
    }
}
