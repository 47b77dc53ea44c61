/*
 * Shows diamonds side by side for comparison. onCreate reads a JSON array from the launching
 * intent's "data" extra into CompareDiamondDetail objects. It hands that list to
 * DiamondCompareListAdapter in a horizontal RecyclerView. An ItemTouchHelper built around the same
 * adapter lets the columns be dragged into a new order. After the first layout pass that has at
 * least two child views, a MaterialShowcaseView hint points at the second column to explain the
 * long-press drag.
 */
package com.lemon.dsexport.UserInterface;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.Adapter.DiamondCompareListAdapter;
import com.lemon.dsexport.Model.CompareDiamondDetail;
import com.lemon.dsexport.R;
import com.lemon.dsexport.helper.OnStartDragListener;
import com.lemon.dsexport.helper.SimpleItemTouchHelperCallback;
import com.lemon.dsexport.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The activity passes itself to the adapter as the OnStartDragListener, so a drag start raised by
 * a row comes back here, where the ItemTouchHelper is kept.
 */
public class DiamondCompareActivity extends AppCompatActivity implements OnStartDragListener {
    /**
     * Created in onCreate from a SimpleItemTouchHelperCallback around the adapter; once attached
     * to recyclerView, it is the object that carries out the drag.
     */
    private ItemTouchHelper itemTouchHelper;
    private Toolbar toolbar;
    /**
     * Filled by loadDiamonds and shared with the adapter; it stays null when the "data" extra
     * cannot be parsed as a JSON array.
     */
    List<CompareDiamondDetail> diamonds;
    RecyclerView recyclerView;
    LinearLayout labelLayout;

    private void setToolbarTitle(String title){
        getSupportActionBar().setTitle("Compare");
    }

    /**
     * Parses the "data" extra and builds diamonds. Every field is read as a string, and a key that
     * is missing or JSON null becomes an empty string, so {"color":null,"lab":"GIA"} yields color
     * "" and Lab "GIA".
     */
    private void loadDiamonds() {
        try{
            String data = getIntent().getStringExtra("data");
            JSONArray jsonArray = new JSONArray(data);
            // The capacity is the input length, but the list can end up shorter when an entry is
            // skipped.
            diamonds = new ArrayList<CompareDiamondDetail>(jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject sits outside the inner try, so an element that is not an object
                // throws to the outer catch and ends the loop, keeping only the diamonds already
                // added.
                JSONObject diamond = jsonArray.getJSONObject(i);
                // A JSONException while reading one object's fields drops only that diamond, and
                // the loop moves on to the next entry.
                try {
                    // Each read checks has() and isNull() first, so absent and null keys fall back
                    // to "" instead of throwing.
                    String id = diamond.has("ID") &&!diamond.isNull("ID")?diamond.getString("ID"):"";
                    String stoneId = diamond.has("stoneid") &&!diamond.isNull("stoneid")?diamond.getString("stoneid"):"";
                    String color = diamond.has("color") &&!diamond.isNull("color")?diamond.getString("color"):"";
                    String clarity = diamond.has("clarity") &&!diamond.isNull("clarity")?diamond.getString("clarity"):"";
                    String shape = diamond.has("size") &&!diamond.isNull("size")?diamond.getString("size"):"";
                    String flour  = diamond.has("fluorescence") &&!diamond.isNull("fluorescence")?diamond.getString("fluorescence"):"";
                    String cut = diamond.has("cut") &&!diamond.isNull("cut")?diamond.getString("cut"):"";
                    String polish = diamond.has("polish") &&!diamond.isNull("polish")?diamond.getString("polish"):"";
                    String Symmetry = diamond.has("symmetry") &&!diamond.isNull("symmetry")?diamond.getString("symmetry"):"";
                    String Shape1 = diamond.has("shape") &&!diamond.isNull("shape")?diamond.getString("shape"):"";
                    String Lab = diamond.has("lab") &&!diamond.isNull("lab")?diamond.getString("lab"):"";
                    String rapnetcaratprice = diamond.has("rapnetcaratprice") &&!diamond.isNull("rapnetcaratprice")?diamond.getString("rapnetcaratprice"):"";
                    String discount = diamond.has("O_rapnetdiscount") &&!diamond.isNull("O_rapnetdiscount")?diamond.getString("O_rapnetdiscount"):"";
                    String rapnetprice = diamond.has("O_rapnetprice") &&!diamond.isNull("O_rapnetprice")?diamond.getString("O_rapnetprice"):"";
                    String rapnetamount = diamond.has("O_rapnetamount") &&!diamond.isNull("O_rapnetamount")?diamond.getString("O_rapnetamount"):"";
                    String custome_disc = diamond.has("CustomDisc") &&!diamond.isNull("CustomDisc")?diamond.getString("CustomDisc"):"";
                    String custome_price = diamond.has("C_rapnetdiscount") &&!diamond.isNull("C_rapnetdiscount")?diamond.getString("C_rapnetdiscount"):"";
                    String custome_amount = diamond.has("C_rapnetprice") &&!diamond.isNull("C_rapnetprice")?diamond.getString("C_rapnetprice"):"";
                    String custome_status = diamond.has("C_rapnetamount") &&!diamond.isNull("C_rapnetamount")?diamond.getString("C_rapnetamount"):"";
                    String AvailableStatus = diamond.has("availablestatus") &&!diamond.isNull("availablestatus")?diamond.getString("availablestatus"):"";
                    String Status = diamond.has("status") &&!diamond.isNull("status")?diamond.getString("status"):"";

                    String country = diamond.has("country") &&!diamond.isNull("country")?diamond.getString("country"):"";
                    String measurements = diamond.has("measurements") &&!diamond.isNull("measurements")?diamond.getString("measurements"):"";
                    String brown = diamond.has("brown") &&!diamond.isNull("brown")?diamond.getString("brown"):"";
                    String milky = diamond.has("milky") &&!diamond.isNull("milky")?diamond.getString("milky"):"";
                    String remark = diamond.has("remark") &&!diamond.isNull("remark")?diamond.getString("remark"):"";
                    String tablepercent = diamond.has("tablepercent") &&!diamond.isNull("tablepercent")?diamond.getString("tablepercent"):"";
                    String depthpercent = diamond.has("depthpercent") &&!diamond.isNull("depthpercent")?diamond.getString("depthpercent"):"";
                    String reportno = diamond.has("CertificateNo") &&!diamond.isNull("CertificateNo")?diamond.getString("CertificateNo"):"";
                    String HA = diamond.has("HA") &&!diamond.isNull("HA")?diamond.getString("HA"):"";
                    String blackinclusion = diamond.has("BlackInclusion") &&!diamond.isNull("BlackInclusion")?diamond.getString("BlackInclusion"):"";
                    String otherinclusion = diamond.has("OtherInclusion") &&!diamond.isNull("OtherInclusion")?diamond.getString("OtherInclusion"):"";
                    String openinclusion = diamond.has("OpenInclusion") &&!diamond.isNull("OpenInclusion")?diamond.getString("OpenInclusion"):"";
                    String Natural = diamond.has("Natural") &&!diamond.isNull("Natural")?diamond.getString("Natural"):"";
                    String effactory = diamond.has("ExFac") &&!diamond.isNull("ExFac")?diamond.getString("ExFac"):"";
                    String Luster = diamond.has("Luster") &&!diamond.isNull("Luster")?diamond.getString("Luster"):"";
                    String crownangle = diamond.has("CrownAngle") &&!diamond.isNull("CrownAngle")?diamond.getString("CrownAngle"):"";
                    String girdlepercent = diamond.has("GirdlePercent") &&!diamond.isNull("GirdlePercent")?diamond.getString("GirdlePercent"):"";
                    String eyeclean = diamond.has("EyeClean") &&!diamond.isNull("EyeClean")?diamond.getString("EyeClean"):"";
                    String pavillionangle = diamond.has("PavilionAngle") &&!diamond.isNull("PavilionAngle")?diamond.getString("PavilionAngle"):"";
                    String crownheight = diamond.has("CrownHeight") &&!diamond.isNull("CrownHeight")?diamond.getString("CrownHeight"):"";
                    String culetsizeancondition = diamond.has("CuletSize") &&!diamond.isNull("CuletSize")?diamond.getString("CuletSize"):"";
                    String girdleThick = diamond.has("GirdleThick") &&!diamond.isNull("GirdleThick")?diamond.getString("GirdleThick"):"";
                    String pavillionHeight = diamond.has("PavilionDepth") &&!diamond.isNull("PavilionDepth")?diamond.getString("PavilionDepth"):"";
                    String Inscription = diamond.has("Incription") &&!diamond.isNull("Incription")?diamond.getString("Incription"):"";
                    String inCart = diamond.has("InCart") &&!diamond.isNull("InCart")?diamond.getString("InCart"):"";
                    String uploadedDate = diamond.has("uploaddate") &&!diamond.isNull("uploaddate")?diamond.getString("uploaddate"):"";
                    String canBargin = diamond.has("CanBargain") &&!diamond.isNull("CanBargain")?diamond.getString("CanBargain"):"";
                    String keysymbol = diamond.has("KeyToSymbols") &&!diamond.isNull("KeyToSymbols")?diamond.getString("KeyToSymbols"):"";
                    // Two reads share this line; StarLength is declared after tinge and becomes
                    // the last constructor argument.
                    String tinge = diamond.has("tinge") &&!diamond.isNull("tinge")?diamond.getString("tinge"):"";                    String StarLength = diamond.has("StarLength") &&!diamond.isNull("StarLength")?diamond.getString("StarLength"):"";

                    // The constructor takes every value positionally as a string, so this argument
                    // order must match CompareDiamondDetail's parameter order; a swap still
                    // compiles but stores values in the wrong fields.
                    diamonds.add(new CompareDiamondDetail(id, stoneId, color, clarity, shape, flour, cut, polish, Symmetry, Shape1, Lab, rapnetcaratprice, discount, rapnetprice, rapnetamount, custome_disc, custome_price, custome_amount, custome_status, AvailableStatus, Status, country, measurements, brown, milky, remark, tablepercent, depthpercent, reportno, HA, blackinclusion, otherinclusion, openinclusion, Natural, effactory, Luster, crownangle, girdlepercent, eyeclean, pavillionangle, crownheight, culetsizeancondition, girdleThick, pavillionHeight,Inscription, inCart, uploadedDate, canBargin, keysymbol, tinge, StarLength));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            // Reached when the extra is not a valid JSON array or an element is not an object; the
            // error is only printed and the screen still opens.
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView so that findViewById can find the toolbar; without a toolbar
     * view in the layout, no action bar is set up.
     */
    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setToolbarTitle("Diamond Compare");
        }
    }

    /**
     * Uses a global layout listener because the positions of child views are only known after
     * layout.
     */
    private void showCompareHint(){

        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // getChildAt(1) is the second attached column. With fewer than two, it
                            // returns null, the NullPointerException below is caught, and the
                            // listener stays registered to try again on the next layout pass.
                            LinearLayout linearLayout = recyclerView.getChildAt(1).findViewById(R.id.layoutRowCompare);
                            int[] location = new int[2];
                            linearLayout.getLocationInWindow(location);
                            // x and y are the centre of that row in window coordinates. Example:
                            // location (100, 200), width 300 and height 90 give x 250, y 245, xTop
                            // 200 and xBottom 290.
                            int x = location[0]+linearLayout.getWidth()/2;
                            int y = location[1]+linearLayout.getHeight()/2;
                            int xTop = location[1];
                            int xBottom = location[1] + linearLayout.getHeight();
                            // viewRect holds the centre x, the top, the width and a third of
                            // xBottom; with the numbers above it is {250, 200, 300, 96} after
                            // integer division.
                            int[] viewRect = new int[4];
                            viewRect[0] = x;
                            viewRect[1] = xTop; // top
                            viewRect[2] = linearLayout.getWidth();
                            viewRect[3] = xBottom / 3;

                            MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(DiamondCompareActivity.this);
                            builder.setTarget(recyclerView, new Point(x,y), viewRect, 2);
                            builder.setDismissText("GOT IT");
                            builder.setDismissOnTouch(true);
                            builder.setTargetTouchable(false);
                            builder.setDelay(0);
                            builder.setIcon(getResources().getDrawable(R.drawable.press_hold));
                            builder.setContentText("Press long and Swipe to change order of Diamonds.");
                            builder.setShapePadding(10);
                            // singleUse with the id "comparediamond" has the library record that
                            // this hint was shown, so later visits skip it.
                            builder.singleUse("comparediamond");
                            builder.show();
                            // The listener is removed only after a successful show, so the hint is
                            // not rebuilt on every later layout pass.
                            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        catch (NullPointerException exception){
                            exception.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and the findViewById calls below.
        setContentView(R.layout.activity_compare);
        setupToolbar();
        // The list is loaded before the adapter is built, because the adapter is constructed with
        // it.
        loadDiamonds();
        labelLayout = (LinearLayout) findViewById(R.id.layoutLabel);
        final DiamondCompareListAdapter adapter = new DiamondCompareListAdapter(this, diamonds, this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // HORIZONTAL lays the diamonds out as side-by-side columns, which is why
        // VerticalDividerItemDecoration draws the lines between them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        // The callback wraps the same adapter instance that the RecyclerView displays.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Called last, once recyclerView is assigned, because the hint's layout listener reads
        // that field.
        showCompareHint();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
