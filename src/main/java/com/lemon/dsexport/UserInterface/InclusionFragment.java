/*
 * Shows a stone's inclusion fields, lab name and logo, an optional image link and a QR code, all
 * read from the stoneData JSON of the host DiamondDetailActivity. onAttach stores that activity
 * before onCreateView runs, and initViews finds every view before bindDetails fills them, so
 * binding depends on both. setLabLogo sets a report type through loadReportUrl, and onClick later
 * reads reportType and reportUrl to open the report page, or reads imageUrl to open the image
 * screen. The QR code encodes AppConstant.stoneDetails into a 150 by 150 matrix that toBitmap
 * paints pixel by pixel.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.JSONData;

import org.json.JSONException;

public class InclusionFragment extends Fragment implements View.OnClickListener {


    private TextView openInclusionValue;
    private TextView blackInclusionValue;
    private TextView eyeCleanValue;
    private TextView extraFacetValue;
    private TextView lusterValue;
    private TextView naturalValue;
    private DiamondDetailActivity diamondActivity;
    /**
     * Stores the host only when it is a DiamondDetailActivity. bindDetails reads
     * diamondActivity.stoneData, so the fragment must be hosted by that activity.
     */
    protected void attachActivity(Context context) {
        if (context instanceof DiamondDetailActivity) {
            diamondActivity = (DiamondDetailActivity) context;
        }
    }
    private LinearLayout downloadLayout;
    private LinearLayout labCommentLayout;
    private TextView labName;
    private ImageView mainImage;
    private LinearLayout certLayout;
    private ImageView qrCodeImage;
    /**
     * Called from onCreateView. A JSONException from bindDetails, such as a missing "stoneid" key,
     * leaves this method before the QR code is drawn, and onCreateView only logs it.
     */
    private void initViews(View rootView) throws JSONException {

        blackInclusionValue = (TextView) rootView.findViewById(R.id.txtBlackInclusionValue);
        openInclusionValue = (TextView) rootView.findViewById(R.id.txtOpenInclusionValue);
        eyeCleanValue = (TextView) rootView.findViewById(R.id.txtEyeCleanValue);

        extraFacetValue = (TextView) rootView.findViewById(R.id.txtExtraFacetValue);
        lusterValue = (TextView) rootView.findViewById(R.id.txtLusterValue);
        naturalValue = (TextView) rootView.findViewById(R.id.txtNaturalValue);

        qrCodeImage = (ImageView) rootView.findViewById(R.id.imgQRCode);

        mainImage = (ImageView) rootView.findViewById(R.id.imgImage);
        mainImage.setOnClickListener(this);
        labImage = (ImageView) rootView.findViewById(R.id.imgLab);
        labName = (TextView) rootView.findViewById(R.id.txtLabName);
        downloadLayout = (LinearLayout) rootView.findViewById(R.id.linViewDownload);
        certLayout = (LinearLayout) rootView.findViewById(R.id.layoutViewCert);
        labCommentLayout = (LinearLayout) rootView.findViewById(R.id.layoutLabComment);

        downloadLayout.setOnClickListener(this);
        // Must come after the lookups above, because bindDetails writes to these views and may
        // hide downloadLayout, labCommentLayout, certLayout and mainImage.
        bindDetails();

        QRCodeWriter writer = new QRCodeWriter();
        try {
            // If encoding fails, the exception is only logged and qrCodeImage is left without a
            // bitmap.
            com.google.zxing.common.BitMatrix bitMatrix = writer.encode(AppConstant.stoneDetails, BarcodeFormat.QR_CODE, 150, 150);
            Bitmap bmp = toBitmap(bitMatrix);
            qrCodeImage.setImageBitmap(bmp);
        } catch (WriterException e) {
            e.printStackTrace();
        }


    }


    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachActivity(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inclusion_fragment_activity, container, false);
        try {
            initViews(rootView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Empty strings mean nothing is bound yet. reportType -1 means no report lab was matched, and
     * then a tap on the download row does nothing.
     */
    private String imageUrl = "";
    private String stoneId = "";
    private String reportUrl = "";
    private int reportType = -1;

    /**
     * Each text field shows its stoneData value, or "-" when the key is missing or JSON null.
     */
    private void bindDetails() throws JSONException {


        blackInclusionValue.setText(diamondActivity.stoneData.has("BlackInclusion") && !diamondActivity.stoneData.isNull("BlackInclusion") ? diamondActivity.stoneData.getString("BlackInclusion") : "-");
        openInclusionValue.setText(diamondActivity.stoneData.has("OpenInclusion") && !diamondActivity.stoneData.isNull("OpenInclusion") ? diamondActivity.stoneData.getString("OpenInclusion") : "-");
        lusterValue.setText(diamondActivity.stoneData.has("Luster") && !diamondActivity.stoneData.isNull("Luster") ? diamondActivity.stoneData.getString("Luster") : "-");
        naturalValue.setText(diamondActivity.stoneData.has("Natural") && !diamondActivity.stoneData.isNull("Natural") ? diamondActivity.stoneData.getString("Natural") : "-");
        extraFacetValue.setText(diamondActivity.stoneData.has("ExFac") && !diamondActivity.stoneData.isNull("ExFac") ? diamondActivity.stoneData.getString("ExFac") : "-");
        eyeCleanValue.setText(diamondActivity.stoneData.has("EyeClean") && !diamondActivity.stoneData.isNull("EyeClean") ? diamondActivity.stoneData.getString("EyeClean") : "-");

        // getString throws when "stoneid" is missing, which ends binding here and leaves the image
        // and lab views untouched.
        stoneId = diamondActivity.stoneData.getString("stoneid");
        // A JSON null gives "" and hides mainImage. Any other result keeps it visible, including
        // the "-" used when the key is absent.
        imageUrl = diamondActivity.stoneData.has("ImageLink") ? diamondActivity.stoneData.isNull("ImageLink") ? "" : diamondActivity.stoneData.getString("ImageLink") : "-";
        if (!imageUrl.equals(""))
            mainImage.setVisibility(View.VISIBLE);
        else
            mainImage.setVisibility(View.GONE);

        // "-" marks a missing or null lab. It skips setLabLogo, so reportType stays -1, and it
        // hides the download and lab comment rows.
        String labNameValue = diamondActivity.stoneData.has("lab") && !diamondActivity.stoneData.isNull("lab") ? diamondActivity.stoneData.getString("lab") : "-";
        labName.setText(labNameValue);
        if (!labNameValue.equals("-"))
            setLabLogo(labImage, labNameValue);
        else {
            downloadLayout.setVisibility(View.GONE);
            labCommentLayout.setVisibility(View.GONE);
        }
        // Runs after the block above and can override it: "-" reaches the last branch and makes
        // downloadLayout visible again, and "NONE" hides certLayout.
        if (labNameValue.equals("")) {
            downloadLayout.setVisibility(View.GONE);
        } else if (labNameValue.equals("NONE")) {
            certLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
        }

    }

    private ImageView labImage;

    /**
     * reportType is stored before the lookup, so onClick knows the type even if reading
     * "CertificateNo" throws. In that case reportUrl keeps its earlier value, which is "" on first
     * binding, and the tap is ignored.
     */
    private void loadReportUrl(int reportType) {
        try {
            this.reportType = reportType;

            switch (reportType) {
                case 0:
                    reportUrl = "https://www.gia.edu/report-check?reportno=" + diamondActivity.stoneData.getString("CertificateNo");
                    Log.e("GIA", reportUrl);
                    break;
                case 1:
                    // Appends the stone's "size", formatted by AppConstant.formatDecimal, as a
                    // weight parameter after the certificate number.
                    reportUrl = "http://www.hrdantwerplink.be/?record_number=" + diamondActivity.stoneData.getString("CertificateNo") + "&weight=" + AppConstant.formatDecimal(JSONData.optDouble(diamondActivity.stoneData, "size")) + "&L=";
                    break;
                case 2:
                    // This type opens a fixed search page and needs no certificate number.
                    reportUrl = "http://www.igiworldwide.com/search_report.aspx";
                    Log.e("IGI", reportUrl);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lab name is matched without regard to case. Three names each set a logo and reportType
     * 0, 1 or 2. "KG" hides certLayout and sets no report type. Any other name gets the minus_lab
     * logo and keeps reportType -1.
     */
    public void setLabLogo(ImageView imgLabLogo, String labName) {
        if (labName.equalsIgnoreCase("GIA")) {
            imgLabLogo.setImageResource(R.drawable.gia);
            loadReportUrl(0);
        } else if (labName.equalsIgnoreCase("HRD")) {
            imgLabLogo.setImageResource(R.drawable.hrd);
            loadReportUrl(1);
        } else if (labName.equalsIgnoreCase("IGI")) {
            imgLabLogo.setImageResource(R.drawable.igi);
            loadReportUrl(2);
        } else if (labName.equalsIgnoreCase("KG")) {
            imgLabLogo.setImageResource(R.drawable.kg);
            certLayout.setVisibility(View.GONE);

        } else {
            imgLabLogo.setImageResource(R.drawable.minus_lab);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above the Context overload already calls attachActivity, so this one
        // attaches only on older versions.
        if (Build.VERSION.SDK_INT < 23)
            attachActivity(activity);
    }

    /**
     * Set modules take the actionbar colour and all others white. A 150 by 150 matrix means 22,500
     * setPixel calls on the UI thread. getActivity() must be non-null, which holds while initViews
     * runs inside onCreateView.
     */
    public Bitmap toBitmap(BitMatrix matrix) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        int black = getActivity().getResources().getColor(R.color.actionbar);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, matrix.get(x, y) ? black : Color.WHITE);
            }
        }
        return bmp;
    }


    @Override
    public void onClick(View view) {


        // Only downloadLayout and mainImage register this listener, so the else branch handles a
        // tap on the image.
        if (view.getId() == R.id.linViewDownload) {

            // All three report types open KgWebView with reportUrl. reportType -1 or an empty URL
            // ignores the tap.
            switch (reportType) {
                case 2:
                    if (!reportUrl.equals("")) {
                        Intent intent3 = new Intent(this.getActivity(), KgWebView.class);
                        intent3.putExtra("url", reportUrl);
                        startActivity(intent3);
                    }
                    break;
                case 1:
                    if (!reportUrl.equals("")) {
                        Intent intent3 = new Intent(this.getActivity(), KgWebView.class);
                        intent3.putExtra("url", reportUrl);
                        startActivity(intent3);
                    }
                    break;
                case 0:
                    if (!reportUrl.equals("")) {
                        Intent intent3 = new Intent(this.getActivity(), KgWebView.class);
                        intent3.putExtra("url", reportUrl);
                        Log.e("GIA1", reportUrl);
                        startActivity(intent3);
                    }
                    break;
                default:
                    break;
            }
        } else {

            if (!imageUrl.equals("")) {
                Intent intent = new Intent(this.getActivity(), VideoImageDisplayActivity.class);
                intent.putExtra("url", imageUrl);
                intent.putExtra("StoneID", stoneId);

                intent.putExtra("title", "Diamond Image");
                startActivity(intent);
            } else {
                // Reached only when the image is tapped and there is no link; it hides the image.
                mainImage.setVisibility(View.GONE);

            }
        }

    }
}
