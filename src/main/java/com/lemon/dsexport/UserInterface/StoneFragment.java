/*
 * Shows one stone's details inside DiamondDetailActivity by reading fields from the host's
 * stoneData JSON object and writing them into text and image views. The host is captured during
 * attach, and onCreateView inflates the layout and calls bindViews, which looks up the views and
 * then calls showStoneDetails, so the host and its stoneData must be ready before the view is
 * created. The lab name picks a badge image and, through loadReportUrl, sets reportType and
 * reportUrl; onClick later reads those to open the report page in KgWebView, or reads imageUrl to
 * open VideoImageDisplayActivity. The host's mode (0, 1 or 3) decides which JSON keys supply the
 * milky, discount and price values, and a non-zero discount or amount on the host overrides the
 * JSON value where the code checks it.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.UserDataPreferences;

import java.math.BigDecimal;

import org.json.JSONException;

public class StoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only by attachActivity; every read in showStoneDetails and loadReportUrl goes through
     * it, so it must be non-null before onCreateView runs.
     */
    private DiamondDetailActivity detailActivity;

    private TextView stoneIdView, certNoView, labView, locationView, fluorView, haView, milkyView,
            mixTingeView, rapPriceView, discountView, priceView, labNameView, statusView;
    private ImageView imageView, labImageView;
    private LinearLayout downloadLayout, labCommentLayout,certLayout;
    /**
     * Written by showStoneDetails and loadReportUrl and read by onClick; an empty reportUrl makes
     * the download click do nothing, and an empty imageUrl makes the image click hide the image.
     */
    private String imageUrl = "", stoneId = "", reportUrl = "";
    private String haValue;
    /**
     * Holds whichever discount was written last; it is a boxed Double that is compared with 0.0
     * after unboxing.
     */
    private Double discount;

    /**
     * Stays -1 until loadReportUrl stores 0, 1 or 2; with -1 the download click matches no case
     * and is ignored.
     */
    private int reportType = -1;


    /**
     * The SDK check in the Activity overload below keeps attachActivity from running there on API
     * 23 and up, so on those versions this overload is what stores the host.
     */
    @TargetApi(23)
    @Override

    public void onAttach(Context context) {
        super.onAttach(context);

        attachActivity(context);
    }

    /**
     * Below API 23 this overload also stores the host; storing the same reference twice has no
     * further effect.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        if (android.os.Build.VERSION.SDK_INT < 23) {
            attachActivity(activity);
        }
    }

    /**
     * Any context that is not a DiamondDetailActivity leaves detailActivity unchanged.
     */
    protected void attachActivity(Context context) {

        if (context instanceof DiamondDetailActivity) {
            this.detailActivity = (DiamondDetailActivity) context;
        }
    }

    /**
     * bindViews registers only the download row and the stone image, so the else branch handles
     * image clicks. All three report cases open KgWebView with the same "url" extra and differ
     * only in logging.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.linViewDownload) {
            switch (reportType) {
                case 0 : if (!reportUrl.equals("")) {
                    Intent intent = new Intent(getActivity(), KgWebView.class);
                    intent.putExtra("url", reportUrl);
                    Log.e("GIA1", reportUrl);
                    startActivity(intent);
                }
                    break;
                case 1 : if (!reportUrl.equals("")) {
                    Intent intent = new Intent(getActivity(), KgWebView.class);
                    intent.putExtra("url", reportUrl);
                    startActivity(intent);
                }
                    break;
                case 2 : if (!reportUrl.equals("")) {
                    Intent intent = new Intent(getActivity(), KgWebView.class);
                    intent.putExtra("url", reportUrl);
                    startActivity(intent);
                }
                    break;

            }


        } else {
            // When the ImageLink key is absent, showStoneDetails sets imageUrl to "-", which
            // passes this check and is sent as the url extra.
            if (!imageUrl.equals("")) {

                Intent intent = new Intent(getActivity(), VideoImageDisplayActivity.class);
                intent.putExtra("url", imageUrl);
                intent.putExtra("StoneID", stoneId);
                intent.putExtra("title", "Diamond Image");
                startActivity(intent);

            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A JSONException from bindViews is printed and swallowed, so the view is still returned, with
     * only the fields written before the failing key filled in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {

        View rootView = inflater.inflate(R.layout.stone_fragment_activity, parent, false);

        try {
            bindViews(rootView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Every view must be looked up before showStoneDetails runs, because that method and
     * setLabImage write to them, including certLayout.
     */
    private void bindViews(View root) throws JSONException {

        stoneIdView = (TextView) root.findViewById(R.id.txtStoneIdValue);
        certNoView = (TextView) root.findViewById(R.id.txtCertNoValue);
        labView = (TextView) root.findViewById(R.id.txtLabValue);
        locationView = (TextView) root.findViewById(R.id.txtLocationValue);
        fluorView = (TextView) root.findViewById(R.id.txtFluorValue);
        haView = (TextView) root.findViewById(R.id.txtHAValue);
        milkyView = (TextView) root.findViewById(R.id.txtMilkyValue);
        mixTingeView = (TextView) root.findViewById(R.id.txtMixTingeValue);
        rapPriceView = (TextView) root.findViewById(R.id.txtRapPriceValue);
        discountView = (TextView) root.findViewById(R.id.txtDiscountValue);
        priceView = (TextView) root.findViewById(R.id.txtPriceValue);
        statusView = (TextView) root.findViewById(R.id.txtStatusValue);
        imageView = (ImageView) root.findViewById(R.id.imgImage);
        labImageView = (ImageView) root.findViewById(R.id.imgLab);
        imageView.setOnClickListener(this);
        labNameView = (TextView) root.findViewById(R.id.txtLabName);
        downloadLayout = (LinearLayout) root.findViewById(R.id.linViewDownload);
        certLayout = (LinearLayout) root.findViewById(R.id.layoutViewCert);

        labCommentLayout = (LinearLayout) root.findViewById(R.id.layoutLabComment);

        downloadLayout.setOnClickListener(this);

        // Runs last, after the click listeners are attached.
        showStoneDetails();
    }

    /**
     * Most fields follow the same pattern: has plus isNull, then getString, otherwise "-". As a
     * result, a missing key and a JSON null both show "-", while getString turns a numeric value
     * into its text form.
     */
    private void showStoneDetails() throws JSONException
    {
        // A missing or null HA becomes "", and the check below shows "-" for that case and also
        // for an HA that is stored as an empty string.
        haValue = detailActivity.stoneData.has("HA") && !detailActivity.stoneData.isNull("HA") ?
                detailActivity.stoneData.getString("HA") : "";

        if (haValue.equals("")) {
            haView.setText("-");
        } else {
            haView.setText(haValue);
        }

        stoneIdView.setText(detailActivity.stoneData.has("stoneid") && !detailActivity.stoneData.isNull("stoneid") ?
                detailActivity.stoneData.getString("stoneid") : "-");

        certNoView.setText(detailActivity.stoneData.has("CertificateNo") && !detailActivity.stoneData.isNull("CertificateNo") ?
                detailActivity.stoneData.getString("CertificateNo") : "-");

        labView.setText(detailActivity.stoneData.has("lab") && !detailActivity.stoneData.isNull("lab") ?
                detailActivity.stoneData.getString("lab") : "-");

        // Uses the same fallback as the lab text, so "-" here means the key was missing or null.
        String labName = detailActivity.stoneData.has("lab") && !detailActivity.stoneData.isNull("lab") ?
                detailActivity.stoneData.getString("lab") : "-";

        statusView.setText(detailActivity.stoneData.has("status") && !detailActivity.stoneData.isNull("status") ?
                detailActivity.stoneData.getString("status") : "-");

        labNameView.setText(labName);

        // Recognised lab codes set the badge and the report URL; with "-" this block hides the
        // download and comment rows.
        if (!labName.equals("-")) {
            setLabImage(labImageView, labName);
        } else {
            downloadLayout.setVisibility(View.GONE);
            labCommentLayout.setVisibility(View.GONE);
        }

        // This runs after the block above and can override it. For labName "-" the download row is
        // hidden above and then made visible again by the else branch here, so only the comment
        // row stays hidden. An empty lab string hides the download row, and "NONE" hides the
        // certificate row but shows the download row.
        if(labName.equals("")){
            downloadLayout.setVisibility(View.GONE);

        } else if(labName.equals("NONE")){
            certLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        } else{
            downloadLayout.setVisibility(View.VISIBLE);
        }
        fluorView.setText(detailActivity.stoneData.has("fluorescence") && !detailActivity.stoneData.isNull("fluorescence") ?
                detailActivity.stoneData.getString("fluorescence") : "-");

        // The comparison ignores case, but the shown text keeps the stored casing; any other
        // status falls back to the country, or "-".
        if (detailActivity.stoneData.has("availablestatus") && detailActivity.stoneData.getString("availablestatus").equalsIgnoreCase("In Show")) {
            locationView.setText(detailActivity.stoneData.getString("availablestatus"));
        } else {
            locationView.setText( detailActivity.stoneData.has("country") && !detailActivity.stoneData.isNull("country") ?
                    detailActivity.stoneData.getString("country") : "-");
        }

        mixTingeView.setText(detailActivity.stoneData.has("tinge") && !detailActivity.stoneData.isNull("tinge") ?
                detailActivity.stoneData.getString("tinge") : "-");

        // Unlike the earlier stoneid read, this getString throws JSONException when the key is
        // missing. The exception ends showStoneDetails, so the image, milky, discount and price
        // views are not filled.
        stoneId = detailActivity.stoneData.getString("stoneid");

        // There are three outcomes: a JSON null gives "" and hides the image, a missing key gives
        // "-" and keeps the image visible, and any other value is used as the link.
        imageUrl = detailActivity.stoneData.has("ImageLink") ?
                (detailActivity.stoneData.isNull("ImageLink") ? "" : detailActivity.stoneData.getString("ImageLink")) : "-";

        if (!imageUrl.equals("")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        String modeText = detailActivity.mode + "";

        // Mode 0 reads Milky, OfferedDiscount, ListCaratPrice and OfferedPrice. Mode 1 reads Milky
        // and O_ListDiscount, and reads its prices through JSONData.optDouble. Mode 3 reads
        // lower-case milky and its own prefixed keys. Any other mode leaves the milky, discount
        // and price views as the layout set them.
        if(detailActivity.mode == 0){
            milkyView.setText(detailActivity.stoneData.has("Milky") && !detailActivity.stoneData.isNull("Milky") ?
                    detailActivity.stoneData.getString("Milky") : "-");
            discount = detailActivity.stoneData.has("OfferedDiscount") && !detailActivity.stoneData.isNull("OfferedDiscount") ?
                    detailActivity.stoneData.getDouble("OfferedDiscount") : 0.0;

            // Logged-out users see "-", and a zero discount shows as empty text. Otherwise the
            // value is shown to two places with half-even rounding: -32.125 gives -32.12 and
            // -32.135 gives -32.14, because BigDecimal.valueOf uses the double's decimal text.
            if(!UserDataPreferences.isLoggedIn(detailActivity)){
                discountView.setText("-");
            }else{
                if(discount==0.0){
                    discountView.setText("");
                } else {
                    discountView.setText(String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                }


            }
            // This second pass overwrites the text set just above. A non-zero
            // detailActivity.discount is shown in place of OfferedDiscount; otherwise
            // OfferedDiscount is read again and formatted the same way.
            if(!UserDataPreferences.isLoggedIn(detailActivity)){
                discountView.setText("-");
            }else{
                if(detailActivity.discount!=0.0){
                    discount = detailActivity.discount;
                    if(discount==0.0){
                        discountView.setText("");
                    } else {
                        discountView.setText(String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                    }

                } else {
                    discount = detailActivity.stoneData.has("OfferedDiscount") && !detailActivity.stoneData.isNull("OfferedDiscount") ?
                            detailActivity.stoneData.getDouble("OfferedDiscount") : 0.0;
                    if(discount==0.0){
                        discountView.setText("");
                    } else {
                        discountView.setText(String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)) );
                    }

                }

            }

            // A missing or null value counts as zero, while a non-numeric value makes getDouble
            // throw. A zero price leaves the view's existing text.
            Double rapCoverPrice = detailActivity.stoneData.has("ListCaratPrice") && !detailActivity.stoneData.isNull("ListCaratPrice") ? detailActivity.stoneData.getDouble("ListCaratPrice") : 0.0;

            if(rapCoverPrice!=0.0){
                AppConstant.setPriceText(getActivity(), rapPriceView, rapCoverPrice);
            }
            // Uses the same precedence as the discount: a non-zero host amount wins over
            // OfferedPrice. For example, with amount 0 and OfferedPrice 1250.5, the price is
            // 1250.5 and it is passed to AppConstant.setPriceText.
            Double price;
            if(detailActivity.amount!=0.0){
                price=detailActivity.amount;
            }else {
                price = detailActivity.stoneData.has("OfferedPrice") && !detailActivity.stoneData.isNull("OfferedPrice") ? detailActivity.stoneData.getDouble("OfferedPrice") : 0.0;
            }
            if(price!=0.0){
                AppConstant.setPriceText(getActivity(), priceView, price);
            }
    } else if(detailActivity.mode == 1){
            // In this mode the host's discount is never consulted; only the host amount can
            // override the JSON price.
            milkyView.setText(detailActivity.stoneData.has("Milky") && !detailActivity.stoneData.isNull("Milky") ?
                    detailActivity.stoneData.getString("Milky") : "-");
            discount = detailActivity.stoneData.has("O_ListDiscount") && !detailActivity.stoneData.isNull("O_ListDiscount") ?
                    detailActivity.stoneData.getDouble("O_ListDiscount") : 0.0;


            if(!UserDataPreferences.isLoggedIn(detailActivity)){
                discountView.setText("-");
            }else{
                if(discount==0.0){
                    discountView.setText("");
                } else {
                    discountView.setText(String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                }
            }

            // A 0.0 result leaves rapPriceView's existing text, as in mode 0.
            Double rapCoverPrice = JSONData.optDouble(detailActivity.stoneData, "ListCaratPrice");
            if(rapCoverPrice!=0.0){
                AppConstant.setPriceText(getActivity(), rapPriceView, rapCoverPrice);
            }
            Double price;
            if(detailActivity.amount!=0.0){
                price=detailActivity.amount;
            }else {
                price = JSONData.optDouble(detailActivity.stoneData, "O_ListPrice");
            }
            if(price!=0.0){
                AppConstant.setPriceText(getActivity(), priceView, price);
            }
        }else if(detailActivity.mode == 3){
            // Milky is read here from the lower-case key, unlike modes 0 and 1.
            milkyView.setText(detailActivity.stoneData.has("milky") && !detailActivity.stoneData.isNull("milky") ?
                    detailActivity.stoneData.getString("milky") : "-");
            discount = detailActivity.stoneData.has("O_rapnetdiscount") && !detailActivity.stoneData.isNull("O_rapnetdiscount") ?
                    detailActivity.stoneData.getDouble("O_rapnetdiscount") : 0.0;
            if(!UserDataPreferences.isLoggedIn(detailActivity)){
                discountView.setText("-");
            }else{
                if(discount==0.0){
                    discountView.setText("");
                }else {
                    discountView.setText(String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                }
            }

            // Both prices are worked out before either view is written. A zero price leaves its
            // view untouched.
            Double rapCoverPrice = JSONData.optDouble(detailActivity.stoneData, "rapnetcaratprice");
            Double price;
            if(detailActivity.amount!=0.0){
                price = detailActivity.amount;
            }else{
                price = JSONData.optDouble(detailActivity.stoneData, "O_rapnetprice");
            }

            if(rapCoverPrice!=0.0){
                AppConstant.setPriceText(getActivity(), rapPriceView, rapCoverPrice);
            }

            if(price!=0.0){
                AppConstant.setPriceText(getActivity(), priceView, price);
            }

            // This overwrites the discount text written earlier in this branch, using the same
            // host-first precedence as mode 0.
            if(!UserDataPreferences.isLoggedIn(detailActivity)){
                discountView.setText("-");
            }else{
                if(detailActivity.discount!=0.0){
                    discount = detailActivity.discount;
                    if(discount==0.0){
                        discountView.setText("");
                    }else {
                        discountView.setText(String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
                    }
                } else {
                    discount = detailActivity.stoneData.has("O_rapnetdiscount") && !detailActivity.stoneData.isNull("O_rapnetdiscount") ?
                            detailActivity.stoneData.getDouble("O_rapnetdiscount") : 0.0;
                    if(discount==0.0){
                        discountView.setText("");
                    } else {
                        discountView.setText( String.valueOf(BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN)) );
                    }

                }
            }

        }
    }

    /**
     * Compares the name ignoring case. The first three codes set a badge and call loadReportUrl
     * with 0, 1 or 2. The fourth code sets its badge and hides the certificate row, and leaves
     * reportType at -1, so its download click does nothing. Any other name, "NONE" included, gets
     * the placeholder badge.
     */
    public void setLabImage(ImageView imageView, String name) {
        if (name.equalsIgnoreCase("GIA")) {
            imageView.setImageResource(R.drawable.gia);
            loadReportUrl(0);
        } else if(name.equalsIgnoreCase("HRD")) {
            imageView.setImageResource(R.drawable.hrd);
            loadReportUrl(1);
        } else if(name.equalsIgnoreCase("IGI")) {
            imageView.setImageResource(R.drawable.igi);
            loadReportUrl(2);
        } else if(name.equalsIgnoreCase("KG")){
            imageView.setImageResource(R.drawable.kg);
            certLayout.setVisibility(View.GONE);
        }  else {
            imageView.setImageResource(R.drawable.minus_lab);
        }
    }

    /**
     * The parameter shadows the field of the same name. Case 0 and case 1 append CertificateNo,
     * and case 1 also adds the stone size formatted by AppConstant.formatDecimal; case 2 is a
     * fixed search page that takes no certificate number.
     */
    private void loadReportUrl(int reportType) {
        try {

            // This is set before the URL is built, so if CertificateNo is missing, the
            // JSONException leaves reportType set while reportUrl keeps its previous value, "" at
            // first. In that case the download click opens nothing.
            this.reportType = reportType;

            switch(reportType) {
                case 0:
                    reportUrl = "https://www.gia.edu/report-check?reportno=" + detailActivity.stoneData.getString("CertificateNo");
                    Log.e("GIA", reportUrl);
                    break;
                case 1:
                    reportUrl = "http://www.hrdantwerplink.be/?record_number=" + detailActivity.stoneData.getString("CertificateNo") + "&weight=" + AppConstant.formatDecimal(JSONData.optDouble(detailActivity.stoneData, "size")) + "&L=";
                    break;
                case 2:
                    reportUrl = "http://www.igiworldwide.com/search_report.aspx";
                    Log.e("IGI", reportUrl);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
