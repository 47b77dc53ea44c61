/*
 * Shows one stone's cut and grading parameters inside DiamondDetailActivity, reading every value
 * from the host's stoneData JSON object. The host is captured in onAttach, then onCreateView
 * inflates the layout and initViews finds the views and calls populateDetails, so stoneData must
 * already be filled when the view is created. populateDetails also picks the lab, which through
 * loadLabLogo and buildReportUrl sets labIndex and reportUrl; onClick later reads these and
 * imageUrl to open the report page or the image viewer. A JSONException anywhere in that chain is
 * caught in onCreateView, so views not yet reached keep their layout text.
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
import com.lemon.dsexport.Util.PermissionUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;

public class ParameterFragment extends Fragment implements View.OnClickListener {
  ImageView imageView;
  
  /**
   * Set only by attachActivity, and only when the host is a DiamondDetailActivity; every stoneData
   * read in this class goes through it.
   */
  private DiamondDetailActivity activity;
  
  /**
   * Each Double field holds the parsed value of its JSON key, or 0.0 when the key is missing or
   * JSON null; populateDetails writes them and uses them only to format its own labels.
   */
  private Double crownAngle;
  
  private TextView crownAngleText;
  
  private Double crownHeight;
  
  private TextView crownHeightPercentText;
  
  private Double depthPercent;
  
  private TextView depthText;
  
  private LinearLayout downloadLayout;
  
  private Double girdlePercent;
  
  private TextView girdlePercentText;
  
  private TextView girdleText;
  
  private ImageView labImage;
  
  /**
   * Stays -1 until buildReportUrl records 0, 1 or 2; onClick opens no report while it is -1, which
   * is the case for the fourth recognised lab name and for unknown labs.
   */
  private int labIndex = -1;
  
  private LinearLayout labCommentLayout;
  
  private TextView labCommentText;
  
  private TextView labNameText;
  
  private LinearLayout certificateLayout;
  
  /**
   * Read from "stoneid" with no presence check and passed to the image viewer as the StoneID
   * extra.
   */
  private String stoneId;
  
  private TextView inscriptionText;
  
  private TextView keyToSymbolsText;
  
  private TextView culetSizeText;
  
  /**
   * Empty until buildReportUrl assigns it; onClick opens nothing while it is empty.
   */
  private String reportUrl = "";
  
  /**
   * Holds "" when ImageLink is JSON null, "-" when the key is absent, otherwise the link; onClick
   * opens the viewer for any non-empty value.
   */
  private String imageUrl = "";
  
  private TextView measurementsText;
  
  private Double pavilionAngle;
  
  private TextView pavilionAngleText;
  
  private Double pavilionDepth;
  
  private TextView pavilionDepthPercentText;
  
  private Double starLength;
  
  private TextView starText;
  
  private Double tablePercent;
  
  private TextView tableText;
  
  /**
   * Maps a lab index to the report page address: index 0 appends the certificate number, index 1
   * appends the certificate number and the stone size as a weight parameter, index 2 uses a fixed
   * search page. Any other index changes only labIndex. A JSONException, for example from a
   * missing CertificateNo, is logged and leaves reportUrl as it was.
   */
  private void buildReportUrl(int index) {
    try {
      // Recorded before any JSON read, so labIndex is set even when the read that follows throws
      // and reportUrl keeps its earlier value.
      labIndex = index;
      if (index != 0) {
        if (index != 1) {
          if (index == 2) {
            reportUrl = "http://www.igiworldwide.com/search_report.aspx";
            this.activity.stoneData.getString("CertificateNo");
            Log.e("IGI", this.reportUrl);
          } 
        } else {
          // The weight value comes from the "size" key, read through JSONData.optDouble and
          // formatted by AppConstant.formatDecimal.
          reportUrl = "http://www.hrdantwerplink.be/?record_number=" + this.activity.stoneData
            .getString("CertificateNo") + "&weight=" + 
            
            AppConstant.formatDecimal(JSONData.optDouble(this.activity.stoneData, "size")) + "&L=";
        } 
      } else {
        reportUrl = "https://www.gia.edu/report-check?reportno=" + this.activity.stoneData.getString("CertificateNo");
        Log.e("GIA", reportUrl);
      } 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Finds every view before populateDetails writes to them, and routes taps on the download row
   * and the stone image to onClick. It throws JSONException only through populateDetails.
   */
  private void initViews(View view) throws JSONException {
    this.measurementsText = (TextView)view.findViewById(R.id.txtMeasurementsValue);
    this.depthText = (TextView)view.findViewById(R.id.txtDepthValue);
    this.tableText = (TextView)view.findViewById(R.id.txtTableValue);
    this.crownAngleText = (TextView)view.findViewById(R.id.txtCrownAngleValue);
    this.pavilionAngleText = (TextView)view.findViewById(R.id.txtPavilionAngleValue);
    this.girdlePercentText = (TextView)view.findViewById(R.id.txtGirdlePerValue);
    this.crownHeightPercentText = (TextView)view.findViewById(R.id.txtCrownHeightPerValue);
    this.pavilionDepthPercentText = (TextView)view.findViewById(R.id.txtPavilionDepthPerValue);
    this.girdleText = (TextView)view.findViewById(R.id.txtGirdleValue);
    this.culetSizeText = (TextView)view.findViewById(R.id.txtCuletSizeValue);
    this.inscriptionText = (TextView)view.findViewById(R.id.txtInscriptionValue);
    this.labCommentText = (TextView)view.findViewById(R.id.txtLabCommentLine);
    this.keyToSymbolsText = (TextView)view.findViewById(R.id.txtKeyToSymbolsValues);
    this.labImage = (ImageView)view.findViewById(R.id.imgLab);
    this.labNameText = (TextView)view.findViewById(R.id.txtLabName);
    this.starText = (TextView)view.findViewById(R.id.txtStarValue);
    this.downloadLayout = (LinearLayout)view.findViewById(R.id.linViewDownload);
    this.certificateLayout = (LinearLayout)view.findViewById(R.id.layoutViewCert);
    this.labCommentLayout = (LinearLayout)view.findViewById(R.id.layoutLabComment);
    this.downloadLayout.setOnClickListener(this);
    ImageView stoneImage = (ImageView)view.findViewById(R.id.imgImage);
    // Assigned before populateDetails runs, because that method sets this view's visibility from
    // ImageLink.
    this.imageView = stoneImage;
    stoneImage.setOnClickListener(this);
    populateDetails();
  }
  
  /**
   * Numeric keys all follow one pattern: a missing or JSON null key becomes 0.0, a zero shows a
   * placeholder, and any other value is rounded to two decimals with HALF_EVEN. Example:
   * depthpercent 61.235 gives BigDecimal 61.235, a tie at the third decimal whose kept digit 3 is
   * odd, so it rounds to 61.24 and shows "61.24%"; 61.225 would round to 61.22. BigDecimal.valueOf
   * goes through the double's decimal string, so 61.235 is rounded as written, not as its binary
   * approximation.
   */
  private void populateDetails() throws JSONException {
    boolean hasDepth = this.activity.stoneData.has("depthpercent");
    double value = 0.0D;
    if (hasDepth && !this.activity.stoneData.isNull("depthpercent")) {
      value = this.activity.stoneData.getDouble("depthpercent");
    } else {
      value = 0.0D;
    } 
    this.depthPercent = Double.valueOf(value);
    // A stored value of exactly 0 is treated the same as a missing key. Depth and table show "-"
    // here, while the girdle, crown height and pavilion depth percentages and both angles show an
    // empty label.
    if (value == 0.0D) {
      this.depthText.setText("-");
    } else {
      BigDecimal rounded = BigDecimal.valueOf(this.depthPercent.doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
      TextView label = this.depthText;
      StringBuilder builder = new StringBuilder();
      builder.append(rounded);
      builder.append("%");
      label.setText(builder.toString());
    } 
    if (this.activity.stoneData.has("tablepercent") && !this.activity.stoneData.isNull("tablepercent")) {
      value = this.activity.stoneData.getDouble("tablepercent");
    } else {
      value = 0.0D;
    } 
    this.tablePercent = Double.valueOf(value);
    if (value == 0.0D) {
      this.tableText.setText("-");
    } else {
      BigDecimal rounded = BigDecimal.valueOf(this.tablePercent.doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
      TextView label = this.tableText;
      StringBuilder builder = new StringBuilder();
      builder.append(rounded);
      builder.append("%");
      label.setText(builder.toString());
    } 
    // Text keys have three outcomes: an absent key shows "-", a JSON null shows an empty label,
    // and anything else shows the string as stored.
    if (this.activity.stoneData.has("measurements")) {
      if (this.activity.stoneData.isNull("measurements")) {
        this.measurementsText.setText("");
      } else {
        this.measurementsText.setText(this.activity.stoneData.getString("measurements"));
      } 
    } else {
      this.measurementsText.setText("-");
    } 
    if (this.activity.stoneData.has("GirdlePercent") && !this.activity.stoneData.isNull("GirdlePercent")) {
      value = this.activity.stoneData.getDouble("GirdlePercent");
    } else {
      value = 0.0D;
    } 
    this.girdlePercent = Double.valueOf(value);
    if (value == 0.0D) {
      this.girdlePercentText.setText("");
    } else {
      BigDecimal rounded = BigDecimal.valueOf(this.girdlePercent.doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
      TextView label = this.girdlePercentText;
      StringBuilder builder = new StringBuilder();
      builder.append(rounded);
      builder.append("%");
      label.setText(builder.toString());
    } 
    if (this.activity.stoneData.has("CrownHeight") && !this.activity.stoneData.isNull("CrownHeight")) {
      value = this.activity.stoneData.getDouble("CrownHeight");
    } else {
      value = 0.0D;
    } 
    this.crownHeight = Double.valueOf(value);
    if (value == 0.0D) {
      this.crownHeightPercentText.setText("");
    } else {
      BigDecimal rounded = BigDecimal.valueOf(this.crownHeight.doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
      TextView label = this.crownHeightPercentText;
      StringBuilder builder = new StringBuilder();
      builder.append(rounded);
      builder.append("%");
      label.setText(builder.toString());
    } 
    if (this.activity.stoneData.has("PavilionDepth") && !this.activity.stoneData.isNull("PavilionDepth")) {
      value = this.activity.stoneData.getDouble("PavilionDepth");
    } else {
      value = 0.0D;
    } 
    this.pavilionDepth = Double.valueOf(value);
    if (value == 0.0D) {
      this.pavilionDepthPercentText.setText("");
    } else {
      BigDecimal rounded = BigDecimal.valueOf(this.pavilionDepth.doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
      TextView label = this.pavilionDepthPercentText;
      StringBuilder builder = new StringBuilder();
      builder.append(rounded);
      builder.append("%");
      label.setText(builder.toString());
    } 
    if (this.activity.stoneData.has("CrownAngle") && !this.activity.stoneData.isNull("CrownAngle")) {
      value = this.activity.stoneData.getDouble("CrownAngle");
    } else {
      value = 0.0D;
    } 
    this.crownAngle = Double.valueOf(value);
    if (value == 0.0D) {
      this.crownAngleText.setText("");
    } else {
      // The angles are rounded like the percentages but shown without a "%" suffix.
      TextView label = this.crownAngleText;
      StringBuilder builder = new StringBuilder();
      builder.append(BigDecimal.valueOf(this.crownAngle.doubleValue()).setScale(2, RoundingMode.HALF_EVEN));
      builder.append("");
      label.setText(builder.toString());
    } 
    if (this.activity.stoneData.has("PavilionAngle") && !this.activity.stoneData.isNull("PavilionAngle")) {
      value = this.activity.stoneData.getDouble("PavilionAngle");
    } else {
      value = 0.0D;
    } 
    this.pavilionAngle = Double.valueOf(value);
    if (value == 0.0D) {
      this.pavilionAngleText.setText("");
    } else {
      TextView label = this.pavilionAngleText;
      StringBuilder builder = new StringBuilder();
      builder.append(BigDecimal.valueOf(this.pavilionAngle.doubleValue()).setScale(2, RoundingMode.HALF_EVEN));
      builder.append("");
      label.setText(builder.toString());
    } 
    if (this.activity.stoneData.has("StarLength") && !this.activity.stoneData.isNull("StarLength")) {
      value = this.activity.stoneData.getDouble("StarLength");
    } else {
      value = 0.0D;
    } 
    this.starLength = Double.valueOf(value);
    if (value == 0.0D) {
      // A zero star length shows "0.00" rather than a blank or a dash.
      this.starText.setText("0.00");
    } else {
      BigDecimal rounded = BigDecimal.valueOf(this.starLength.doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
      TextView label = this.starText;
      StringBuilder builder = new StringBuilder();
      builder.append(rounded);
      builder.append("%");
      label.setText(builder.toString());
    } 
    // The same three-way rule applies to GirdleThick, CuletSize, Incription, Comment and
    // KeyToSymbols; the key strings must match stoneData exactly, including the spelling
    // "Incription".
    String text;
    TextView textView = this.girdleText;
    if (this.activity.stoneData.has("GirdleThick")) {
      if (this.activity.stoneData.isNull("GirdleThick")) {
        text = "";
      } else {
        text = this.activity.stoneData.getString("GirdleThick");
      } 
    } else {
      text = "-";
    } 
    textView.setText(text);
    textView = this.culetSizeText;
    if (this.activity.stoneData.has("CuletSize")) {
      if (this.activity.stoneData.isNull("CuletSize")) {
        text = "";
      } else {
        text = this.activity.stoneData.getString("CuletSize");
      } 
    } else {
      text = "-";
    } 
    textView.setText(text);
    textView = this.inscriptionText;
    if (this.activity.stoneData.has("Incription")) {
      if (this.activity.stoneData.isNull("Incription")) {
        text = "";
      } else {
        text = this.activity.stoneData.getString("Incription");
      } 
    } else {
      text = "-";
    } 
    textView.setText(text);
    textView = this.labCommentText;
    if (this.activity.stoneData.has("Comment")) {
      if (this.activity.stoneData.isNull("Comment")) {
        text = "";
      } else {
        text = this.activity.stoneData.getString("Comment");
      } 
    } else {
      text = "-";
    } 
    textView.setText(text);
    textView = this.keyToSymbolsText;
    if (this.activity.stoneData.has("KeyToSymbols")) {
      if (this.activity.stoneData.isNull("KeyToSymbols")) {
        text = "";
      } else {
        text = this.activity.stoneData.getString("KeyToSymbols");
      } 
    } else {
      text = "-";
    } 
    textView.setText(text);
    String noValue = "-";
    // The image view is hidden only when ImageLink is JSON null (""); an absent key yields "-",
    // which keeps the view visible.
    String imageLink = this.activity.stoneData.has("ImageLink") ? (this.activity.stoneData.isNull("ImageLink") ? "" : this.activity.stoneData.getString("ImageLink")) : noValue;
    this.imageUrl = imageLink;
    if (!imageLink.equals("")) {
      this.imageView.setVisibility(0);
    } else {
      this.imageView.setVisibility(8);
    } 
    // getString without a presence check throws JSONException when "stoneid" is missing, which
    // skips all lab handling below.
    this.stoneId = this.activity.stoneData.getString("stoneid");
    // Unlike the other text keys, an absent lab and a JSON null lab both become "-".
    String lab = this.activity.stoneData.has("lab") ? (this.activity.stoneData.isNull("lab") ? noValue : this.activity.stoneData.getString("lab")) : noValue;
    this.labNameText.setText(lab);
    // Any lab other than "-" goes to loadLabLogo, which sets the logo and may set the report
    // address; "-" instead hides the download and lab comment layouts.
    if (!lab.equals("-")) {
      loadLabLogo(this.labImage, lab);
    } else {
      this.downloadLayout.setVisibility(8);
      this.labCommentLayout.setVisibility(8);
    } 
    // Runs after the branch above, so its visibility settings apply last: an empty lab hides the
    // download row, "NONE" hides the certificate layout and shows the download row, and any other
    // value shows the download row.
    if (lab.equals("")) {
      this.downloadLayout.setVisibility(8);
    } else if (lab.equals("NONE")) {
      this.certificateLayout.setVisibility(8);
      this.downloadLayout.setVisibility(0);
    } else {
      this.downloadLayout.setVisibility(0);
    } 
  }
  
  /**
   * Shared by both onAttach overloads; for any other host it leaves activity unchanged.
   */
  protected void attachActivity(Context context) {
    if (context instanceof DiamondDetailActivity)
      this.activity = (DiamondDetailActivity)context; 
  }
  
  /**
   * Matches lab names case-insensitively. The first three names set a logo and call buildReportUrl
   * with index 0, 1 or 2. The fourth name sets its logo and hides the certificate layout but
   * builds no address, so labIndex stays -1. Any other name gets the placeholder logo.
   */
  public void loadLabLogo(ImageView logoView, String lab) {
    if (lab.equalsIgnoreCase("GIA")) {
      logoView.setImageResource(R.drawable.gia);
      buildReportUrl(0);
    } else if (lab.equalsIgnoreCase("HRD")) {
      logoView.setImageResource(R.drawable.hrd);
      buildReportUrl(1);
    } else if (lab.equalsIgnoreCase("IGI")) {
      logoView.setImageResource(R.drawable.igi);
      buildReportUrl(2);
    } else if (lab.equalsIgnoreCase("KG")) {
      logoView.setImageResource(R.drawable.kg);
      this.certificateLayout.setVisibility(8);
    } else {
      logoView.setImageResource(R.drawable.minus_lab);
    } 
  }
  
  /**
   * Captures the host through attachActivity; the Activity overload below repeats this only on API
   * levels below 23.
   */
  @Override
  @TargetApi(23)
  public void onAttach(Context context) {
    super.onAttach(context);
    attachActivity(context);
  }
  
  /**
   * A tap on the download row opens KgWebView with reportUrl when labIndex is 0, 1 or 2 and the
   * address is non-empty, and does nothing otherwise. A tap on the image opens
   * VideoImageDisplayActivity with the url, StoneID and title extras, or hides the image when
   * imageUrl is empty.
   */
  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.linViewDownload) {
      if (this.labIndex != 0) {
        if (this.labIndex != 1) {
          if (this.labIndex == 2 && !this.reportUrl.equals("")) {
            Intent intent = new Intent(getActivity(), KgWebView.class);
            intent.putExtra("url", this.reportUrl);
            startActivity(intent);
          } 
        } else if (!this.reportUrl.equals("")) {
          Intent intent = new Intent(getActivity(), KgWebView.class);
          intent.putExtra("url", this.reportUrl);
          startActivity(intent);
        } 
      } else if (!this.reportUrl.equals("")) {
        Intent intent = new Intent(getActivity(), KgWebView.class);
        intent.putExtra("url", this.reportUrl);
        Log.e("GIA1", this.reportUrl);
        startActivity(intent);
      } 
    } else if (view.getId() == R.id.imgImage) {
      if (!this.imageUrl.equals("")) {
        Intent intent = new Intent(getActivity(), VideoImageDisplayActivity.class);
        intent.putExtra("url", this.imageUrl);
        intent.putExtra("StoneID", this.stoneId);
        intent.putExtra("title", "Diamond Image");
        startActivity(intent);
      } else {
        this.imageView.setVisibility(8);
      } 
    } 
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment manager attaches the returned view
    // itself.
    View view = inflater.inflate(R.layout.parameter_fragment_activity, container, false);
    try {
      // A JSONException is logged and the partly filled view is still returned, so the screen
      // shows whatever was set before the failure.
      initViews(view);
    } catch (JSONException e) {
      e.printStackTrace();
    } 
    return view;
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Request code 1 is handled here and not passed to super; every other code goes to the default
    // handling.
    if (requestCode == 1) {
      PermissionUtil.allGranted(grantResults);
      return;
    } 
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  @Override
  public void onAttach(Activity hostActivity) {
    super.onAttach(hostActivity);
    // Before API 23 only this overload is called
    if (Build.VERSION.SDK_INT < 23) {
      attachActivity(hostActivity);
    }
  }
}
