package com.lemon.dsexport.UserInterface;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.Adapter.SavedSearchAdapter;
import com.lemon.dsexport.Adapter.ShapeChoiceAdapter;
import com.lemon.dsexport.Adapter.SizeMultipleChoiceAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.Model.get_savedList;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.RangeSeekBar;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.lemon.dsexport.customcontroll.FloatLabel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONStringer;

/**
 * Fragment that is its own click, checkbox, date-set and text-change listener, so one instance
 * handles callbacks from all the filter views it holds. The helpers below use view fields without
 * null checks, so they may run only after those views are bound.
 */
public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener,TextWatcher {
    private TextView totalAmountText;
    private ImageView fluorescenceIcon;
    private ShapeChoiceAdapter filterShapeAdapter;
    private FloatLabel depthPercentToLabel;
    private String backFromValue;
    private Button fromDateButton;
    private TextView avgPriceText;
    private ImageView cutGradeIcon;
    private ColorChoiceAdapter labAdapter;
    private FloatLabel fromLengthField;
    private String backToValue;
    private Button toDateButton;
    private TextView rapPriceText;
    private ImageView savedSearchIcon;
    private ColorChoiceAdapter fluorescenceAdapter;
    private FloatLabel lengthToLabel;
    private String depthFromValue;
    private Button btnDelete;
    private TextView discountText;
    private ImageView iconAddWishList;
    private ColorChoiceAdapter symmetryAdapter;
    private FloatLabel fromPriceField;
    private String depthToValue;
    private Calendar fromDateCalendar;
    private Button btnCancelWishList;
    private TextView pricePerCaratText;
    private TextView filterSummaryLabel;
    private MultipleChoiceAdapter cutAdapter;
    private FloatLabel priceToLabel;
    private String tableFromValue;
    private Calendar toDateCalendar;
    private Button btnAdd;
    private RecyclerView diamondRecyclerView;
    private TextView fromDateButtonText;
    private MultipleChoiceAdapter colorAdapter;
    private FloatLabel fromWidthField;
    private String tableToValue;
    private Calendar demandFromCalendar;
    private Button btnSaveWishList;
    private View headerView;
    private TextView caratFromText;
    private MultipleChoiceAdapter clarityAdapter;
    private FloatLabel toWidthField;
    private String ratioFromValue;
    private Calendar demandToCalendar;
    private Button btnClear;
    private TextView finalAmountText;
    private TextView caratToText;
    private SavedSearchAdapter savedSearchAdapter;
    private FloatLabel backFromLabel;
    private String ratioToValue;
    private Calendar wishListFromCalendar;
    private EditText wishListNameEdit;
    private TextView stoneCountText;
    private TextView colorText;
    private SizeMultipleChoiceAdapter sizeAdapter;
    private FloatLabel backToLabel;
    private String lengthFromValue;
    private Calendar wishListToCalendar;
    private EditText searchNameEdit;
    private RecyclerView.LayoutManager diamondLayoutManager;
    private TextView clarityText;
    private LocationChoiceAdapter locationAdapter;
    private FloatLabel fromPavAngleField;
    private String lengthToValue;
    private Date fromDate;
    private Dialog saveSearchDialog;
    private RecyclerView.LayoutManager savedLayoutManager;
    private TextView fluorescenceText;
    private RadioGroup mainColorGroup;
    private FloatLabel pavilionAngleToLabel;
    private String widthFromValue;
    private Date toDate;
    private Dialog deleteDialog;
    private MainActivity mainActivity;
    private TextView labText;
    private RadioGroup fancyColorGroup;
    private FloatLabel fromPavDepthField;
    private String widthToValue;
    private Date firstDateValue;
    String searchId;
    private DiamondSwipeAdapter diamondAdapter;
    private TextView shapeText;
    private RadioButton ascendingRadioButton;
    private FloatLabel pavilionDepthToLabel;
    private String pavilionAngleFromValue;
    private Date secondDateValue;
    private Bookends<DiamondSwipeAdapter> bookends;
    private TextView cutText;
    private RadioButton colorRadio;
    private FloatLabel fromRatioField;
    private String pavilionAngleToValue;
    private Date wishListFromDate;
    private LinearLayout allStonesTab;
    private TextView polishText;
    private RadioButton fancyColorRadio;
    private FloatLabel ratioToLabel;
    private String pavilionDepthFromValue;
    private Date wishListToDate;
    Button addWishListCancelButton;
    private LinearLayout wishListTab;
    private TextView shapeLabel;
    private RadioButton fancyRadio;
    private FloatLabel crownAngleFromLabel;
    private String pavilionDepthToValue;
    private DatePickerDialog activeDatePicker;
    Button addWishListOkButton;
    private LinearLayout cartTab;
    private TextView locationLabel;
    private RadioButton fancyIntensityRadio;
    private FloatLabel crownAngleToLabel;
    private String crownAngleFromValue;
    private boolean cartChecked;
    String formattedDate;
    private LinearLayout layoutAddWishList;
    private TextView sizeText;
    private CheckBox checkBoxShape;
    private FloatLabel crownHeightFromLabel;
    private String crownAngleToValue;
    private boolean noBgm;
    SimpleDateFormat dateFormatter;
    private LinearLayout containerLayout;
    private TextView selectedCountText;
    private CheckBox checkBoxSize;
    private FloatLabel crownHeightToLabel;
    private String crownHeightFromValue;
    private ArrayList<String> colorList;
    private LinearLayout backLayout;
    private TextView backDiscountText;
    private CheckBox checkBoxColor;
    private CheckBox checkBoxShape2;
    private String crownHeightToValue;
    private ArrayList<String> clarityList;
    private LinearLayout frontLayout;
    private TextView volumeDiscountText;
    private CheckBox checkBoxClarity;
    private CheckBox checkBoxSize2;
    private String girdleFromValue;
    private FrameLayout bottomFrame;
    private LinearLayout frontRow1;
    private TextView onlineDiscountText;
    private CheckBox checkBoxLab;
    private CheckBox checkBoxColor2;
    private String girdleToValue;
    private CustomMessageView messageView;
    private LinearLayout frontRow2;
    private TextView txtNetWeightLabel;
    private CheckBox checkBoxFluo;
    private CheckBox checkBoxLocation2;
    private String culetValue;
    private ArrayList<String> selectedIndexes;
    private String pricePerCarat;
    private LinearLayout frontRow3;
    private TextView txtLabelAddWishList;
    private CheckBox checkBoxLocation;
    private String tingeValue;
    private EditText primaryDateInput;
    private String offerText;
    private LinearLayout frontRow4;
    private TextView priceToText;
    private CheckBox cutCheckBox;
    private int firstVisiblePosition;
    private String milkyValue;
    private EditText secondaryDateInput;
    ArrayList<get_savedList> savedSearches;
    private LinearLayout frontRow5;
    private Button btnSearch;
    private CheckBox polishCheckBox;
    private int visibleCount;
    private String girdleConditionValue;
    private EditText wishListFromDateEdit;
    int selectedPosition;
    private LinearLayout frontRow6;
    private Button btnReset;
    private CheckBox symmetryCheckBox;
    private int scrollPosition;
    private String fancyColorValue;
    private EditText wishListToDateEdit;
    public Fragment wishListFragment;
    private LinearLayout colorFilterLayout;
    private LinearLayout backRow1;
    private CheckBox noBgmBox;
    private String fancyIntensityValue;
    private EditText wishListDateEdit;
    private ArrayList<String> pendingFilters;
    private LinearLayout filterHeaderLayout;
    private LinearLayout backRow2;
    private CheckBox inShowBox;
    private String fancyOvertoneValue;
    private EditText searchEditText;
    ArrayList<HashMap<String, String>> detailRows;
    private LinearLayout addNewLayout;
    private LinearLayout backRow3;
    private CheckBox heartAndArrowCheckBox;
    private int totalRecords;
    private String fromDateText;
    private EditText etAddWishListName;
    View rootView;
    private LinearLayout advanceList;
    private LinearLayout backRow4;
    private CheckBox milkyCheckBox;
    private int totalItemCount;
    private String toDateText;
    View contentView;
    private Dialog filterDialog;
    private LinearLayout backRow5;
    private CheckBox cartCheckBox;
    private String searchName;
    private Dialog addWishListDialog;
    View dialogView;
    private FrameLayout frameContainer;
    private LinearLayout backRow6;
    private CheckBox offerCheckBox;
    private String sortField;
    private String selectedIds;
    private boolean availableForDeal;
    private boolean isDatePickerOpen;
    private FrameLayout frameMain;
    private LinearLayout backRow7;
    private boolean checkBoxUpdating;
    private String sortOrder;
    private String searchNetWeight;
    private boolean exclusiveOnly;
    private boolean isFromDateSelected;
    private RelativeLayout filterPanel;
    private LinearLayout backRow8;
    private JSONStringer jsonWriter;
    private boolean inShow;
    private boolean descendingSort;
    private RelativeLayout labSummaryRow;
    private LinearLayout backRow10;
    private boolean hasResults;
    private boolean heartAndArrow;
    private JSONArray selectedStones;
    private RelativeLayout caratRow;
    private LinearLayout filterShapeLayout;
    private boolean milky;
    private String itemName;
    private String currentStatus;
    private RelativeLayout colorLayout2;
    private LinearLayout filterSavedLayout;
    private Button culetButton;
    private int savedSearchPosition;
    private boolean isFancyColor;
    private int dealPcs;
    private boolean hasPendingSearch;
    private RelativeLayout clarityLayout2;
    private LinearLayout backRow9;
    private Button tingeButton;
    private String shapeValue;
    private Double backDiscount;
    private boolean hasWishListSearch;
    private RelativeLayout labLayout;
    private LinearLayout filterLocationLayout;
    private Button milkyButton;
    private String sizeValue;
    private Double dealPrice;
    private AsyncTask<Void, Void, Void> searchTask;
    private RelativeLayout cutLayout;
    private RecyclerView shapeRecyclerView;
    private Button girdleThickFromButton;
    private String colorValue;
    private Double dealCarats;
    private ArrayList<String> diamondData;
    private RelativeLayout fluorescenceLayout;
    private RecyclerView sizeRecyclerView;
    private Button girdleThickToButton;
    private String clarityValue;
    private Double averagePrice;
    private LinearLayout filterLayout;
    private RelativeLayout detailsLayout;
    private RecyclerView colorRecyclerView;
    private Button girdleConditionButton;
    private String labValue;
    private LinearLayout filterColorLayout;
    private RelativeLayout advanceLayout;
    private RecyclerView clarityRecyclerView;
    private Button fancyIntensityButton;
    private String cutValue;
    private View progressView;
    private TextView clarityLabel;
    private RelativeLayout layoutSavedSearch;
    private RecyclerView labRecyclerView;
    private Button fancyOvertoneButton;
    private String polishValue;
    ImageView loadingImage;
    private TextView colorLabel;
    private ImageView iconLocation;
    private RecyclerView cutRecyclerView;
    private FloatLabel fromTableField;
    private String symmetryValue;
    private TextView labLabel;
    private ImageView shapeIcon;
    private RecyclerView polishRecyclerView;
    private FloatLabel tablePercentToLabel;
    private String fluorescenceValue;
    EditText caratFromEdit;
    private TextView cutLabel;
    private ImageView caratIcon;
    private RecyclerView symmRecyclerView;
    private FloatLabel fromGirdlePercentageField;
    private String locationValue;
    EditText caratToEdit;
    private TextView polishLabel;
    private ImageView colorIcon;
    private RecyclerView fluoRecyclerView;
    private FloatLabel girdlePercentToLabel;
    private String caratFromValue;
    RangeSeekBar rangeSeekBar;
    private TextView symmLabel;
    private ImageView clarityIcon;
    private RecyclerView locationRecyclerView;
    private FloatLabel depthFromLabel;
    private String caratToValue;
    private Button btnApply;
    private TextView fluorescenceLabel;
    private ImageView labIcon;
    private RecyclerView savedRecyclerView;
    private FloatLabel depthToLabel;
    private String priceFromValue;
    private Button btnSave;
    private TextView caratLabel;
    private ImageView cutIcon;
    private ShapeChoiceAdapter shapeAdapter;
    private FloatLabel depthPercentFromLabel;
    private String priceToValue;
    private Button btnCancel;
    public ArrayList<String> fromSizes = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    private boolean clarityLoaded = false;
    private boolean fluoLoaded = false;
    private boolean labLoaded = false;
    private boolean fancyFilterActive = false;
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private ArrayList<FloatLabel> floatLabels = new ArrayList<>();
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Default summary text. appendFilterSummary checks for this exact string to decide between
     * replacing and appending, so both literals must stay identical.
     */
    private String filterSummary = "All Diamonds";
    private int activeFilterType = 0;
    private ArrayList<String> selectedOptions = new ArrayList<>();
    /**
     * Both selection indexes start at -1, below any valid list position, so they match no item
     * until a choice is made.
     */
    private int selectedIndex = -1;
    private int selectedLocationIndex = -1;
    private ArrayList<String> selectedShapes = new ArrayList<>();
    private ArrayList<String> selectedSizes = new ArrayList<>();
    private ArrayList<String> colorValues = new ArrayList<>();
    private ArrayList<String> clarityValues = new ArrayList<>();
    private ArrayList<String> labValues = new ArrayList<>();
    private ArrayList<String> cutValues = new ArrayList<>();
    private ArrayList<String> polishValues = new ArrayList<>();
    private ArrayList<String> symmetryValues = new ArrayList<>();
    private ArrayList<String> fluorescenceValues = new ArrayList<>();
    private ArrayList<String> locationValues = new ArrayList<>();
    private ArrayList<String> fancyColorValues = new ArrayList<>();
    private ArrayList<String> fancyIntensities = new ArrayList<>();
    private ArrayList<String> fancyOvertoneValues = new ArrayList<>();
    private ArrayList<String> fieldValues = new ArrayList<>();
    private boolean isLoading = false;
    private String supplierId = "";
    String searchDataJson = "";
    String priceToShow = "";
    String backDiscountToShow = "";
    private String wishListFlag = "";
    private String cartCountText = "";
    private String cutId = "";
    private String descriptionText = "";

    // Re-attaches the list footer and restores the last scroll position.
    private void addListFooter() {
        // The footer is attached, and the scroll position restored, only when AppConstant supplies
        // a footer view and the bookends wrapper exists. Otherwise the list is left exactly as it
        // was.
        if (AppConstant.getFooterView(mainActivity) != null) {
            Bookends<DiamondSwipeAdapter> currentBookends = bookends;
            if (currentBookends != null) {
                currentBookends.addFooter(AppConstant.getFooterView(mainActivity));
                // The refresh follows addFooter so the redraw includes the new footer. The scroll
                // position is applied only after that refresh.
                bookends.notifyDataSetChanged();
                diamondRecyclerView.w1(scrollPosition);
            }
        }
    }

    /**
     * Gives one filter tab the selected look and returns every other tab to the default. Every tab
     * row gets the background colour, every icon its default drawable and every label black, and
     * each listed content panel is hidden. Then the chosen tab turns white, its panel is shown,
     * its icon becomes selectedIcon and its label takes the action bar colour. The reset must come
     * first; running it after the highlight would undo the selection. None of the views touched
     * here is null-checked.
     */
    private void selectFilterTab(RelativeLayout selectedTab,
                                LinearLayout content,
                                ImageView icon,
                                int selectedIcon, TextView textView){
        AppConstant.animateView(mainActivity,selectedTab);
        // One colour lookup is shared by all eleven tab rows below, so they always reset to the
        // same shade.
        int bgColor = mainActivity.getResources().getColor(R.color.activityBackground);
        filterPanel.setBackgroundColor(bgColor);
        labSummaryRow.setBackgroundColor(bgColor);
        caratRow.setBackgroundColor(bgColor);
        colorLayout2.setBackgroundColor(bgColor);
        advanceLayout.setBackgroundColor(bgColor);
        layoutSavedSearch.setBackgroundColor(bgColor);
        clarityLayout2.setBackgroundColor(bgColor);
        labLayout.setBackgroundColor(bgColor);
        cutLayout.setBackgroundColor(bgColor);
        fluorescenceLayout.setBackgroundColor(bgColor);
        detailsLayout.setBackgroundColor(bgColor);
        // Restores every tab icon to its unselected drawable. Only the chosen tab's icon is
        // replaced afterwards, with selectedIcon.
        shapeIcon.setImageResource(R.drawable.f_icon_shape);
        savedSearchIcon.setImageResource(R.drawable.f_icon_save);
        iconAddWishList.setImageResource(R.drawable.wish);
        iconLocation.setImageResource(R.drawable.f_icon_location);
        caratIcon.setImageResource(R.drawable.f_icon_carat);
        colorIcon.setImageResource(R.drawable.f_icon_color);
        clarityIcon.setImageResource(R.drawable.f_icon_clarity);
        labIcon.setImageResource(R.drawable.f_icon_lab);
        cutIcon.setImageResource(R.drawable.f_icon_cut);
        fluorescenceIcon.setImageResource(R.drawable.f_icon_flurosence);
        cutGradeIcon.setImageResource(R.drawable.f_icon_cut);

        // All tab labels go back to black here. The chosen tab's label is recoloured at the end of
        // the method.
        fromDateButtonText.setTextColor(Color.BLACK);
        caratFromText.setTextColor(Color.BLACK);
        caratToText.setTextColor(Color.BLACK);
        colorText.setTextColor(Color.BLACK);
        clarityText.setTextColor(Color.BLACK);
        fluorescenceText.setTextColor(Color.BLACK);
        labText.setTextColor(Color.BLACK);
        shapeText.setTextColor(Color.BLACK);
        cutText.setTextColor(Color.BLACK);
        filterSummaryLabel.setTextColor(Color.BLACK);
        polishText.setTextColor(Color.BLACK);


        // Only these panels are closed on a switch. A content view passed in that is not in this
        // list stays visible when another tab is selected later.
        backRow1.setVisibility(View.GONE);
        backRow2.setVisibility(View.GONE);
        backRow3.setVisibility(View.GONE);
        backRow4.setVisibility(View.GONE);
        backRow5.setVisibility(View.GONE);
        backRow6.setVisibility(View.GONE);
        backRow7.setVisibility(View.GONE);
        backRow8.setVisibility(View.GONE);
        backRow10.setVisibility(View.GONE);
        filterShapeLayout.setVisibility(View.GONE);
        filterSavedLayout.setVisibility(View.GONE);
        filterLocationLayout.setVisibility(View.GONE);

        // Applied after the reset so the chosen tab's background, panel, icon and text colour are
        // the ones left in place.
        selectedTab
                .setBackgroundColor(Color.WHITE);
        content
                .setVisibility(View.VISIBLE);
        icon
                .setImageResource(selectedIcon);
        textView
                .setTextColor(mainActivity.getResources().getColor(R.color.actionbar));
    }

    /**
     * Adds one name-and-value entry to the running summary of the current filters. A null or empty
     * value leaves the summary untouched, so a filter with nothing selected adds no entry. The
     * name is joined to the value with no separator, so any colon or space must already be in
     * filterName, and each entry ends with four spaces. For example, ("D", "Color: ") on the
     * default text gives "Color: D    ", then ("VS1", "Clarity: ") gives "Color: D    Clarity: VS1
     * ".
     */
    private void appendFilterSummary(String selectedValue, String filterName) {
        if (selectedValue != null && !selectedValue.equals("")) {
            // While the summary still holds the default text, replace it with the first filter
            if (filterSummary.equals("All Diamonds")) {
                filterSummary = filterName + selectedValue + "    ";
            } else {
                // Otherwise, append the filter name and selected value to the existing summary
                filterSummary = filterSummary + filterName + selectedValue + "    ";
            }
        }
    }

}
