/*
 * RecyclerView adapter that shows a list of CompareDiamondDetail items as side-by-side comparison
 * rows. onBindViewHolder copies each diamond's fields into the row's text cells, formatting
 * numeric strings through AppConstant, then picks a lab logo and wires the delete icon and
 * certificate-link clicks. Rows leave the list through removeItem, which keeps at least two
 * diamonds, or through the ItemTouchHelperAdapter callbacks, which remove or swap entries
 * directly. The list passed to the constructor is the one mutated, so the caller sees every
 * change. Holders reach the hosting activity through a static field set by the constructor, which
 * must therefore run before any drag callback fires.
 */
package com.lemon.dsexport.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lemon.dsexport.Model.CompareDiamondDetail;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.DiamondCompareActivity;
import com.lemon.dsexport.UserInterface.KgWebView;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.helper.ItemTouchHelperAdapter;
import com.lemon.dsexport.helper.ItemTouchHelperViewHolder;
import com.lemon.dsexport.helper.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class DiamondCompareListAdapter extends RecyclerView.Adapter<DiamondCompareListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * This is the caller's own list reference, not a copy. Positions in it are the adapter
     * positions reported to RecyclerView.
     */
    List<CompareDiamondDetail> diamonds;
    /**
     * Static, so the static nested ItemViewHolder can reach it without an outer instance. Every
     * new adapter overwrites it for all holders.
     */
    static DiamondCompareActivity activity;
    private String url = "";
    /**
     * certNo and carat are overwritten on every bind and hold the values of the most recently
     * bound row. setReportUrl reads them through showLabLogo.
     */
    private String certNo;
    private Double carat;

    /**
     * The activity is later used for price formatting, alert dialogs, the vibrator service and
     * launching the web view.
     */
    public DiamondCompareListAdapter(DiamondCompareActivity activity, List<CompareDiamondDetail> diamonds, OnStartDragListener dragListener) {
        this.activity = activity;
        this.diamonds = diamonds;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from compare_row are applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.compare_row, viewGroup, false);

        return new ItemViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Captured as final so the click listeners act on this diamond object. Its adapter
        // position can change after removals or moves, but the object does not.
        final CompareDiamondDetail diamond = diamonds.get(position);
        holder.imgCmpDelete.setTag(diamond);

        certNo = diamonds.get(position).getCertNo();
        // Double.valueOf throws NumberFormatException on an empty or non-numeric carat string,
        // which aborts the whole bind.
        carat = Double.valueOf(diamonds.get(position).getCarat());

        holder.txtCmpStockId.setText(diamonds.get(position).getStockId());


        holder.txtCmpCertNo.setText(diamonds.get(position).getCertNo());

        holder.txtCmpLab.setText(diamonds.get(position).getLab());
        holder.txtCmpLocation.setText(diamonds.get(position).getLocation());
        holder.txtCmpShape.setText(diamonds.get(position).getShape());
        holder.txtCmpCarat.setText(AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getCarat())));
        holder.txtCmpColor.setText(diamonds.get(position).getColor());
        holder.txtCmpClarity.setText(diamonds.get(position).getClarity());
        holder.txtCmpCut.setText(diamonds.get(position).getCut());
        holder.txtCmpPol.setText(diamonds.get(position).getPolish());
        holder.txtCmpSym.setText(diamonds.get(position).getSymmetry());
        holder.txtCmpFluor.setText(diamonds.get(position).getFluorescence());
        holder.txtCmpHA.setText(diamonds.get(position).getHA());
        holder.txtCmpMilky.setText(diamonds.get(position).getMilky());
        holder.txtCmpMixTingle.setText(diamonds.get(position).getMixTingle());

        holder.txtCmpPricingDetails.setText("");
        // The string value is parsed, formatted by formatDecimal, then parsed back to a Double.
        // setPriceText therefore receives the number as formatDecimal rendered it.
        AppConstant.setPriceText(activity, holder.txtCmpRap, Double.valueOf(AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getRap()))));
        holder.txtCmpDiscountPer.setText(diamonds.get(position).getDiscountPer());
        AppConstant.setPriceText(activity, holder.txtCmpPrice, Double.valueOf(AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getPrice()))));
        AppConstant.setPriceText(activity, holder.txtCmpAmount, Double.valueOf(AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getAmount()))));

        holder.txtCmpInclusionDetails.setText("");
        holder.txtCmpBlackInclusion.setText(diamonds.get(position).getBlackInclusion());
        holder.txtCmpOtherInclusion.setText(diamonds.get(position).getOtherInclusion());
        holder.txtCmpOpenInclusion.setText(diamonds.get(position).getOpenInclusion());
        holder.txtCmpEyeClean.setText(diamonds.get(position).getEyeClean());
        holder.txtCmpExtraFacet.setText(diamonds.get(position).getExtraFacet());


        holder.txtCmpLuster.setText(diamonds.get(position).getLuster());
        holder.txtCmpNatural.setText(diamonds.get(position).getNatural());


        holder.txtCmpParameterDetail.setText("");
        holder.txtCmpMeasurements.setText(diamonds.get(position).getMeasurements());
        // An empty string shows "-" rather than being parsed, since Double.valueOf("") would
        // throw. For example, "" becomes "-", while "61.5" becomes formatDecimal(61.5). The same
        // rule applies to each percentage and angle below.
        holder.txtCmpDepthPer.setText((diamonds.get(position).getDepthPer().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getDepthPer())));
        holder.txtCmpTablePer.setText((diamonds.get(position).getTablePer().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getTablePer())));
        holder.txtCmpCrownAngle.setText((diamonds.get(position).getCrownAngle().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getCrownAngle())));
        holder.txtCmpPavilionAngle.setText((diamonds.get(position).getPavilionAngle().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getPavilionAngle())));
        holder.txtCmpGirdlePer.setText((diamonds.get(position).getGirdlePer().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getGirdlePer())));
        holder.txtCmpCrownHeightPer.setText((diamonds.get(position).getCrownHeightPer().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getCrownHeightPer())));
        holder.txtCmpPavilionDepthPer.setText((diamonds.get(position).getPavilionDepthPer().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getPavilionDepthPer())));
        holder.txtCmpStarPer.setText((diamonds.get(position).getStarPer().equals(""))?"-":AppConstant.formatDecimal(Double.valueOf(diamonds.get(position).getStarPer())));
        // These two cells are always cleared, so a recycled holder never shows a previous row's
        // text in them.
        holder.txtCmpLowerPer.setText("");
        holder.txtCmpGirdle.setText(diamonds.get(position).getGirdle());
        holder.txtCmpGirdleFaceted.setText("");
        holder.txtCmpCuletSize.setText(diamonds.get(position).getCuletSize());
        holder.txtCmpIncription.setText(diamonds.get(position).getInscription());
        holder.txtCmpKeyToSymbol.setText(diamonds.get(position).getKeyToSymbol());


        holder.txtLabName.setText(diamonds.get(position).getLab());
        // Only a lab of exactly "-" skips the logo. showLabLogo must run after certNo and carat
        // are assigned above, because it builds the report URL from them.
        if (!diamonds.get(position).getLab().equals("-")) {
            showLabLogo(holder.imgLab, diamonds.get(position).getLab());
        } else {
            holder.layoutViewCert1.setVisibility(View.GONE);
        }


        // The visibility set here overrides the branch above. Only an empty lab or "NONE" hides
        // the link; any other value, including "-", ends with it VISIBLE. Both outcomes are set
        // explicitly, so a recycled holder does not keep an earlier row's visibility.
        if (diamonds.get(position).getLab().equals("")) {
            holder.layoutViewCert1.setVisibility(View.GONE);
        } else {
            if (diamonds.get(position).getLab().equals("NONE")) {
                holder.layoutViewCert1.setVisibility(View.GONE);
            } else {
                holder.layoutViewCert1.setVisibility(View.VISIBLE);
            }
        }


        // The listener passes the captured object, not the position, so removeItem looks up the
        // diamond's current index at click time.
        holder.imgCmpDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItem(diamond);
            }
        });

        // The lab is matched exactly against three codes, and any other value makes the click do
        // nothing. Each branch rebuilds url from this row's own diamond rather than from the
        // shared certNo and carat fields. The page opens in KgWebView through the "url" extra.
        holder.layoutViewCert1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (diamond.getLab().equals(("GIA"))) {
                    url = "https://www.gia.edu/report-check?reportno=" + diamond.getCertNo();
                    Intent intent = new Intent(activity, KgWebView.class);
                    intent.putExtra("url", url);
                    Log.e("GIA1", url);
                    activity.startActivity(intent);
                } else if (diamond.getLab().equals("HRD")) {
                    // This lab's URL carries both the certificate number and the carat, formatted
                    // by formatDecimal.
                    url = "http://www.hrdantwerplink.be/?record_number=" + diamond.getCertNo() + "&weight=" + AppConstant.formatDecimal(Double.valueOf(diamond.getCarat())) + "&L=";
                    if (!url.equals("")) {
                        Intent intent = new Intent(activity, KgWebView.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    }
                } else if (diamond.getLab().equals("IGI")) {
                    // This lab's URL is a fixed search page with no certificate number.
                    url = "http://www.igiworldwide.com/search_report.aspx";
                    if (!url.equals("")) {
                        Intent intent = new Intent(activity, KgWebView.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }


    /**
     * Keeps at least two diamonds in the comparison. With three items, one is removed and two
     * remain; with two, the alert is shown and nothing changes. If the diamond is no longer in the
     * list, indexOf gives -1, remove(-1) throws, and the catch only prints the stack trace.
     */
    public void removeItem(CompareDiamondDetail diamond) {
        try {
            if (diamonds.size() > 2) {
                int position = 0;
                position = diamonds.indexOf(diamond);
                diamonds.remove(position);
                // Tells RecyclerView which single row left so it can animate it. Later rows shift
                // up by one position.
                notifyItemRemoved(position);
            } else {
                AppConstant.showAlertDialog(activity, "Message", "Cannot compare single item");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Builds the certificate report URL for the lab index (0 = GIA, 1 = HRD, 2 = IGI)
    private void setReportUrl(int labId) {
        // There is no default case, so any other index leaves url at its previous value.
        switch (labId) {
            case 0://GIA
                url = "https://www.gia.edu/report-check?reportno=" + certNo;
                Log.e("GIA", url);
                break;
            case 1://HRD
                url = "http://www.hrdantwerplink.be/?record_number=" + certNo + "&weight=" + AppConstant.formatDecimal(carat) + "&L=";
                break;
            case 2: //IGI
                url = "http://www.igiworldwide.com/search_report.aspx";
                Log.e("IGI", url);
                break;
        }
    }


    /**
     * Unlike the click listener, this comparison ignores case. For the three report labs it also
     * refreshes url from the certNo and carat of the row being bound.
     */
    public void showLabLogo(ImageView img, String labId) {
        if (labId.equalsIgnoreCase("GIA")) {
            img.setImageResource(R.drawable.gia);
            setReportUrl(0);
        } else if (labId.equalsIgnoreCase("HRD")) {
            img.setImageResource(R.drawable.hrd);
            setReportUrl(1);
        } else if (labId.equalsIgnoreCase("IGI")) {
            img.setImageResource(R.drawable.igi);
            setReportUrl(2);
        } else if (labId.equalsIgnoreCase("KG")) {
            img.setImageResource(R.drawable.kg);
        } else {
            img.setImageResource(R.drawable.minus_lab);
        }

    }

    /**
     * Static nested holder whose fields are filled by the generated binding class. Its drag-state
     * callbacks come from ItemTouchHelperViewHolder and depend on the adapter's static activity
     * field.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {


        @BindView(R.id.container)
        ImageView container;



        @BindView(R.id.imgCmpDelete)
        ImageView imgCmpDelete;

        @BindView(R.id.txtCmpStockId)
        TextView txtCmpStockId;

        @BindView(R.id.txtCmpCertNo)
        TextView txtCmpCertNo;

        @BindView(R.id.txtCmpLab)
        TextView txtCmpLab;

        @BindView(R.id.txtCmpLocation)
        TextView txtCmpLocation;

        @BindView(R.id.txtCmpShape)
        TextView txtCmpShape;

        @BindView(R.id.txtCmpCarat)
        TextView txtCmpCarat;

        @BindView(R.id.txtCmpColor)
        TextView txtCmpColor;

        @BindView(R.id.txtCmpClarity)
        TextView txtCmpClarity;

        @BindView(R.id.txtCmpCut)
        TextView txtCmpCut;

        @BindView(R.id.txtCmpPol)
        TextView txtCmpPol;

        @BindView(R.id.txtCmpSym)
        TextView txtCmpSym;

        @BindView(R.id.txtCmpFluor)
        TextView txtCmpFluor;

        @BindView(R.id.txtCmpHA)
        TextView txtCmpHA;

        @BindView(R.id.txtCmpMilky)
        TextView txtCmpMilky;

        @BindView(R.id.txtCmpMixTingle)
        TextView txtCmpMixTingle;


        @BindView(R.id.txtCmpPricingDetails)
        TextView txtCmpPricingDetails;

        @BindView(R.id.txtCmpRap)
        TextView txtCmpRap;

        @BindView(R.id.txtCmpDiscountPer)
        TextView txtCmpDiscountPer;

        @BindView(R.id.txtCmpPrice)
        TextView txtCmpPrice;

        @BindView(R.id.txtCmpAmount)
        TextView txtCmpAmount;

        @BindView(R.id.txtCmpInclusionDetails)
        TextView txtCmpInclusionDetails;

        @BindView(R.id.txtCmpBlackInclusion)
        TextView txtCmpBlackInclusion;

        @BindView(R.id.txtCmpOtherInclusion)
        TextView txtCmpOtherInclusion;

        @BindView(R.id.txtCmpOpenInclusion)
        TextView txtCmpOpenInclusion;

        @BindView(R.id.txtCmpEyeClean)
        TextView txtCmpEyeClean;

        @BindView(R.id.txtCmpExtraFacet)
        TextView txtCmpExtraFacet;

        @BindView(R.id.txtCmpLuster)
        TextView txtCmpLuster;

        @BindView(R.id.txtCmpNatural)
        TextView txtCmpNatural;

        @BindView(R.id.txtCmpParameterDetail)
        TextView txtCmpParameterDetail;

        @BindView(R.id.txtCmpMeasurements)
        TextView txtCmpMeasurements;

        @BindView(R.id.txtCmpDepthPer)
        TextView txtCmpDepthPer;

        @BindView(R.id.txtCmpTablePer)
        TextView txtCmpTablePer;

        @BindView(R.id.txtCmpCrownAngle)
        TextView txtCmpCrownAngle;

        @BindView(R.id.txtCmpPavilionAngle)
        TextView txtCmpPavilionAngle;

        @BindView(R.id.txtCmpGirdlePer)
        TextView txtCmpGirdlePer;

        @BindView(R.id.txtCmpCrownHeightPer)
        TextView txtCmpCrownHeightPer;

        @BindView(R.id.txtCmpPavilionDepthPer)
        TextView txtCmpPavilionDepthPer;

        @BindView(R.id.txtCmpStarPer)
        TextView txtCmpStarPer;

        @BindView(R.id.txtCmpLowerPer)
        TextView txtCmpLowerPer;

        @BindView(R.id.txtCmpGirdle)
        TextView txtCmpGirdle;

        @BindView(R.id.txtCmpGirdleFaceted)
        TextView txtCmpGirdleFaceted;


        @BindView(R.id.txtCmpCuletSize)
        TextView txtCmpCuletSize;

        @BindView(R.id.txtCmpIncription)
        TextView txtCmpIncription;

        @BindView(R.id.txtCmpKeyToSymbol)
        TextView txtCmpKeyToSymbol;

        @BindView(R.id.txtLabName)
        TextView txtLabName;

        @BindView(R.id.imgLab)
        ImageView imgLab;

        @BindView(R.id.layoutViewCert1)
        LinearLayout layoutViewCert1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding happens once, here, so every field is set before any onBindViewHolder call
            // uses this holder.
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onItemSelected() {
            // Vibrating requires the platform's VIBRATE permission. The 100 is the duration in
            // milliseconds.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
            // A black background marks the row being dragged until onItemClear resets it.
            container.setBackgroundColor(activity.getResources().getColor(R.color.black));
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, so the row ends with a transparent background rather
            // than whatever background the layout first gave the container.
            container.setBackgroundColor(0);
        }

    }

    @Override
    public void onItemDismiss(int position) {

        // Unlike removeItem, this path has no two-item minimum, so a swipe can shrink the
        // comparison to one diamond or to none.
        diamonds.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the entries at the two positions, then reports the move so the rows trade
        // places. For example, moving 0 to 1 swaps the first two diamonds. Returning true accepts
        // the move.
        Collections.swap(diamonds, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so every removal and swap above is reflected in the count.
        return diamonds.size();
    }
}
