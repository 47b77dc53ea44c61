/*
 * Shows one stone's details from a JSON record passed in the launching intent, and wires actions
 * on it: confirm, cart, track, deal or offer, mail, share, hold, unhold and physical view, plus an
 * image lookup from the menu. onCreate reads the "value" extra into mode and parses stoneData
 * before it calls initViews, because the toolbar title, button visibility and price field all
 * branch on mode and read stoneData. Most actions check login and network, then start an async
 * task or a child screen. The cart, offer and confirm result handlers and onActivityResult close
 * the screen with result code 3 on success. stoneData, clientId, recordId and the deal fields are
 * shared state that the click handlers read.
 */
package com.lemon.dsexport.UserInterface;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lemon.dsexport.R;
import com.lemon.dsexport.AsynkTask.AddToCart;
import com.lemon.dsexport.AsynkTask.AddToHold;
import com.lemon.dsexport.AsynkTask.AddToPhysicalView;
import com.lemon.dsexport.AsynkTask.AddToTrack;
import com.lemon.dsexport.AsynkTask.MailToOther;
import com.lemon.dsexport.AsynkTask.PurchaseFromResultTask;
import com.lemon.dsexport.AsynkTask.RemoveFromHold;
import com.lemon.dsexport.Model.KamUsersCustomers;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Constants;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.lemon.dsexport.customcontroll.TypefacedEditText;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class DiamondDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the three detail pages; initViews creates it only when stoneData is present.
     */
    private ViewPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private ImageView stoneImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;
    private TextView foundView;
    private RelativeLayout detailLayout;
    private Button confirmButton;
    private CustomMessageView messageView;
    /**
     * Kept so handleMailResult can dismiss the mail dialog once the send finishes.
     */
    private Dialog mailDialog;

    /**
     * Set by the deal action from the stone's status and CanBargain flag, then narrowed by system
     * thresholds; as a field it keeps its value between taps, so a step that throws before
     * assigning it leaves the result of the previous tap in place.
     */
    private boolean canBargain;

    /**
     * True when the stone may go straight to DealActivity; it is checked before canBargain, so a
     * deal wins when both hold.
     */
    private boolean canDeal;
    /**
     * One-element array wrapping stoneData, sent as text to OfferActivity.
     */
    private JSONArray offerData;
    /**
     * The stone's ID field, forwarded to DealActivity as "stockId"; empty string when ID is
     * missing or null.
     */
    private String stockId;
    private int dealPcs;
    /**
     * Filled only when the deal path computes prices; dealCarats is the size rounded to two places
     * and dealRapPrice is the rounded list total divided by that size.
     */
    private Double dealCarats, dealRapPrice, dealDiscount, dealPrice;
    /**
     * Read from the "discount" and "amount" intent extras in onCreate, defaulting to 0.
     */
    public Double discount, amount;

    private Button cancelTrackButton;

    @BindView(R.id.backLin1)
    LinearLayout backLin1;
    @BindView(R.id.backLin10)
    LinearLayout backLin10;
    @BindView(R.id.backLin2)
    LinearLayout backLin2;
    @BindView(R.id.backLin3)
    LinearLayout backLin3;
    @BindView(R.id.backLin5)
    LinearLayout backLin5;
    @BindView(R.id.backLin6)
    LinearLayout backLin6;
    @BindView(R.id.backLin7)
    LinearLayout backLin7;
    @BindView(R.id.backLin8)
    LinearLayout backLin8;
    @BindView(R.id.backLin9)
    LinearLayout backLin9;

    /**
     * The track dialog's views are replaced each time showTrackDialog builds a new dialog.
     */
    private Button saveTrackButton;
    private EditText trackNameInput;
    @BindView(R.id.detailBottom)
    LinearLayout detailBottom;

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Visible only for admin users; its selection sets clientId.
     */
    SearchableSpinner clientSpinner;
    List<KamUsersCustomers> clients;
    /**
     * The client that cart, hold and unhold requests are made for; it starts as the logged-in user
     * name and follows the spinner.
     */
    String clientId = "";

    /**
     * The record every action reads; for modes 0 and 3 it is the first element of a "rows" array,
     * otherwise it is the whole extra.
     */
    public JSONObject stoneData;
    /**
     * Comes from the "value" extra; 0 shows the confirm button and the "Daily" title, and modes 0
     * to 3 each pick a price key in bindStoneDetails.
     */
    public int mode = -1;

    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;

    /**
     * The record's ID, set in bindStoneDetails; several actions send nothing while it is null.
     */
    private String recordId = null;
    private String stoneCode = "";
    /**
     * Empty when ImageLink is null and "-" when the key is absent; onClick treats only the empty
     * string as no image.
     */
    private String imageLink = "";

    /**
     * Builds the screen in a fixed order: toolbar (its title needs mode), client spinner, action
     * visibility from login, mode and intent flags, then pages and text when stoneData exists, and
     * last the image hint. It must run after onCreate has set mode and stoneData.
     */
    private void initViews() {
        this.setupToolbar();
        this.stoneImage = this.findViewById(R.id.imgInAvtar);
        this.titleView = this.findViewById(R.id.txtDetailTitle);
        this.subtitleView = this.findViewById(R.id.txtDetailTitle2);
        this.foundView = this.findViewById(R.id.txtDiamondDetailFound);
        this.priceView = this.findViewById(R.id.txtPriceDiaDetail);
        this.detailLayout = this.findViewById(R.id.diamondDetailLayout);
        this.confirmButton = this.findViewById(R.id.btnKgDailyConfirm);

        this.clientSpinner = findViewById(R.id.spClient);
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i maps to clients index i - 1, so position 3 selects
                // clients.get(2).
                if (i > 0)
                    clientId = clients.get(i - 1).getKey();
                else
                    clientId = UserDataPreferences.getUserName(DiamondDetailActivity.this);

                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Default used until a spinner selection changes it.
        clientId = UserDataPreferences.getUserName(DiamondDetailActivity.this);
        clients = new ArrayList<>();
        List<String> cliAr = new ArrayList<>();
        // An admin picks the client he acts for; position 0 stays the admin himself.
        if ("admin".equalsIgnoreCase(UserDataPreferences.getUserType(this))) {
            clientSpinner.setVisibility(View.VISIBLE);
            // clients goes to AppConstant.loadClients together with the spinner; the listener
            // above reads clients by position, so both must stay in the same order.
            AppConstant.loadClients(this, clientSpinner, clients);
        }
        if(UserDataPreferences.isLoggedIn(this)) {
            // Mode 0 shows only the confirm button; for other modes the isFromSearch flag opens
            // the action row and the isFromHold flag hides it again.
            if (mode == 0) {
                this.confirmButton.setVisibility(View.VISIBLE);
                this.confirmButton.setOnClickListener(this);
            } else {
                if(getIntent().getBooleanExtra("isFromSearch",false))
                {
                    layoutBack.setVisibility(View.VISIBLE);
                    backLin1.setOnClickListener(this);
                    backLin2.setOnClickListener(this);
                    backLin3.setOnClickListener(this);
                    backLin5.setOnClickListener(this);
                    backLin6.setOnClickListener(this);
                    backLin7.setOnClickListener(this);
                    backLin8.setOnClickListener(this);
                    backLin9.setOnClickListener(this);
                    backLin10.setOnClickListener(this);

                }
                // When both flags are set, this block runs second and hides every action, so the
                // hold flag wins over the search flag.
                if(getIntent().getBooleanExtra("isFromHold",false)){
                    layoutBack.setVisibility(View.GONE);
                    backLin1.setVisibility(View.GONE);
                    backLin2.setVisibility(View.GONE);
                    backLin3.setVisibility(View.GONE);
                    backLin5.setVisibility(View.GONE);
                    backLin6.setVisibility(View.GONE);
                    backLin7.setVisibility(View.GONE);
                    backLin8.setVisibility(View.GONE);
                    backLin9.setVisibility(View.GONE);
                    backLin10.setVisibility(View.GONE);
                    backLin9.setOnClickListener(this);
                }

                // Runs after both blocks, so backLin8's visibility follows the hold flag alone:
                // gone when coming from hold, visible otherwise.
                if(getIntent().getBooleanExtra("isFromHold",false))
                    backLin8.setVisibility(View.GONE);
                else
                    backLin8.setVisibility(View.VISIBLE);

            }
        }
        this.stoneImage.setOnClickListener(this);
        // Hides confirm when no user name is stored, even if mode 0 showed it above.
        if (UserDataPreferences.getUserName(this) == null) {
            this.confirmButton.setVisibility(View.GONE);

        }
        // Pages and bound text exist only when there is a stone record; otherwise the detail
        // layout is swapped for the not-found view.
        if (this.stoneData != null) {
            viewPager = findViewById(R.id.tabanim_viewpager);

            tabLayout = findViewById(R.id.tabanim_tabs);
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Positions 0 to 2 match the order in which setupViewPager adds the pages.
                    switch (tab.getPosition()) {
                        case 0:
                            viewPager.setCurrentItem(0);
                            break;
                        case 1:
                            viewPager.setCurrentItem(1);
                            break;
                        case 2:
                            viewPager.setCurrentItem(2);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // A missing key stops binding at that point and leaves later views and fields such as
            // recordId at their defaults. A non-numeric amount throws NumberFormatException, which
            // passes this catch, skips the image hint below and reaches the catch in onCreate.
            try {
                this.bindStoneDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.detailLayout.setVisibility(View.GONE);
            this.foundView.setVisibility(View.VISIBLE);
        }
        // The sequence is keyed "forImages", an ID the showcase library uses to show the hint only
        // once; the 50 ms delay comes from the config.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(DiamondDetailActivity.this, "forImages");
        sequence.setConfig(config);
        sequence.addSequenceItem(stoneImage, "Click to view Diamond Images.", "GOT IT");
        sequence.start();

    }

    /**
     * Clarity-colour label built in bindStoneDetails and reused in the text of the share action.
     */
    String parameterText;

    /**
     * Fills the header from stoneData and sets recordId, stoneCode and imageLink for the click
     * handlers. getString throws JSONException for any missing required key, so one absent field
     * such as cut ends binding there.
     */
    private void bindStoneDetails() throws JSONException {

        this.recordId = stoneData.getString("ID");
        this.stoneCode = stoneData.getString("stoneid");
        String shape = stoneData.getString("shape");
        String color = stoneData.getString("color");
        String clarity = stoneData.getString("clarity");
        String cut = stoneData.getString("cut");
        String polish = stoneData.getString("polish");
        String symmetry = stoneData.getString("symmetry");
        String carats = AppConstant.formatDecimal(JSONData.optDouble(stoneData, "size"));
        this.imageLink = stoneData.has("ImageLink") ? stoneData.isNull("ImageLink") ? "" : stoneData.getString("ImageLink") : "-";
        String title = "";
        String subtitle = "";
        parameterText = "";

        // An empty colour or clarity is dropped from the label: clarity "VS1" with colour "G"
        // gives "VS1-G", and with colour "" gives "VS1".
        if (color.equals("")) {
            parameterText = clarity;
        } else if (clarity.equals("")) {
            parameterText = color;
        } else {
            parameterText = clarity + "-" + color;
        }

        // Only the first empty part, in the order cut, polish, symmetry, carats, is dropped. Cut
        // "EX", polish "VG", symmetry "EX" and carats "1.01" give "EX-VG-EX-1.01 carat"; if cut
        // and polish are both empty the result is "-EX-1.01 carat".
        if (cut.equals("")) {
            title = polish + "-" + symmetry + "-" + carats + " carat";
        } else if (polish.equals("")) {
            title = cut + "-" + symmetry + "-" + carats + " carat";
        } else if (symmetry.equals("")) {
            title = cut + "-" + polish + "-" + carats + " carat";
        } else if (carats.equals("")) {
            title = cut + "-" + polish + "-" + symmetry;
        } else {
            title = cut + "-" + polish + "-" + symmetry + "-" + carats + " carat";
        }

        subtitle = title;

        // The cut-polish-symmetry title fills subtitleView, while the clarity-colour label fills
        // titleView.
        this.subtitleView.setText(subtitle);
        this.titleView.setText(parameterText);
        // Each mode reads its own amount key: 0 uses Offeredamount, 1 and 2 use O_Listamount, 3
        // uses C_rapnetamount. Any other mode, or a null or missing key, leaves the price view
        // unchanged.
        if (this.mode == 0) {
            String amountText = JSONData.optStringOrNull(stoneData, "Offeredamount");
            if (amountText != null) {
                AppConstant.setPriceText(this, this.priceView, Double.valueOf(amountText));
            }

        } else if (this.mode == 1) {
            String amountText = JSONData.optStringOrNull(stoneData, "O_Listamount");
            if (amountText != null) {
                AppConstant.setPriceText(this, this.priceView, Double.valueOf(amountText));
            }
        } else if (this.mode == 2) {
            String amountText = JSONData.optStringOrNull(stoneData, "O_Listamount");
            if (amountText != null) {
                AppConstant.setPriceText(this, this.priceView, Double.valueOf(amountText));
            }
        } else if (this.mode == 3) {
            String amountText = JSONData.optStringOrNull(stoneData, "C_rapnetamount");
            if (amountText != null) {
                AppConstant.setPriceText(this, this.priceView, Double.valueOf(amountText));
            }
        }
    }

    /**
     * Needs mode to be set already; mode 2 sets no title, so the action bar keeps its default.
     */
    private void setupToolbar() {
        this.toolbar = this.findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            this.setSupportActionBar(this.toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (this.mode == 0) {
                this.getSupportActionBar().setTitle("Daily");
            } else if (this.mode == 1 || this.mode == 3) {
                this.getSupportActionBar().setTitle("Diamond Detail");
            }
        }
    }

    /**
     * The order of the pages fixes the tab positions: STONE 0, PARAMETER 1, INCLUSION 2.
     */
    private void setupViewPager(ViewPager viewPager) {

        pagerAdapter.addFragment(new StoneFragment(), "STONE");
        pagerAdapter.addFragment(new ParameterFragment(), "PARAMETER");
        pagerAdapter.addFragment(new InclusionFragment(), "INCLUSION");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Keeps pages and titles in two lists that addFragment grows together, so index i in one
     * matches index i in the other.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Opens a full-screen mail form for the given ID and keeps it in mailDialog. The form stays
     * open while MailToOther runs and handleMailResult dismisses it, so tapping OK again before
     * the result arrives starts another send.
     */
    private void showMailDialog(String stockId) {
        this.mailDialog = new Dialog(this, R.style.MyAppTheme);
        this.mailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mailDialog.setContentView(R.layout.mail_dialog);
        this.mailDialog.setCancelable(true);
        this.mailDialog.show();
        final EditText mailAddressInput = this.mailDialog.findViewById(R.id.etMailAddress);
        final EditText mailMessageInput = this.mailDialog.findViewById(R.id.etMailMessage);
        final EditText mailSubjectInput = this.mailDialog.findViewById(R.id.etMailSubject);
        Button okButton = this.mailDialog.findViewById(R.id.btnMailOk);
        final String stoneId = stockId;
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {

                    // Each failed check returns early and leaves the dialog open for correction;
                    // network is tested first, so a tap while offline shows only the no-internet
                    // message.
                    if (mailAddressInput.getText().length() <= 0 || mailMessageInput.getText().length() <= 0 || mailSubjectInput.getText().length() <= 0) {
                        messageView.showMessage("Please fill all the necessary fields.", "Message", 3000, 1);
                        return;
                    } else if (!mailAddressInput.getText().toString().matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
                        messageView.showMessage("Please enter valid Email Address.", "Message", 2000, 1);
                        return;
                    } else
                        new MailToOther(DiamondDetailActivity.this, DiamondDetailActivity.this, mailMessageInput.getText().toString(), stoneId, mailSubjectInput.getText().toString(), mailAddressInput.getText().toString()).execute();

                } else {
                    AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                }
            }
        });

    }

    /**
     * Confirms the stone after the user taps OK. Only an "In show" status (in any case) blocks it,
     * and a status that cannot be read stays empty and does not block. A null recordId sends
     * nothing and shows no message.
     */
    private void submitPurchase() {
        if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
            if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                String availableStatus = "";
                boolean isInshow = false;
                try {
                    if (stoneData.has("availablestatus") && !stoneData.isNull("availablestatus"))
                        availableStatus = stoneData.getString("availablestatus");
                    if (availableStatus.equalsIgnoreCase("In show")) {
                        isInshow = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (isInshow) {
                    messageView.showMessage("Selected stone is on In show, so please select only available stone.", "You can't add data for confirmation.", 5000, 1);
                    return;
                } else if (this.recordId != null)
                    new PurchaseFromResultTask(DiamondDetailActivity.this, this.recordId, null, null, null, null, null, this).execute();
            } else {
                AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
            }
        } else {
            messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
        }
    }

    Dialog trackDialog;

    /**
     * Opens the track-name dialog for a stone. Each tap on Save starts an AddToTrack with the
     * stone code and record ID; only Cancel or a back press dismisses the dialog here.
     */
    private void showTrackDialog(final String stoneId, final String lstStockId) {
        Log.e("StoneId", stoneId);
        Log.e("LstStockId", lstStockId);
        this.trackDialog = new Dialog(this, R.style.MyAppTheme);
        this.trackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.trackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.trackDialog.setContentView(R.layout.track_dialog);
        this.trackDialog.setCancelable(true);
        this.trackDialog.show();
        this.trackNameInput = (TypefacedEditText) this.trackDialog.findViewById(R.id.etTrackName);
        this.saveTrackButton = this.trackDialog.findViewById(R.id.btnSaveTrack);
        this.cancelTrackButton = this.trackDialog.findViewById(R.id.btnCancelTrack);
        this.saveTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddToTrack(DiamondDetailActivity.this, stoneId, lstStockId, null,
                        DiamondDetailActivity.this).execute();
            }
        });

        this.cancelTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackDialog.dismiss();
            }
        });

    }

    /**
     * One handler for the image, the confirm button and the action row, dispatched by view ID.
     * Most branches read stoneData at tap time; the image branch uses imageLink and stoneCode, and
     * the mail branch uses recordId, all three set by bindStoneDetails.
     */
    @Override
    public void onClick(View view) {
        String shareData;
        switch (view.getId()) {
            case R.id.imgInAvtar:
                // Only an empty link counts as missing; a record without the ImageLink key carries
                // "-" and still opens VideoImageDisplayActivity.
                if (!this.imageLink.equals("")) {
                    Intent intent = new Intent(this, VideoImageDisplayActivity.class);
                    intent.putExtra("url", this.imageLink);
                    intent.putExtra("StoneID", this.stoneCode);
                    intent.putExtra("title","Diamond Image");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Image not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnKgDailyConfirm:
                // submitPurchase runs only after OK; Cancel or a back press just closes the
                // dialog.
                new android.app.AlertDialog.Builder(DiamondDetailActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are You Sure, You Want To Confirm This stone(s)?")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        submitPurchase();

                    }
                }).setCancelable(true).show();
                break;
            // Same confirmation as the confirm button, offered in the action row.
            case R.id.backLin1:
                new android.app.AlertDialog.Builder(DiamondDetailActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are You Sure, You Want To Confirm This stone(s)?")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        submitPurchase();
                    }
                }).setCancelable(true).show();
                break;
            // Adds the stone to the cart for clientId after checks on stoneData: a positive InCart
            // value blocks with the already-in-cart message, and an "On Memo" status blocks with
            // the hold message; otherwise the stone code is taken. If InCart is missing or null,
            // parseInt("") throws, the catch leaves every flag false and the code empty, and the
            // tap ends with no request and no message.
            case R.id.backLin2:
                if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
                    if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                        String availableStatus = "", stoneidToCart = "";
                        boolean isInCart = false, isOnMemo = false;
                        try {
                            if (stoneData.has("availablestatus") && !stoneData.isNull("availablestatus"))
                                availableStatus = stoneData.getString("availablestatus");
                            int cartId = Integer.parseInt(stoneData.has("InCart") && !stoneData.isNull("InCart") ? stoneData.getString("InCart") : "");

                            // InCart "2" blocks. "0" moves on to the status check, and status "on
                            // memo" still blocks because the comparison ignores case.
                            if (cartId > 0) {
                                isInCart = true;
                            } else if (availableStatus.equalsIgnoreCase("On Memo")) {
                                isOnMemo = true;
                            } else {
                                stoneidToCart = stoneData.getString("stoneid");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (isInCart) {
                            messageView.showMessage("Selected stone is already in your Cart", "You can't add Diamond to the Cart", 5000, 1);
                            return;
                        } else if (isOnMemo) {
                            messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);
                            return;
                        } else {
                            if (!stoneidToCart.equals("") && this.recordId != null)
                                new AddToCart(this, stoneidToCart, recordId, this.clientId, null, this).execute();
                        }
                    } else {
                        AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            // Runs the same cart and memo checks as the cart action before it opens the track
            // dialog, so a stone already in the cart cannot be tracked; a missing InCart again
            // ends the tap silently.
            case R.id.backLin3:
                if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
                    if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                        String availableStatus = "", stoneidToTrack = "";
                        boolean isInCart = false, isOnMemo = false;
                        try {
                            if (stoneData.has("availablestatus") && !stoneData.isNull("availablestatus"))
                                availableStatus = stoneData.getString("availablestatus");
                            int cartId = Integer.parseInt(stoneData.has("InCart") && !stoneData.isNull("InCart") ? stoneData.getString("InCart") : "");

                            if (cartId > 0) {
                                isInCart = true;
                            } else if (availableStatus.equalsIgnoreCase("On Memo")) {
                                isOnMemo = true;
                            } else {
                                stoneidToTrack = stoneData.getString("stoneid");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (isInCart) {
                            messageView.showMessage("Some of the selected stone(s) are already in your Cart", "You can't add data to the Cart", 5000, 1);
                            return;
                        } else if (isOnMemo) {
                            messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);
                            return;
                        } else {
                            if (!stoneidToTrack.equals("") && this.recordId != null)
                                showTrackDialog(stoneidToTrack, this.recordId);
                        }
                    } else {
                        AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;

            // Chooses a direct deal, a bargain offer or a refusal. An empty, "In show" or "In
            // discussion" status rules out both. Otherwise a deal is allowed for now and
            // bargaining follows CanBargain, and then the price is worked out and tested against
            // system thresholds.
            case R.id.backLin5:
                if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
                    try {
                        this.stockId = stoneData.has("ID") && !stoneData.isNull("ID") ? stoneData.getString("ID") : "";
                        String availableStatus = "";
                        if (stoneData.has("availablestatus") && !stoneData.isNull("availablestatus"))
                            availableStatus = stoneData.getString("availablestatus");
                        if (availableStatus.equals("") || availableStatus.equalsIgnoreCase("In show") || availableStatus.equalsIgnoreCase("In discussion")) {
                            canDeal = (canBargain = false);
                        } else {
                            canDeal = true;
                            if (stoneData.has("CanBargain") && !stoneData.isNull("CanBargain") && stoneData.getBoolean("CanBargain")) {
                                canBargain = true;
                            } else {
                                canBargain = false;
                            }
                        }
                        if (canDeal) {
                            // A missing or null size or price key counts as 0.
                            double carats = stoneData.has("size") && !stoneData.isNull("size") ? stoneData.getDouble("size") : 0.0;
                            double rapCarat = stoneData.has("rapnetcaratprice") && !stoneData.isNull("rapnetcaratprice") ? stoneData.getDouble("rapnetcaratprice") : 0.0;
                            double cRap = stoneData.has("C_rapnetprice") && !stoneData.isNull("C_rapnetprice") ? stoneData.getDouble("C_rapnetprice") : 0.0;
                            // BigDecimal.valueOf keeps the decimal text of the double, so
                            // HALF_EVEN rounding is exact: 1.014 gives 1.01, and 1.025 gives 1.02
                            // because the kept digit 2 is even.
                            double cts = Double.valueOf(String.valueOf(BigDecimal.valueOf(carats).setScale(2, RoundingMode.HALF_EVEN)));

                            // Orate is the list total (list price per carat times the unrounded
                            // size) and Orap is the stone's own total; with size 1.014,
                            // rapnetcaratprice 5000 and C_rapnetprice 4000 they are 5070.00 and
                            // 4056.00.
                            double Orate = Double.valueOf(String.valueOf(BigDecimal.valueOf(rapCarat * carats).setScale(2, RoundingMode.HALF_EVEN)));
                            double Orap = Double.valueOf(String.valueOf(BigDecimal.valueOf(cRap * carats).setScale(2, RoundingMode.HALF_EVEN)));
                            // Signed discount off the list as a percentage: 4056 / 5070 × 100 −
                            // 100 = −20. If Orate is 0 the division gives NaN or an infinity.
                            double Odiscount = Orap / Orate * 100 - 100;
                            Odiscount = Double.valueOf(AppConstant.formatDecimal(Double.valueOf(Odiscount)));
                            double onlineDis = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getOnlineDiscount(this)));
                            double cashDis = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCashDiscount(this)));
                            double basicDis = Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getCustomerDiscount(this)));
                            // Price per carat after discount, divided by the rounded size: 5070 ×
                            // 80 / (1.01 × 100) ≈ 4015.84.
                            double discounted = (Double.valueOf(AppConstant.formatDecimal(Double.valueOf(Orate))) * (Odiscount + 100) / (cts * 100));
                            // values passed on to the deal screen
                            dealPcs = 1;
                            dealCarats = cts;
                            // The list total over the rounded size, 5070 / 1.01 ≈ 5019.80, which
                            // differs from the raw 5000 per carat when the size was rounded.
                            dealRapPrice = Orate / cts;
                            dealPrice = discounted;
                            dealDiscount = Odiscount;
                            // The online, cash and customer discounts are applied as (d + 100) /
                            // 100 factors, so negative values lower the price: 4000 with −1, −2
                            // and 0 becomes 4000 × 0.99 × 0.98 × 1 = 3880.8.
                            double discounted2 = (discounted * (onlineDis + 100) / 100) * (cashDis + 100) / 100 * (basicDis + 100) / 100;
                            // The volume percentage is looked up from the stone total plus the
                            // past-purchase amount and applied as (100 − v) / 100, the opposite
                            // sign from the factors above; v = 1 turns 3880.8 into about 3841.99.
                            discounted2 = discounted2 * (-Double.valueOf(AppConstant.formatDecimal(UserDataPreferences.getVolumeDiscountPercent(this, Double.valueOf(discounted2 * cts + UserDataPreferences.getPastPurchaseDiscount(this))))) + 100) / 100;

                            // A deal needs the size at or above MinCaratForDiscussion,
                            // MinStoneForDiscussion at most one piece, and the total (rounded
                            // price per carat × cts) at least TotalminAmountForDeal; a deal turns
                            // bargaining off. If the deal test fails, bargaining stays only if it
                            // was already allowed and the carat minimum is met.
                            double ctMinCut = UserDataPreferences.getSysConfigValue(this, "MinCaratForDiscussion");
                            double stMinCut = UserDataPreferences.getSysConfigValue(this, "MinStoneForDiscussion");
                            double totalAmountCut = UserDataPreferences.getSysConfigValue(this, "TotalminAmountForDeal");
                            if (ctMinCut <= cts && stMinCut <= 1 && totalAmountCut <= Double.valueOf(AppConstant.formatDecimal(Double.valueOf(discounted2))) * cts) {
                                canDeal = true;
                                canBargain = false;
                            } else {
                                canDeal = false;
                                if (canBargain && ctMinCut <= cts) {
                                    canBargain = true;
                                } else {
                                    canBargain = false;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stored result code matches the request code, 2 for a deal and 1 for an
                    // offer; a child that returns 1 or 2 closes this screen in onActivityResult.
                    if (canDeal) {
                        Intent dealIntent = new Intent(this, DealActivity.class);
                        dealIntent.putExtra("dealPcs", dealPcs);
                        dealIntent.putExtra("dealCts", dealCarats);
                        dealIntent.putExtra("dealRapPrice", dealRapPrice);
                        dealIntent.putExtra("dealDiscount", dealDiscount);
                        dealIntent.putExtra("dealPrice", dealPrice);
                        dealIntent.putExtra("stockId", stockId);
                        UserDataPreferences.setResultCode(this, 2);
                        startActivityForResult(dealIntent, 2);
                    } else if (canBargain) {
                        // OfferActivity receives the whole stone record wrapped in a one-element
                        // array.
                        this.offerData = new JSONArray();
                        this.offerData.put(stoneData);
                        Intent offerIntent = new Intent(this, OfferActivity.class);
                        offerIntent.putExtra("data", this.offerData.toString());
                        UserDataPreferences.setResultCode(this, 1);
                        startActivityForResult(offerIntent, 1);
                    } else {
                        messageView.showMessage("Some of the selected stone(s) those are on Under offer/In show, so please select only available stone(s).", "Message", 6000, 1);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            // Sends the record ID, not the stone code, as the stone reference of the mail.
            case R.id.backLin6:
                if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
                    if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                        if (this.recordId != null)
                            showMailDialog(recordId);
                    } else {
                        AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;

            // Builds a plain-text summary and opens the system share chooser; it needs neither
            // login nor network. The getString reads throw when stoneid, CertificateNo, lab,
            // country, shape or size is missing, and the chooser then opens with empty text.
            case R.id.backLin7:

                try {
                    String stoneId = stoneData.getString("stoneid");
                    String CertNo = stoneData.getString("CertificateNo");
                    String lab = stoneData.getString("lab");
                    String country = stoneData.getString("country");
                    String imageItem = "";

                    if (stoneData.has("ImageLink") && !stoneData.isNull("ImageLink") && !stoneData.getString("ImageLink").equals(""))
                        imageItem = "Image:<br/>" + stoneData.getString("ImageLink");

                    // Html.fromHtml turns each <br/> into a line break, and String.valueOf keeps
                    // only the text; parameterText comes from bindStoneDetails.
                    shareData = String.valueOf(Html.fromHtml("Shape : " + stoneData.getString("shape") + "<br/>" +
                            "Stoneid : " + stoneData.getString("stoneid") + "<br/>" +
                            "Parameter : " + parameterText + "<br/>" +
                            "Carat : " + stoneData.getString("size") + "<br/>" +
                            "Cut : " + new String(JSONData.optString(stoneData, "cut").getBytes("ISO-8859-1"), "utf-8") + "-" +
                            new String(JSONData.optString(stoneData, "polish").getBytes("ISO-8859-1"), "utf-8") + "-" +
                            new String(JSONData.optString(stoneData, "symmetry").getBytes("ISO-8859-1"), "utf-8") + "<br/>" +
                            "Fluorescence : " + JSONData.optString(stoneData, "fluorescence") + "<br/>" +
                            "Lab : " + JSONData.optString(stoneData, "lab") + "<br/>" +
                            "Discount : " + JSONData.optString(stoneData, "O_rapnetdiscount") + "<br/>" +
                            "Per carat : " + JSONData.optString(stoneData, "O_rapnetprice") + "<br/>" +
                            "Total : " + JSONData.optString(stoneData, "O_rapnetamount") + "<br/><br/>" + imageItem +
                            "<br/><br/>Certificate:<br/>" + Constants.getCertificateUrl(JSONData.optString(stoneData, "lab"), stoneData.getString("CertificateNo"), stoneData.getDouble("size")) + "<br/><br/>"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    shareData = "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    shareData = "";
                }
                Log.e("Body", shareData + "");

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Details");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                startActivity(Intent.createChooser(sharingIntent, ""));
                break;
            // Puts the stone on hold for clientId with the stone code and ID. recordId is only
            // tested for null, while the ID that is sent is read again from stoneData.
            case R.id.backLin8:
                if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
                    if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                        String stoneidToHold = "", ID = "";
                        try {
                            stoneidToHold = stoneData.getString("stoneid");
                            ID = stoneData.getString("ID");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!stoneidToHold.equals("") && this.recordId != null)
                            new AddToHold(DiamondDetailActivity.this, stoneidToHold, ID, this.clientId, this).execute();
                    } else {
                        AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            // Asks before removing the hold. Unlike most actions it checks only the network, not
            // login, and a missing ID is sent as an empty string.
            case R.id.backLin9:
                if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                    new android.app.AlertDialog.Builder(DiamondDetailActivity.this)
                            .setTitle("UnHold")
                            .setMessage("Are you sure want to UnHold?")
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            String ID = "";
                            try {
                                ID = stoneData.getString("ID");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            new RemoveFromHold(DiamondDetailActivity.this,
                                    ID, clientId, DiamondDetailActivity.this).execute();
                        }
                    }).setCancelable(true).show();
                } else {
                    AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                }
                break;
            // The stored user info must parse as JSON before anything else happens; if it does
            // not, the catch skips the request and no message is shown.
            case R.id.backLin10:
                try {
                    String userInfo = UserDataPreferences.getUserInfo(this);
                    JSONObject responseArray = new JSONObject(userInfo);
                    if (UserDataPreferences.isLoggedIn(DiamondDetailActivity.this)) {
                        if (AppConstant.isNetworkAvailable(DiamondDetailActivity.this)) {
                            String recordId = "";
                            try {
                                recordId = stoneData.getString("ID");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The request gets an empty second argument and the record ID read
                            // from stoneData, which is empty when absent.
                            new AddToPhysicalView(this, "", recordId).execute();

                        } else {
                            AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                        }
                    } else {
                        messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

        }
    }

    /**
     * Dismisses the mail dialog first, whatever the outcome. Then 200 with true reports success,
     * any other status shows the server error, and 200 with false shows a generic error, so status
     * 500 with result true still counts as a server error.
     */
    public void handleMailResult(int statusCode, boolean result) {
        try {
            if (this.mailDialog != null)
                this.mailDialog.dismiss();
            if (statusCode == 200 && result) {
                messageView.showMessage("", "Email successfully sent", 3000, 0);
            } else if (statusCode != 200) {
                AppConstant.showServerError(this);
            } else if (!result) {
                messageView.showMessage("An error occurred", "Message", 3000, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On success it shows the cart note, sets result code 3 for the caller and finishes; on
     * failure the screen stays open.
     */
    public void handleCartResult(int statusCode, boolean result, String message) {
        try {
            if (statusCode == 200 && result) {
                messageView.showMessage("Addition to Cart does not Confirm your buy. Please add stone(s) to Confirm to Confirm.", message, 5000, 0);
                setResult(3, new Intent());
                this.finish();
            } else if (statusCode != 200) {
                AppConstant.showServerError(this);
            } else if (!result) {
                messageView.showMessage(message, "Message", 3000, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same outcome ladder as handleCartResult, with the server's message shown as the success
     * text.
     */
    public void handleOfferResult(int statusCode, boolean result, String message) {
        try {
            if (statusCode == 200 && result) {
                messageView.showMessage("", message, 3000, 0);
                setResult(3, new Intent());
                this.finish();
            } else if (statusCode != 200) {
                AppConstant.showServerError(this);
            } else if (!result) {
                messageView.showMessage(message, "Message", 3000, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same ladder again, passing "Success" and the server's message on success.
     */
    public void handleConfirmResult(int statusCode, boolean result, String message) {
        try {
            if (statusCode == 200 && result) {
                messageView.showMessage("Success", message, 5000, 0);
                setResult(3, new Intent());
                this.finish();
            } else if (statusCode != 200) {
                AppConstant.showServerError(this);
            } else if (!result) {
                messageView.showMessage(message, "Message", 3000, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * DealActivity and OfferActivity can return 1 or 2; either closes this screen with result 3,
     * whatever the request code. Other codes, including RESULT_OK (-1) and RESULT_CANCELED (0),
     * leave it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String requestCodeText = requestCode + "";
        if (resultCode == 1 || resultCode == 2) {
            setResult(3, new Intent());
            this.finish();
        }
    }


    /**
     * Calling finish for mode -1 does not return from onCreate; the rest of the method still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.diamond_detail_activity);
        ButterKnife.bind(this);
        Intent data = getIntent();
        discount = getIntent().getDoubleExtra("discount", 0D);
        Log.e("Dicount", discount + "");
        amount = getIntent().getDoubleExtra("amount", 0D);
        Log.e("Amount", amount + "");
        data.getDoubleExtra("price", 0D);
        this.mode = data.getIntExtra("value", -1);
        if (this.mode == -1)
            this.finish();
        try {
            // Modes 0 and 3 send a wrapper such as {"rows":[{...}]}, and only the first row is
            // used; other modes send the stone object itself.
            if (this.mode == 0 || this.mode == 3)
                this.stoneData = new JSONObject(data.getStringExtra("data")).getJSONArray("rows").getJSONObject(0);
            else
                this.stoneData = new JSONObject(data.getStringExtra("data"));
            // initViews runs inside the try, so a parse failure skips it and the screen keeps its
            // bare layout.
            this.initViews();
            String userType = UserDataPreferences.getUserType(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // messageView is created last; initViews does not use it, and the handlers that do run
        // later on taps or task results.
        this.messageView = new CustomMessageView(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen; the image item fetches the image list for the stone code.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_image) {
            try {
                new GetImageUrl(stoneData.getString("stoneid")).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches a stone's image URLs and opens ViewImage with them. The progress dialog is created
     * in the constructor, shown in onPreExecute and dismissed in onPostExecute before the status
     * is checked.
     */
    public class GetImageUrl extends AsyncTask<Void, Void, Void> {

        /**
         * Stays 0 when the request throws before the status is read, and onPostExecute treats that
         * like a lost connection.
         */
        private int statusCode;
        JSONArray imageUrls = null;
        private final CustomProgressDialog progressDialog;
        private String stoneId;

        public GetImageUrl(String stoneId) {
            this.stoneId = stoneId;
            this.progressDialog = CustomProgressDialog.create(DiamondDetailActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(DiamondDetailActivity.this);
            try {
                // The stone code is URL-encoded; makeGetRequest returns the status text in the
                // first slot and the body in the second.
                String url = "http://dia-img.example/Service/GeneralService.svc/GetStoneImages?stoneID=" + URLEncoder.encode(stoneId, "UTF-8");
                String[] resp = jsonParser.makeGetRequest(url);
                this.statusCode = Integer.valueOf(resp[0]);
                if (statusCode == 200) {
                    JSONObject jsonResp = new JSONObject(resp[1]);
                    String jsonText = "" + jsonResp.toString();
                    imageUrls = jsonResp.getJSONArray("imageurls");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (this.progressDialog.isShowing())
                    this.progressDialog.dismiss();
                if (statusCode == 200) {
                    // A 200 response whose body has no "imageurls" array, or an empty one, shows
                    // "No Images Found"; the URLs are passed on as the array's JSON text.
                    if (imageUrls != null && imageUrls.length() > 0) {
                        Intent imageIntent = new Intent(DiamondDetailActivity.this, ViewImage.class);
                        imageIntent.putExtra("imageurl", imageUrls.toString());
                        DiamondDetailActivity.this.startActivity(imageIntent);
                        DiamondDetailActivity.this.overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else {
                        AppConstant.showAlertDialog(DiamondDetailActivity.this, "Message", "No Images Found");
                    }
                } else {
                    // Any status other than 200, including 0 from a failed request, shows the
                    // no-internet message.
                    AppConstant.showNoInternetMessage(DiamondDetailActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }
    }
}
