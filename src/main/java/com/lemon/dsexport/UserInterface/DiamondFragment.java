/*
 * Shows a paged, sortable list of diamonds fetched from a remote search service, with a
 * full-screen filter dialog, saved searches, wish lists and actions on the selected stones.
 * showFilterPopup builds the dialog once; buildSearchQuery reads its adapters, check boxes, text
 * fields and selector buttons into jsonWriter; runSearch or loadSearchResults then start
 * GetSearchResult, which posts that JSON with paging, sorting and status parameters and fills
 * diamondData. Saved searches and bundle arguments travel the other way: they are parsed into
 * selection lists that restoreSelections pushes back into the controls. Selecting rows drives the
 * price calculator in updateSelection, whose figures feed the back-panel action buttons.
 */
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
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.lemon.dsexport.AsynkTask.AddToCart;
import com.lemon.dsexport.AsynkTask.AddToHold;
import com.lemon.dsexport.AsynkTask.AddToPhysicalView;
import com.lemon.dsexport.AsynkTask.AddToTrack;
import com.lemon.dsexport.AsynkTask.MailToOther;
import com.lemon.dsexport.AsynkTask.PurchaseFromResultTask;
import com.lemon.dsexport.Util.Constants;
import com.lemon.dsexport.Util.CustomProgressDialog;
import com.lemon.dsexport.Util.FlipAnimation;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.JSONParser;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowCaseFinishListener;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as the single click, check-change, date-set and text-change listener for its own views and
 * dialogs: onClick and onCheckedChanged dispatch on view id, and onDateSet on the
 * isDatePickerOpen, isFromDateSelected and dateSelectionPending flags. The state below is shared
 * by the filter dialog, the list screen and the inner AsyncTask classes, whose onPreExecute and
 * onPostExecute run on the main thread and read and write these same fields, so a task finishing
 * late sees whatever filters are current at that moment.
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
    private FloatLabel fromLengthField;
    private String backToValue;
    private Button toDateButton;
    private TextView rapPriceText;
    private ImageView savedSearchIcon;
    private FloatLabel lengthToLabel;
    private String depthFromValue;
    private Button btnDelete;
    private TextView discountText;
    private ImageView iconAddWishList;
    private ColorChoiceAdapter symmetryAdapter;
    private FloatLabel fromPriceField;
    private String depthToValue;
    /**
     * Calendar behind the advanced panel's upload "from" date. btFromDate creates it when it is
     * null and onDateSet writes the picked day into it; buildSearchQuery reads its milliseconds
     * whenever fromDateButton shows a date, so the button text and this calendar must change
     * together. resetFilters sets it back to null and restoreSelections rebuilds it from
     * firstDateSource.
     */
    private Calendar fromDateCalendar;
    private Button btnCancelWishList;
    private TextView pricePerCaratText;
    private TextView filterSummaryLabel;
    /**
     * Multiple-choice adapter over the seven fluorescence labels built in setupRecyclerViews; its
     * selections are sent as strFluorescence and restored from fluorescenceValues.
     */
    private MultipleChoiceAdapter cutAdapter;
    private FloatLabel priceToLabel;
    private String tableFromValue;
    /**
     * Calendar behind the upload "to" date, created by btToDate when null and written by
     * onDateSet. buildSearchQuery reads it whenever toDateButton shows a date; resetFilters nulls
     * it and restoreSelections rebuilds it from secondDateSource.
     */
    private Calendar toDateCalendar;
    private Button btnAdd;
    private RecyclerView diamondRecyclerView;
    private FloatLabel fromWidthField;
    private String tableToValue;
    /**
     * Calendar for the wish-list "from" date. The wish-list pickers create it on demand and
     * onDateSet's wish-list branch writes the picked day into it; buildSearchQuery(true) sends it
     * as DemandFromDate without a null check, so it must be set before executeSearch runs.
     */
    private Calendar demandFromCalendar;
    private Button btnSaveWishList;
    private View headerView;
    private MultipleChoiceAdapter clarityAdapter;
    private FloatLabel toWidthField;
    private String ratioFromValue;
    /**
     * Calendar for the wish-list "to" date, sent as DemandToDate by buildSearchQuery(true). Once
     * set, showFromDatePicker uses it as the latest day the "from" picker allows.
     */
    private Calendar demandToCalendar;
    private Button btnClear;
    private TextView finalAmountText;
    /**
     * Adapter of the saved-search list. setupRecyclerViews creates it over savedSearches and
     * GetSavedSearchList replaces it with a fresh instance after each successful load, so
     * resetToDefaults and restoreSelections always reach the current one through this field.
     */
    private SavedSearchAdapter savedSearchAdapter;
    private FloatLabel backFromLabel;
    private String ratioToValue;
    private Calendar wishListFromCalendar;
    private EditText wishListNameEdit;
    private TextView stoneCountText;
    /**
     * Size-group adapter. Its selected positions are strings holding indexes into fromSizes and
     * items; buildSearchQuery turns them into "from-to" ranges and the restore paths write
     * positions straight back into selectedPositions.
     */
    private SizeMultipleChoiceAdapter sizeAdapter;
    private FloatLabel backToLabel;
    private String lengthFromValue;
    private Calendar wishListToCalendar;
    private EditText searchNameEdit;
    private RecyclerView.LayoutManager diamondLayoutManager;
    /**
     * Single-choice location adapter built over UserDataPreferences.getLocationOptions. Its
     * selected position, -1 for none, indexes that same preference list in buildSearchQuery, so
     * both must come from one source.
     */
    private LocationChoiceAdapter locationAdapter;
    private FloatLabel fromPavAngleField;
    private String lengthToValue;
    /**
     * Day chosen for the upload "from" date, created by onDateSet on the first pick. The Apply
     * handler compares it with toDate and with today before searching; null means no date was
     * picked and skips those checks.
     */
    private Date fromDate;
    private Dialog saveSearchDialog;
    private RecyclerView.LayoutManager savedLayoutManager;
    /**
     * Radio group choosing between the plain color grid and the three fancy color lists. Any
     * change to its checked id clears all four color adapters, which is why restoreSelections
     * checks a radio before it reapplies color selections.
     */
    private RadioGroup mainColorGroup;
    private FloatLabel pavilionAngleToLabel;
    private String widthFromValue;
    /**
     * Day chosen for the upload "to" date, created by onDateSet on the first pick; the "from"
     * picker uses it as its latest day and the Apply handler rejects a to day before the from day.
     */
    private Date toDate;
    private Dialog deleteDialog;
    private MainActivity mainActivity;
    private RadioGroup fancyColorGroup;
    private FloatLabel fromPavDepthField;
    private String widthToValue;
    /**
     * Copy of fromDate taken by buildSearchQuery or by the restore paths. Together with
     * firstDateSource it survives resetFilters, which nulls fromDate, so restoreSelections can
     * rebuild the date afterwards.
     */
    private Date firstDateValue;
    /**
     * Id of the saved search being worked on: the id picked in the saved list, or the literal "Add
     * New" set by btnAdd. It is sent as SearchID when saving, as searchID when deleting and as
     * SearchId when loading details.
     */
    String searchId;
    private DiamondSwipeAdapter diamondAdapter;
    private RadioButton ascendingRadioButton;
    private FloatLabel pavilionDepthToLabel;
    private String pavilionAngleFromValue;
    /**
     * Copy of toDate kept with secondDateSource so restoreSelections can rebuild toDate after
     * resetFilters has nulled it.
     */
    private Date secondDateValue;
    /**
     * Wraps diamondAdapter so a loading footer row can be added and removed around the data rows;
     * data changes are announced through this wrapper rather than the inner adapter.
     */
    private Bookends<DiamondSwipeAdapter> bookends;
    private RadioButton colorRadio;
    private FloatLabel fromRatioField;
    private String pavilionAngleToValue;
    private Date wishListFromDate;
    private LinearLayout allStonesTab;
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
    /**
     * Most recently built date picker. onDateSet decides which input receives the day from the
     * routing flags, not from this reference.
     */
    private DatePickerDialog activeDatePicker;
    Button addWishListOkButton;
    private LinearLayout cartTab;
    private TextView locationLabel;
    private RadioButton fancyIntensityRadio;
    private FloatLabel crownAngleToLabel;
    private String crownAngleFromValue;
    /**
     * Latest-listing flag: buildSearchQuery copies cartCheck into it, the restore paths set it
     * from JSON, and restoreSelections copies it back into the box.
     */
    private boolean cartChecked;
    String formattedDate;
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
    /**
     * Popup message view used by this fragment for prompts, validation errors and task results.
     */
    private CustomMessageView messageView;
    private LinearLayout frontRow2;
    private TextView txtNetWeightLabel;
    private CheckBox checkBoxFluo;
    private CheckBox checkBoxLocation2;
    private String culetValue;
    /**
     * Positions in diamondData of the selected rows, as strings, as last passed to
     * updateSelection. Every back-panel action parses each entry with Integer.parseInt and reads
     * that row's JSON; it stays null until the first updateSelection call.
     */
    private ArrayList<String> selectedIndexes;
    private String pricePerCarat;
    private LinearLayout frontRow3;
    private TextView txtLabelAddWishList;
    private CheckBox checkBoxLocation;
    private String tingeValue;
    private EditText primaryDateInput;
    private String offerText;
    private LinearLayout frontRow4;
    private CheckBox cutCheckBox;
    /**
     * First visible row position, recorded by the paging scroll listener.
     */
    private int firstVisiblePosition;
    private String milkyValue;
    private EditText secondaryDateInput;
    ArrayList<get_savedList> savedSearches;
    private LinearLayout frontRow5;
    private Button btnSearch;
    private CheckBox polishCheckBox;
    /**
     * Number of rows currently laid out, recorded by the paging scroll listener; together with
     * firstVisiblePosition it tells when the last row is on screen.
     */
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
    /**
     * Created when the filter dialog is first built and cleared whenever a saved search is picked,
     * so it must exist before the saved-search pick callback can run.
     */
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
    /**
     * Total number of matching stones, read from the "records" value of a page-one response. The
     * scroll listener keeps requesting pages while it exceeds (pageNumber - 1) * pageSize.
     */
    private int totalRecords;
    private EditText etAddWishListName;
    View rootView;
    private LinearLayout advanceList;
    private LinearLayout backRow4;
    private CheckBox milkyCheckBox;
    private int totalItemCount;
    /**
     * View of the filter menu item, looked up after the menu is laid out and used as a showcase
     * target; it is null until that lookup has run.
     */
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
    /**
     * Sort column sent as sidx: null, "size" from the carat header, or the discount column key
     * from the discount header. When it or sortOrder is non-null GetSearchResult adds both sort
     * parameters; every status tab resets both to null.
     */
    private String sortField;
    /**
     * Comma-joined ID values of the selected stones, built by updateSelection and passed to
     * DealActivity as stockId.
     */
    private String selectedIds;
    /**
     * True when the selection qualifies for a deal: each stone checked has a status other than
     * empty, "In show" or "In discussion", and the totals reach the three minimums from system
     * config. backLin5 opens DealActivity when it is set.
     */
    private boolean availableForDeal;
    /**
     * Routes onDateSet: true sends the picked day to the wish-list date inputs, false to the
     * advanced panel's upload date buttons. The wish-list pickers set it true; btFromDate and
     * btToDate set it false.
     */
    private boolean isDatePickerOpen;
    private FrameLayout frameMain;
    private LinearLayout backRow7;
    private boolean checkBoxUpdating;
    /**
     * Sort direction sent as sord, "asc" or "desc"; the header taps toggle it and the status tabs
     * reset it to null.
     */
    private String sortOrder;
    private String searchNetWeight;
    /**
     * From the isExclusive argument. When true every search body carries IsExclusive true, and the
     * empty-result wish-list prompt is not offered.
     */
    private boolean exclusiveOnly;
    /**
     * For the upload date buttons: true makes onDateSet fill the "from" button, false the "to"
     * button.
     */
    private boolean isFromDateSelected;
    private RelativeLayout filterPanel;
    private LinearLayout backRow8;
    /**
     * Last query built by buildSearchQuery, read by GetSearchResult, AddToWishList and
     * getAddtoUpdateSavedSearch. GetSearchResult reads it only while hasResults is true, so
     * whoever sets hasResults true must also have set this.
     */
    private JSONStringer jsonWriter;
    private boolean inShow;
    /**
     * True when the fancy radio was checked as the query was built, or when a restored search
     * holds fancy color values; restoreSelections uses it to choose between checking fancyRadio
     * and colorRadio.
     */
    private boolean descendingSort;
    private RelativeLayout labSummaryRow;
    private LinearLayout backRow10;
    /**
     * True when a filter query is in force. GetSearchResult then sends jsonWriter's object with
     * extra keys; when false it sends a minimal body with the user name, the fancy flag, and the
     * status and exclusive flags when set.
     */
    private boolean hasResults;
    private boolean heartAndArrow;
    /**
     * JSON of each selected row, rebuilt by updateSelection. The compare action needs at least two
     * entries, and the offer action passes the array to OfferActivity.
     */
    private JSONArray selectedStones;
    private RelativeLayout caratRow;
    private LinearLayout filterShapeLayout;
    private boolean milky;
    private String itemName;
    /**
     * Status filter of the front tabs: "", "ON HOLD", "ON MEMO", "CART", "NEW" or "IN DISCUSSION".
     * GetSearchResult adds it as StoneStatus only when it is non-empty.
     */
    private String currentStatus;
    private RelativeLayout colorLayout2;
    private LinearLayout filterSavedLayout;
    private Button culetButton;
    /**
     * Item count of the result list recorded by the scroll listener; addListFooter scrolls to it
     * after adding the footer.
     */
    private int savedSearchPosition;
    private boolean isFancyColor;
    /**
     * Deal figures computed by updateSelection and passed to DealActivity: dealPcs is the number
     * of stones, dealCarats the total carats, averagePrice the average per-carat price,
     * backDiscount the back discount percent and dealPrice the per-carat price after that
     * discount.
     */
    private int dealPcs;
    /**
     * Set while a scroll-triggered page is loading so further scroll events do not start another.
     * GetSearchResult clears it when a later page finishes, and loadSearchResults clears it when
     * it cancels that load.
     */
    private boolean hasPendingSearch;
    private RelativeLayout clarityLayout2;
    private LinearLayout backRow9;
    private Button tingeButton;
    private String shapeValue;
    private Double backDiscount;
    /**
     * True when the fragment was opened with wish-list search data. It suppresses the empty-result
     * wish-list prompt for that first empty result and is cleared afterwards.
     */
    private boolean hasWishListSearch;
    private RelativeLayout labLayout;
    private LinearLayout filterLocationLayout;
    private Button milkyButton;
    private String sizeValue;
    private Double dealPrice;
    /**
     * Search task stored by loadSearchResults, the scroll listener, the retry text and
     * onCreateView; the first two cancel the stored task before starting a new one.
     */
    private AsyncTask<Void, Void, Void> searchTask;
    private RelativeLayout cutLayout;
    private RecyclerView shapeRecyclerView;
    private Button girdleThickFromButton;
    private String colorValue;
    private Double dealCarats;
    /**
     * Each entry is one result row as a JSON string. Page one replaces the list and later pages
     * append to it, and every selection index points into it.
     */
    private ArrayList<String> diamondData;
    private RelativeLayout fluorescenceLayout;
    private RecyclerView sizeRecyclerView;
    private Button girdleThickToButton;
    private String clarityValue;
    private Double averagePrice;
    private LinearLayout filterLayout;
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
    /**
     * Shape grid adapter; its selections are sent as strShape and restored from selectedShapes.
     */
    private ShapeChoiceAdapter shapeAdapter;
    private FloatLabel depthPercentFromLabel;
    private String priceToValue;
    private Button btnCancel;
    /**
     * Lower bounds of the size groups, parallel to items: entry i of both lists describes size
     * group i of the size adapter. Restoring a saved range overwrites entry i in place with the
     * saved bounds.
     */
    public ArrayList<String> fromSizes = new ArrayList<>();
    /**
     * Upper bounds of the size groups, parallel to fromSizes.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * From the isFilter argument; when true onCreateView opens the filter dialog as soon as the
     * screen is built.
     */
    private boolean clarityLoaded = false;
    /**
     * From the isAddWishList argument; when true onCreateView opens the filter dialog as soon as
     * the screen is built.
     */
    private boolean fluoLoaded = false;
    private boolean labLoaded = false;
    /**
     * Set while the fancy radio is checked. GetSearchResult then forces isFancySearch to true even
     * when no fancy value is selected.
     */
    private boolean fancyFilterActive = false;
    /**
     * The sixteen cut, polish and symmetry boxes in the order setupCheckBoxes adds them. Index 0
     * is the 3X box and the rest form three blocks of five that buildSearchQuery,
     * restoreSelections and onCheckedChanged read by position.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private ArrayList<FloatLabel> floatLabels = new ArrayList<>();
    /**
     * Rows requested per page, sent as rows and used by the scroll listener's remaining-records
     * test.
     */
    private int pageSize = 20;
    /**
     * Page to request next. Every fresh search sets it to 1, and GetSearchResult increments it
     * after each successful page, so once page one has loaded it reads 2.
     */
    private int pageNumber = 1;
    /**
     * Text of the filter strip above the list. "All Diamonds" is also the sentinel
     * appendFilterSummary compares against, so the reset value and that check must use the same
     * string.
     */
    private String filterSummary = "All Diamonds";
    /**
     * Number of the filter tab last opened: 0 shape, 1 size, 2 color, 3 clarity, 4 lab, 5 cut, 6
     * advanced, 7 fluorescence, 8 location, 9 saved search. buildSearchQuery copies it into
     * resultCount so restoreSelections can reopen that tab.
     */
    private int activeFilterType = 0;
    private ArrayList<String> selectedOptions = new ArrayList<>();
    /**
     * Position picked in the saved-search list, reapplied by restoreSelections; -1 means none.
     */
    private int selectedIndex = -1;
    /**
     * Chosen location position, -1 for none. buildSearchQuery or the restore paths fill it, and
     * restoreSelections applies it to the location adapter.
     */
    private int selectedLocationIndex = -1;
    /**
     * This list and the ones below hold each filter's selections as strings. buildSearchQuery
     * refills them from the controls, the restore paths fill them from JSON, and restoreSelections
     * pushes them back into the adapters and boxes.
     */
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
    /**
     * Snapshot of the 26 advanced text fields in labelList order, taken by buildSearchQuery;
     * restoreSelections writes entry i back into field i.
     */
    private ArrayList<String> fieldValues = new ArrayList<>();
    /**
     * From the isNew argument; when true the first load uses the NEW status tab instead of the
     * plain search.
     */
    private boolean isLoading = false;
    private String supplierId = "";
    /**
     * Raw JSON of the search being restored, taken from the arguments or from
     * GetSavedSearchDetails.
     */
    String searchDataJson = "";
    String priceToShow = "";
    String backDiscountToShow = "";
    private String wishListFlag = "";
    private String cartCountText = "";
    private String cutId = "";
    private String descriptionText = "";
    private TextView filterDataText;

    /**
     * Holds the tab number buildSearchQuery copies from activeFilterType; restoreSelections copies
     * it back and switches on it. The search builders set it to 0 when the query is null or empty.
     */
    private int resultCount;

    /**
     * Bound to the fancyColorRecyclerView view and showing colorAdapter's fancy color choices.
     */
    private RecyclerView wishListRecycler;
    private String shapeText;
    private String locationText;
    private String sizeGroupText;
    private String caratFromText;
    private String caratToText;

    //-Color adapter-----//

    private MultipleChoiceAdapter colorNameAdapter;
    /**
     * Fancy color choices, sent as strFancyColor.
     */
    private ColorChoiceAdapter colorAdapter;
    private String colorText;
    private String fancyColorText;
    /**
     * Set true by the fancy radio and false by the plain color radio; runSearch reads it when the
     * built query is empty.
     */
    private boolean discountApplied = false;
    /**
     * Fancy intensity choices, sent as strFancyColorIntensity; the fancy overtone adapter below is
     * sent as strFancyColorOvertone.
     */
    private ColorChoiceAdapter fancyIntensityAdapter;
    private String fancyIntensityText;
    private ColorChoiceAdapter fancyOvertoneAdapter;
    private String fancyOvertoneText;

    //----Clarity------//

    private ArrayList<String> clarities=new ArrayList<String>();
    private String clarityText;
    /**
     * Parts of a restored tinge value, set by restoreSelections; buildSearchQuery copies them into
     * girdleConditionValues and resetFilters nulls them.
     */
    private ArrayList<String> girdleConditionSelections;
    /**
     * Working list for tinge parts: the restore paths split the tinge text on commas into it, and
     * restoreSelections copies it into girdleConditionSelections.
     */
    private ArrayList<String> girdleConditionValues = new ArrayList<>();

    //-----------Lab------
    private String labText;
    private ShapeChoiceAdapter labAdapter;
    private String cutText;
    //-----------Polish------
    private String  polishText;

    //-----------Symmetry------
    private String symmetryText;
    /**
     * Symmetry selections, matched by exact text against check boxes 11 to 15.
     */
    private ArrayList<String> selectedOptionsC=new ArrayList<String>();
    //-----------Fluorescence------

    private String fluorescenceText;
    private MultipleChoiceAdapter fluorescenceAdapter;

    //------------
    private ArrayList<FloatLabel> labelList = new ArrayList<>();
    /**
     * This field and the text fields below hold each advanced field's text as buildSearchQuery
     * last read it.
     */
    private String priceFromText;
    private String priceToText;
    private String backFromText;
    private String backToText;
    private String tableFromText;
    private String tableToText;
    private String depthPercentFromText;
    private String depthPercentToText;
    private String lengthFromText;
    private String lengthToText;
    private String widthFromText;
    private String widthToText;
    private String depthFromText;
    private String depthToText;
    private String ratioFromText;
    private String ratioToText;
    private  String pavilionAngleFromText;
    private  String pavilionAngleToText;
    private String pavilionDepthToText;
    private String girdlePercentFromText;
    private String girdlePercentToText;
    private String crownAngleFromText;
    private String crownAngleToText;
    private String crownHeightFromText;
    private String crownHeightToText;
    private  String culetConditionText;
    private CheckBox cartCheck;

    /**
     * The filter dialog, created once by showFilterPopup and afterwards only hidden and shown.
     * Nearly every filter view and adapter lives in it, so buildSearchQuery, resetToDefaults and
     * restoreSelections need it to exist.
     */
    private Dialog dialog;
    /**
     * Parts of a restored milky value, split on commas; restoreSelections copies them into
     * savedLabSelections.
     */
    private ArrayList<String> milkies=new ArrayList<>();
    /**
     * Girdle condition text: written by buildSearchQuery from the button and by the restore paths
     * from JSON. Null makes restoreSelections leave the button unchanged.
     */
    private String fourthSelectedText;
    /**
     * Girdle-thick-from button text as buildSearchQuery last read it.
     */
    private  String girdleThickFrom;
    private String girdleThickTo;
    /**
     * Tinge text, from the tinge button or from restored JSON; null leaves the tinge button
     * unchanged in restoreSelections.
     */
    private String fifthSelectedText;
    private String milkyText;
    private String fromDateButtonText;
    private String toDateButtonText;
    /**
     * Milky parts set by restoreSelections; buildSearchQuery copies them into milkies and
     * resetFilters nulls them.
     */
    private ArrayList<String> savedLabSelections;
    /**
     * Calendar copies of the upload from and to dates, kept with firstDateValue and
     * secondDateValue; restoreSelections rebuilds fromDateCalendar and toDateCalendar from them.
     */
    private Calendar firstDateSource;
    private Calendar secondDateSource;
    /**
     * Plain color grid; its selections are sent as strColor.
     */
    private MultipleChoiceAdapter colorAdapter2;
    /**
     * Restored girdle-thick-from text, applied to girdleThickFromButton by restoreSelections when
     * it is non-null.
     */
    private String firstSelectedText;
    private CheckBox colorCheckBox;
    private CheckBox clarityCheckBox;
    private LinearLayout caratLayout;
    private CheckBox disableFancy;
    private LinearLayout bottomLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * chartRecycler shows the fancy intensity list and fancyOvertoneRecyclerView the fancy
     * overtone list.
     */
    private RecyclerView chartRecycler, fancyOvertoneRecyclerView;
    private LinearLayout layout;
    private TextView titleText, messageText, shapeLabel2, sizeLabel, colorLabel2, clarityLabel2, labLabel2, fluoLabel, savedLabel;

    private CheckBox cut3XCheckBox, cutPBox, colorCheckBox2, checkBox, asscherCheckBox, cut3XBox;
    private ImageView backButton;
    private View headerRowView1;
    private TextView emptyMessageView;
    private TextView header3Text, header6Text;
    private RecyclerView diamondRecycler;
    private RecyclerView.LayoutManager layoutManager2;
    private FrameLayout frameBottom;
    private LinearLayout detailsLayout;
    private TextView txtNoOfStone, txtPricePerCarat, txtTotalCarat, txtDiscount, txtAvgPrice,
            txtTotalAmount, txtRapPrice, txtFinalAmount;
    private TextView txtBackDisc, txtOnline, txtVolumeDisc;
    private LinearLayout layoutFront, layoutBack;
    private LinearLayout frontLin1, frontLin2, frontLin3, frontLin4, frontLin5, frontLin6;
    private LinearLayout backLin1, backLin2, backLin3, backLin4, backLin5, backLin6, backLin7, backLin8, backLin10;
    ImageView progressBarr;
    private RadioButton radioButton;
    private Button button;

    private LinearLayout filterHeaderImgLayout;
    private TextView advanceLabel, savedSearchLabel;
    private TextView locationCountText, shapeCountText, sizeCountText, colorCountText, clarityCountText, labCountText, cutCountText,
            fluoCountText, advanceCountText, savedSearchText;
    private ImageView fluoIcon, advanceIcon, addWishListIcon, sizeIcon;
    private LinearLayout mainLayout, filterSizeLayout, colorLayout, clarityLayout, filterLabLayout, filterCutLayout, filterFluoLayout, filterAdvanceLayout, filterAddWishListLayout;
    private RelativeLayout shapeRow, locationRow, sizeRow, colorRow, clarityRow, labRow, cutRow, fluoRow, advanceRow;
    private RecyclerView recyclerView;
    Button btnSaveNew;
    Button btnCancelNew;
    /**
     * In the wish-list branch of onDateSet, true fills the "from" input and false the "to" input.
     */
    private boolean dateSelectionPending;
    /**
     * Items ticked in the tinge popup; showSelectionPopup seeds the popup from it and replaces it
     * when Done is pressed. milkySelections plays the same role for the milky popup.
     */
    private ArrayList<String> tingeSelections;
    private ArrayList<String> milkySelections;
    /**
     * Both start false; showFilterPopup reads them to hide the add-to-wish-list tab and the
     * saved-search tab.
     */
    private boolean hideAddWishList = false;
    private boolean hideSavedSearch = false;
	private LinearLayout offerTab;
	private TextView labSummaryLabel;
	private RelativeLayout layoutAddWishList;


	// wish list
	private Dialog wishListDialog;
	private TextView filterCountText;
	private Dialog emailDialog;
	private CheckBox fancyColor;
	/**
	 * Wish-list "from" day written by onDateSet; showToDatePicker uses it as the earliest "to" day
	 * once demandFromCalendar exists.
	 */
	private Date fromDate2;
	/**
	 * Number of advanced filters in use, recomputed from zero by each updateFilterCount call.
	 */
	private int activeFilterCount;
    private CheckBox cutExBox;
    private CheckBox polishExBox;
    private CheckBox symmetryExBox;
    private LinearLayout fancyColorLayout;
    private int currentPage;
    private int pageCount;
    private boolean canBargain;
    /**
     * One-shot flag set just before onCheckedChanged changes a linked box itself. The callback for
     * that change sees it, clears it and skips the linking logic, so linked boxes do not bounce
     * back.
     */
    private boolean suppressCheckChange;
    private LinearLayout wishListLayout;
    private TextView caratLabel2;
    private boolean isDatePickerOpenFlag = false;
    private RelativeLayout shapeLayout, locationLayout;
    private LinearLayout headerRow;
    private LinearLayout onHoldTab;
    /**
     * View of the search menu item, looked up after the menu is laid out and used as a showcase
     * target.
     */
    View searchMenuView;
    private JSONStringer searchQuery;
    private boolean resultsLoaded = false;
    /**
     * userName is the login name read in onCreateView and passed to the cart, hold and purchase
     * tasks; wishListName is the name sent with AddToWishList.
     */
    String userName = "", wishListName = "";

    /**
     * Name sent as SearchName when a search is saved; btnSaveNew sets it from searchNameEdit.
     */
    String saveSearchName = "";
    private String pendingSortLabel;
    /**
     * Text of the wish-list "from" input as written by onDateSet; btnAddWishListOk parses it with
     * the pattern dd-MMM-yyyy.
     */
    private String startDateText = "";
    /**
     * Text of the wish-list "to" input as written by onDateSet, parsed by btnAddWishListOk.
     */
    private String endDateText = "";

    /**
     * Upload "from" button text as last written by onDateSet; the Apply check lets a to date
     * before the from date pass when both texts are equal.
     */
    private String fromDateText = "";
    /**
     * Upload "to" button text as last written by onDateSet, compared with fromDateText by the
     * Apply check.
     */
    private String toDateText = "";
    private View rootView2;
    private Button searchButton, resetButton;
    /**
     * Wish-list "to" day written by onDateSet alongside demandToCalendar.
     */
    private Date secondaryDate;
    private String monthName;
    private String monthShortName;
    private CheckBox extraCheckBox;
    private JSONStringer searchJsonRequest;
    private ArrayList<String> searchNames;

    private boolean               showHomepageStyleLayout;
    private LinearLayout searchLayout;

    public ArrayList<String> selectedWishIDs = new ArrayList<>();

    // Re-attaches the list footer and restores the last scroll position.
    private void addListFooter() {
        // Nothing happens when the activity has no loading footer. savedSearchPosition is the item
        // count recorded by the scroll listener, so after one footer row is appended that position
        // is the footer itself, keeping the spinner in view while the next page loads.
        if (AppConstant.getLoadingFooter(mainActivity) != null) {
            Bookends<DiamondSwipeAdapter> currentBookends = bookends;
            if (currentBookends != null) {
                currentBookends.addFooter(AppConstant.getLoadingFooter(mainActivity));
                bookends.notifyDataSetChanged();
                diamondRecycler.scrollToPosition(savedSearchPosition);
            }
        }
    }

    /**
     * Marks one of the eleven filter tabs as active. Every tab row first gets the plain
     * background, its plain icon and black text, and all eleven content panels are hidden; only
     * then are the chosen row, panel, icon and label highlighted. All these views come from the
     * filter dialog, so showFilterPopup must have run, and a new tab must be added to each reset
     * list or it stays highlighted after another tab is picked.
     */
    private void selectFilterTab(RelativeLayout selectedTab,
                                LinearLayout content,
                                ImageView icon,
                                int selectedIcon, TextView textView){
        AppConstant.animateView(mainActivity,selectedTab);
        int bgColor = mainActivity.getResources().getColor(R.color.activityBackground);
        shapeRow.setBackgroundColor(bgColor);
        locationRow.setBackgroundColor(bgColor);
        sizeRow.setBackgroundColor(bgColor);
        colorRow.setBackgroundColor(bgColor);
        advanceRow.setBackgroundColor(bgColor);
        layoutSavedSearch.setBackgroundColor(bgColor);
        clarityRow.setBackgroundColor(bgColor);
        labRow.setBackgroundColor(bgColor);
        cutRow.setBackgroundColor(bgColor);
        fluoRow.setBackgroundColor(bgColor);
        layoutAddWishList.setBackgroundColor(bgColor);
        shapeIcon.setImageResource(R.drawable.f_icon_shape);
        savedSearchIcon.setImageResource(R.drawable.f_icon_save);
        addWishListIcon.setImageResource(R.drawable.wish);
        iconLocation.setImageResource(R.drawable.f_icon_location);
        sizeIcon.setImageResource(R.drawable.f_icon_carat);
        colorIcon.setImageResource(R.drawable.f_icon_color);
        clarityIcon.setImageResource(R.drawable.f_icon_clarity);
        labIcon.setImageResource(R.drawable.f_icon_lab);
        cutIcon.setImageResource(R.drawable.f_icon_cut);
        fluoIcon.setImageResource(R.drawable.f_icon_flurosence);
        advanceIcon.setImageResource(R.drawable.f_icon_cut);

        savedSearchLabel.setTextColor(Color.BLACK);
        sizeLabel.setTextColor(Color.BLACK);
        locationLabel.setTextColor(Color.BLACK);
        colorLabel.setTextColor(Color.BLACK);
        clarityLabel.setTextColor(Color.BLACK);
        fluoLabel.setTextColor(Color.BLACK);
        labLabel.setTextColor(Color.BLACK);
        shapeLabel.setTextColor(Color.BLACK);
        cutLabel.setTextColor(Color.BLACK);
        advanceLabel.setTextColor(Color.BLACK);
        txtLabelAddWishList.setTextColor(Color.BLACK);


        caratLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        clarityLayout.setVisibility(View.GONE);
        filterLabLayout.setVisibility(View.GONE);
        filterCutLayout.setVisibility(View.GONE);
        filterFluoLayout.setVisibility(View.GONE);
        filterAdvanceLayout.setVisibility(View.GONE);
        filterAddWishListLayout.setVisibility(View.GONE);
        filterShapeLayout.setVisibility(View.GONE);
        filterSavedLayout.setVisibility(View.GONE);
        filterLocationLayout.setVisibility(View.GONE);

        // Applied after the reset so the chosen tab is the only highlighted row and its panel the
        // only visible one.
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
     * Null or empty values add nothing. Trace: from the default text, ("RO", "Shape:") gives
     * "Shape:RO    ", and then ("1.5", "Size From:") gives "Shape:RO    Size From:1.5    "; every
     * entry ends with four spaces as a separator.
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

    /**
     * Reads every filter control of the dialog into a JSON object, writing a key only when its
     * control holds a value, and rebuilds filterSummary along the way. As side effects it refills
     * the selection lists and text snapshots that restoreSelections later applies, so even a call
     * made only for its result changes them. With isFetchAllMatches true it also writes the
     * wish-list demand dates. It returns null if the JSON writer throws.
     */
    private JSONStringer buildSearchQuery(boolean isFetchAllMatches) {
        try {
            // Reset the filter summary and read the filters again
            filterSummary = "All Diamonds";
            // Remembers the open tab so restoreSelections can reopen it the next time the dialog
            // is restored.
            resultCount = new Integer(activeFilterType);

            JSONStringer jsonWriterLocal = new JSONStringer();
            // Keys go between object() and endObject(); each block below writes its key at most
            // once, so the writer never sees a duplicate key.
            jsonWriterLocal.object();

            // ---- Shape ----
            selectedShapes.clear();
            shapeText = "";
            ArrayList<String> shapeValues = shapeAdapter.getSelectedShapes();
            // Joins the selected shapes with commas and writes strShape on the last pass only, so
            // an empty selection writes no key. Trace: ["RO", "PR"] builds "RO," and then "RO,PR",
            // written once.
            for (int counter = 0; counter < shapeValues.size(); counter++) {
                if (counter == 0) {
                    shapeText = "";
                }
                selectedShapes.add(shapeValues.get(counter));
                if (counter == shapeValues.size() - 1) {
                    shapeText += shapeValues.get(counter);
                    jsonWriterLocal.key("strShape").value(shapeText);
                } else {
                    shapeText += shapeValues.get(counter) + ",";
                }
            }
            appendFilterSummary(shapeText, "Shape:");

            // ---- Location ----
            ArrayList<String> locationValues = UserDataPreferences.getLocationOptions(mainActivity);
            selectedLocationIndex = -1;
            locationText = "";
            // -1 means no location chosen; any other position indexes the same preference list the
            // location adapter was built from.
            int selectedLocationIdx = locationAdapter.getSelectedPosition();
            if (selectedLocationIdx != -1) {
                selectedLocationIndex = selectedLocationIdx;
                locationText = locationValues.get(selectedLocationIdx);
                jsonWriterLocal.key("strCountry").value(locationText);
            }
            appendFilterSummary(locationText, "Location:");

            // ---- Size Group ----
            selectedSizes.clear();
            sizeGroupText = "";
            ArrayList<String> sizeValues = sizeAdapter.getSelectedPositions();
            String sizeValuesSize = sizeValues.size() + "";

            // Each selected position indexes fromSizes and items in parallel to form "from-to".
            // Trace with fromSizes ["0.30", "0.50", "1.00"], items ["0.49", "0.99", "1.99"] and
            // positions ["0", "2"]: "0.30-0.49," and then "0.30-0.49,1.00-1.99", written as
            // SizeGroup.
            for (int counter = 0; counter < sizeValues.size(); counter++) {
                if (counter == 0) {
                    sizeGroupText = "";
                }
                selectedSizes.add(sizeValues.get(counter));
                if (counter == sizeValues.size() - 1) {
                    sizeGroupText += fromSizes.get(Integer.parseInt(sizeValues.get(counter)))
                            + "-" + items.get(Integer.parseInt(sizeValues.get(counter)));
                    jsonWriterLocal.key("SizeGroup").value(sizeGroupText);
                } else {
                    sizeGroupText += fromSizes.get(Integer.parseInt(sizeValues.get(counter)))
                            + "-" + items.get(Integer.parseInt(sizeValues.get(counter))) + ",";
                }
            }

            // The carat bounds are sent as typed text; only the range seek bar's watchers look at
            // their numeric value.
            caratFromText = caratFromEdit.getText().toString();
            if (!caratFromText.equals("")) {
                jsonWriterLocal.key("CARAT_FROM").value(caratFromText);
                appendFilterSummary(caratFromText, "Size From:");
            }

            caratToText = caratToEdit.getText().toString();
            if (!caratToText.equals("")) {
                jsonWriterLocal.key("CARAT_TO").value(caratToText);
                appendFilterSummary(caratToText, "Size To:");
            }

            // Records which color mode was active so restoreSelections can check the same radio
            // again.
            int selectedColorType = mainColorGroup.getCheckedRadioButtonId();
            if (selectedColorType == R.id.radioFancy) {
                descendingSort = true;
            } else {
                descendingSort = false;
            }

            // ---- Color ----
            colorValues.clear();
            colorText = "";
            ArrayList<String> colorSelections = colorAdapter2.getSelectedItems();
            // Trace: ["D", "E", "N - Z"] gives "D,E,N-". The restore paths turn "N-" back into "N
            // - Z" so it matches the grid item again.
            for (int counter = 0; counter < colorSelections.size(); counter++) {
                if (counter == 0) {
                    colorText = "";
                }
                colorValues.add(colorSelections.get(counter));
                if (counter == colorSelections.size() - 1) {
                    String selected = colorSelections.get(counter);
                    // "N - Z" is sent as the open range "N-"
                    if (selected.equals("N - Z")) {
                        colorText += "N-";
                    } else {
                        colorText += selected;
                    }
                    jsonWriterLocal.key("strColor").value(colorText);
                } else {
                    if (colorSelections.get(counter).equals("N - Z")) {
                        colorText += "N-,";
                    } else {
                        colorText += colorSelections.get(counter) + ",";
                    }
                }
            }
            appendFilterSummary(colorText, "Color:");

            // ---- Fancy Color ----
            fancyColorValues.clear();
            fancyColorText = "";
            // The three fancy lists are read whatever the radio shows; switching the radio clears
            // every color adapter, so normally only the active mode still has selections to send.
            ArrayList<String> fancySelections = colorAdapter.getSelectedItems();
            for (int counter = 0; counter < fancySelections.size(); counter++) {
                if (counter == 0) {
                    fancyColorText = "";
                }
                fancyColorValues.add(fancySelections.get(counter));
                if (counter == fancySelections.size() - 1) {
                    String selected = fancySelections.get(counter);
                    fancyColorText += selected;
                    jsonWriterLocal.key("strFancyColor").value(fancyColorText);
                } else {
                    fancyColorText += fancySelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fancyColorText, "Fancy Color:");

            // ---- Fancy Intensity ----
            fancyIntensities.clear();
            fancyIntensityText = "";
            ArrayList<String> intensitySelections = fancyIntensityAdapter.getSelectedItems();
            for (int counter = 0; counter < intensitySelections.size(); counter++) {
                if (counter == 0) {
                    fancyIntensityText = "";
                }
                fancyIntensities.add(intensitySelections.get(counter));
                if (counter == intensitySelections.size() - 1) {
                    String selected = intensitySelections.get(counter);
                    fancyIntensityText += selected;
                    jsonWriterLocal.key("strFancyColorIntensity").value(fancyIntensityText);
                } else {
                    fancyIntensityText += intensitySelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fancyIntensityText, "Fancy Intensity:");

            // ---- Fancy Overtone ----
            fancyOvertoneValues.clear();
            fancyOvertoneText = "";
            ArrayList<String> overtoneSelections = fancyOvertoneAdapter.getSelectedItems();
            for (int counter = 0; counter < overtoneSelections.size(); counter++) {
                if (counter == 0) {
                    fancyOvertoneText = "";
                }
                fancyOvertoneValues.add(overtoneSelections.get(counter));
                if (counter == overtoneSelections.size() - 1) {
                    String selected = overtoneSelections.get(counter);
                    fancyOvertoneText += selected;
                    jsonWriterLocal.key("strFancyColorOvertone").value(fancyOvertoneText);
                } else {
                    fancyOvertoneText += overtoneSelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fancyOvertoneText, "Fancy Overtone:");

            // ---- Clarity ----
            clarities.clear();
            clarityText = "";
            ArrayList<String> claritySelections = clarityAdapter.getSelectedItems();
            for (int counter = 0; counter < claritySelections.size(); counter++) {
                if (counter == 0) {
                    clarityText = "";
                }
                clarities.add(claritySelections.get(counter));
                if (counter == claritySelections.size() - 1) {
                    String selected = claritySelections.get(counter);
                    clarityText += selected;
                    jsonWriterLocal.key("strClarity").value(clarityText);
                } else {
                    clarityText += claritySelections.get(counter) + ",";
                }
            }
            appendFilterSummary(clarityText, "Clarity:");

            // ---- Lab ----
            labValues.clear();
            labText = "";
            // The lab grid is a ShapeChoiceAdapter, so its selections come from getSelectedShapes
            // like the shapes do.
            ArrayList<String> labSelections = labAdapter.getSelectedShapes();
            for (int counter = 0; counter < labSelections.size(); counter++) {
                if (counter == 0) {
                    labText = "";
                }
                labValues.add(labSelections.get(counter));
                if (counter == labSelections.size() - 1) {
                    String selected = labSelections.get(counter);
                    labText += selected;
                    jsonWriterLocal.key("strLab").value(labText);
                } else {
                    labText += labSelections.get(counter) + ",";
                }
            }
            appendFilterSummary(labText, "Lab:");

            // ---- Cut ----
            cutText = "";
            cutValues.clear();
            // checkBoxes is read as three fixed blocks of five: indices 1 to 5 are cut, 6 to 10
            // polish and 11 to 15 symmetry. Index 0 is not read here. The list must hold at least
            // 16 boxes, and reordering them changes which key a box is sent under.
            for (int counter = 1; counter < 6; counter++) {
                if (checkBoxes.get(counter).isChecked()) {
                    cutValues.add(checkBoxes.get(counter).getText().toString());
                    // Spaces are removed only in the sent text; cutValues keeps the box text as
                    // shown because restoreSelections matches boxes by that exact text.
                    cutText += checkBoxes.get(counter).getText().toString().replace(" ", "") + ",";
                }
            }
            if (!cutText.equals("")) {
                // Drops the trailing comma: boxes reading "EX" and " GD " give "EX,GD," and then
                // "EX,GD".
                cutText = cutText.substring(0, cutText.length() - 1);
                jsonWriterLocal.key("strCut").value(cutText);
            }
            appendFilterSummary(cutText, "Cut:");

            // ---- Polish ----
            polishText = "";
            polishValues.clear();
            for (int counter = 6; counter < 11; counter++) {
                if (checkBoxes.get(counter).isChecked()) {
                    polishValues.add(checkBoxes.get(counter).getText().toString());
                    polishText += checkBoxes.get(counter).getText().toString().replace(" ", "") + ",";
                }
            }
            if (!polishText.equals("")) {
                polishText = polishText.substring(0, polishText.length() - 1);
                jsonWriterLocal.key("strPolish").value(polishText);
            }
            appendFilterSummary(polishText, "Polish:");

            // ---- Symmetry ----
            symmetryText = "";
            selectedOptionsC.clear();
            for (int counter = 11; counter < 16; counter++) {
                if (checkBoxes.get(counter).isChecked()) {
                    selectedOptionsC.add(checkBoxes.get(counter).getText().toString());
                    symmetryText += checkBoxes.get(counter).getText().toString().replace(" ", "") + ",";
                }
            }
            if (!symmetryText.equals("")) {
                symmetryText = symmetryText.substring(0, symmetryText.length() - 1);
                jsonWriterLocal.key("strSymmetry").value(symmetryText);
            }
            appendFilterSummary(symmetryText, "Symmetry:");

            // ---- Fluorescence ----
            fluorescenceValues.clear();
            fluorescenceText = "";
            // cutAdapter holds the fluorescence options, so this block reads the fluorescence
            // choices.
            ArrayList<String> fluorescenceSelections = cutAdapter.getSelectedItems();
            for (int counter = 0; counter < fluorescenceSelections.size(); counter++) {
                if (counter == 0) {
                    fluorescenceText = "";
                }
                fluorescenceValues.add(fluorescenceSelections.get(counter));
                if (counter == fluorescenceSelections.size() - 1) {
                    String selected = fluorescenceSelections.get(counter);
                    fluorescenceText += selected;
                    jsonWriterLocal.key("strFluorescence").value(fluorescenceText);
                } else {
                    fluorescenceText += fluorescenceSelections.get(counter) + ",";
                }
            }
            appendFilterSummary(fluorescenceText, "Fluorescence:");

            // ---- Custom fields ----
            fieldValues.clear();
            // Snapshot taken in labelList order; restoreSelections writes entry i back into field
            // i.
            for (int j = 0; j < labelList.size(); j++) {
                FloatLabel customLabel = labelList.get(j);
                fieldValues.add(customLabel.getEditText().getText().toString());
            }

            // Each range field below follows one pattern: its raw text is sent under its own key
            // and added to the summary only when non-empty. No numeric check and no from-to
            // ordering is applied here.
            priceFromText = fromPriceField.getEditText().getText().toString();
            if (!priceFromText.equals("")) {
                jsonWriterLocal.key("PRICE_FROM").value(priceFromText);
                appendFilterSummary(priceFromText, "Price From($):");
            }

            priceToText = priceToLabel.getEditText().getText().toString();
            if (!priceToText.equals("")) {
                jsonWriterLocal.key("PRICE_TO").value(priceToText);
                appendFilterSummary(priceToText, "Price To($):");
            }

            backFromText = backFromLabel.getEditText().getText().toString();
            if (!backFromText.equals("")) {
                jsonWriterLocal.key("BACK_FROM").value(backFromText);
                appendFilterSummary(backFromText, "Back From(%):");
            }

            backToText = backToLabel.getEditText().getText().toString();
            if (!backToText.equals("")) {
                jsonWriterLocal.key("BACK_TO").value(backToText);
                appendFilterSummary(backToText, "Back To(%):");
            }

            tableFromText = fromTableField.getEditText().getText().toString();
            if (!tableFromText.equals("")) {
                jsonWriterLocal.key("TABLEPER_FROM").value(tableFromText);
                appendFilterSummary(tableFromText, "Table From(%):");
            }

            tableToText = tablePercentToLabel.getEditText().getText().toString();
            if (!tableToText.equals("")) {
                jsonWriterLocal.key("TABLEPER_TO").value(tableToText);
                appendFilterSummary(tableToText, "Table To(%):");
            }

            depthPercentFromText = depthPercentFromLabel.getEditText().getText().toString();
            if (!depthPercentFromText.equals("")) {
                jsonWriterLocal.key("DEPTHPER_FROM").value(depthPercentFromText);
                appendFilterSummary(depthPercentFromText, "Depth From(%):");
            }

            depthPercentToText = depthPercentToLabel.getEditText().getText().toString();
            if (!depthPercentToText.equals("")) {
                jsonWriterLocal.key("DEPTHPER_TO").value(depthPercentToText);
                appendFilterSummary(depthPercentToText, "Depth To(%):");
            }

            lengthFromText = fromLengthField.getEditText().getText().toString();
            if (!lengthFromText.equals("")) {
                jsonWriterLocal.key("LENGTH_FROM").value(lengthFromText);
                appendFilterSummary(lengthFromText, "Length From(mm):");
            }

            lengthToText = lengthToLabel.getEditText().getText().toString();
            if (!lengthToText.equals("")) {
                jsonWriterLocal.key("LENGTH_TO").value(lengthToText);
                appendFilterSummary(lengthToText, "Length To(mm):");
            }

            widthFromText = fromWidthField.getEditText().getText().toString();
            if (!widthFromText.equals("")) {
                jsonWriterLocal.key("WIDTH_FROM").value(widthFromText);
                appendFilterSummary(widthFromText, "Width From(mm):");
            }

            widthToText = toWidthField.getEditText().getText().toString();
            if (!widthToText.equals("")) {
                jsonWriterLocal.key("WIDTH_TO").value(widthToText);
                appendFilterSummary(widthToText, "Width To(mm):");
            }

            depthFromText = depthFromLabel.getEditText().getText().toString();
            if (!depthFromText.equals("")) {
                jsonWriterLocal.key("DEPTH_FROM").value(depthFromText);
                appendFilterSummary(depthFromText, "Depth From(mm):");
            }

            depthToText = depthToLabel.getEditText().getText().toString();
            if (!depthToText.equals("")) {
                jsonWriterLocal.key("DEPTH_TO").value(depthToText);
                appendFilterSummary(depthToText, "Depth To(mm):");
            }

            girdleThickFrom = girdleThickFromButton.getText().toString();
            // "- Select -" is the button text meaning nothing chosen. The shown label is
            // translated through the GirdleThick lookup, and when that returns null neither the
            // key nor the summary entry is written.
            if (!girdleThickFrom.equals("- Select -")) {
                String tempValue = UserDataPreferences.getOrderByParameterValue(mainActivity, "GirdleThick", girdleThickFrom);
                if (tempValue != null) {
                    jsonWriterLocal.key("strGIRDLE_THICK_FROM").value(tempValue);
                    appendFilterSummary(girdleThickFrom, "Girdle Thick From:");
                }
            }

            girdleThickTo = girdleThickToButton.getText().toString();
            if (!girdleThickTo.equals("- Select -")) {
                String tempValue = UserDataPreferences.getOrderByParameterValue(mainActivity, "GirdleThick", girdleThickTo);
                if (tempValue != null) {
                    jsonWriterLocal.key("strGIRDLE_THICK_TO").value(tempValue);
                    appendFilterSummary(girdleThickTo, "Girdle Thick To:");
                }
            }

            ratioFromText = fromRatioField.getEditText().getText().toString();
            if (!ratioFromText.equals("")) {
                jsonWriterLocal.key("RATIO_FROM").value(ratioFromText);
                appendFilterSummary(ratioFromText, "Ratio From:");
            }

            ratioToText = ratioToLabel.getEditText().getText().toString();
            if (!ratioToText.equals("")) {
                jsonWriterLocal.key("RATIO_TO").value(ratioToText);
                appendFilterSummary(ratioToText, "Ratio To:");
            }

            culetConditionText = culetButton.getText().toString();
            // Unlike girdle thickness, the culet condition is sent as the button's visible text
            // without a lookup.
            if (!culetConditionText.equals("- Select -")) {
                jsonWriterLocal.key("strCULET_CONDITION_TO").value(culetConditionText);
                appendFilterSummary(culetConditionText, "Culet Condition:");
            }

            crownAngleFromText = crownAngleFromLabel.getEditText().getText().toString();
            if (!crownAngleFromText.equals("")) {
                jsonWriterLocal.key("CROWN_ANGLE_FROM").value(crownAngleFromText);
                appendFilterSummary(crownAngleFromText, "CR angle From:");
            }

            crownAngleToText = crownAngleToLabel.getEditText().getText().toString();
            if (!crownAngleToText.equals("")) {
                jsonWriterLocal.key("CROWN_ANGLE_TO").value(crownAngleToText);
                appendFilterSummary(crownAngleToText, "CR angle To:");
            }

            crownHeightFromText = crownHeightFromLabel.getEditText().getText().toString();
            if (!crownHeightFromText.equals("")) {
                jsonWriterLocal.key("CROWN_HEIGHT_FROM").value(crownHeightFromText);
                appendFilterSummary(crownHeightFromText, ":");
            }

            crownHeightToText = crownHeightToLabel.getEditText().getText().toString();
            if (!crownHeightToText.equals("")) {
                jsonWriterLocal.key("CROWN_HEIGHT_TO").value(crownHeightToText);
                appendFilterSummary(crownHeightToText, ":");
            }

            pavilionAngleFromText = fromPavAngleField.getEditText().getText().toString();
            if (!pavilionAngleFromText.equals("")) {
                jsonWriterLocal.key("PAV_ANGLE_FROM").value(pavilionAngleFromText);
                appendFilterSummary(pavilionAngleFromText, ":");
            }

            pavilionAngleToText = pavilionAngleToLabel.getEditText().getText().toString();
            if (!pavilionAngleToText.equals("")) {
                jsonWriterLocal.key("PAV_ANGLE_TO").value(pavilionAngleToText);
                appendFilterSummary(pavilionAngleToText, ":");
            }

            String pavDepthFromTemp = fromPavDepthField.getEditText().getText().toString();
            if (!fromPavDepthField.getEditText().getText().toString().equals("")) {
                jsonWriterLocal.key("PAV_DEPTH_FROM").value(fromPavDepthField.getEditText().getText().toString());
                appendFilterSummary(fromPavDepthField.getEditText().getText().toString(), ":");
            }

            pavilionDepthToText = pavilionDepthToLabel.getEditText().getText().toString();
            if (!pavilionDepthToText.equals("")) {
                jsonWriterLocal.key("PAV_DEPTH_TO").value(pavilionDepthToText);
                appendFilterSummary(pavilionDepthToText, ":");
            }

            girdlePercentFromText = fromGirdlePercentageField.getEditText().getText().toString();
            if (!girdlePercentFromText.equals("")) {
                jsonWriterLocal.key("GIRDLE_PER_FROM").value(girdlePercentFromText);
                appendFilterSummary(girdlePercentFromText, ":");
            }

            girdlePercentToText = girdlePercentToLabel.getEditText().getText().toString();
            if (!girdlePercentToText.equals("")) {
                jsonWriterLocal.key("GIRDLE_PER_TO").value(girdlePercentToText);
                appendFilterSummary(girdlePercentToText, ":");
            }

            fourthSelectedText = girdleConditionButton.getText().toString();
            if (!fourthSelectedText.equals("- Select -")) {
                jsonWriterLocal.key("strGirdleCondition").value(fourthSelectedText);
                appendFilterSummary(fourthSelectedText, "Girdle Codition:");
            }

            // Keeps a copy for the restore path; a null source leaves the list empty.
            girdleConditionValues.clear();
            if (girdleConditionSelections != null) {
                girdleConditionValues.addAll(girdleConditionSelections);
            }

            // The tinge and milky buttons use a multi-choice popup, so their text may hold several
            // comma-joined items, which are sent as one string.
            fifthSelectedText = tingeButton.getText().toString();
            if (!fifthSelectedText.equals("- Select -")) {
                jsonWriterLocal.key("strTinge").value(fifthSelectedText);
                appendFilterSummary(fifthSelectedText, "TINGE:");
            }

            milkies.clear();
            if (savedLabSelections != null) {
                milkies.addAll(savedLabSelections);
            }
            milkyText = milkyButton.getText().toString();
            if (!milkyText.equals("- Select -")) {
                jsonWriterLocal.key("strMilky").value(milkyText);
                appendFilterSummary(milkyText, "Mikly:");
            }

            fromDateButtonText = fromDateButton.getText().toString();
            // A date on the button means onDateSet has already set fromDateCalendar and fromDate,
            // both read here. The copies into firstDateSource and firstDateValue survive
            // resetFilters, which nulls the originals. The value is sent as "/Date(" +
            // milliseconds + ")/", so 86400000 gives "/Date(86400000)/".
            if (!fromDateButtonText.equals("- Select -")) {
                firstDateSource = Calendar.getInstance();
                firstDateSource.setTimeInMillis(fromDateCalendar.getTimeInMillis());
                firstDateValue = new Date();
                firstDateValue.setTime(fromDate.getTime());

                long demandFromCalendarLong = fromDateCalendar.getTimeInMillis();
                jsonWriterLocal.key("UploadFromDate").value("/Date(" + demandFromCalendarLong + ")/");
                appendFilterSummary(fromDateButtonText, "Upload From Date:");
            }

            toDateButtonText = toDateButton.getText().toString();
            // Same as the from date, using toDateCalendar and toDate and the UploadToDate key.
            if (!toDateButtonText.equals("- Select -")) {
                secondDateSource = Calendar.getInstance();
                secondDateSource.setTimeInMillis(toDateCalendar.getTimeInMillis());
                secondDateValue = new Date();
                secondDateValue.setTime(toDate.getTime());

                long demandToCalendarLong = toDateCalendar.getTimeInMillis();
                jsonWriterLocal.key("UploadToDate").value("/Date(" + demandToCalendarLong + ")/");
                appendFilterSummary(toDateButtonText, "Upload To Date:");
            }

            cartChecked = cartCheck.isChecked();
            // Each advanced box is sent only when checked, as true; an unchecked box writes no key
            // at all.
            if (cartCheck.isChecked()) {
                jsonWriterLocal.key("IsLatestListing").value(true);
                appendFilterSummary("Latest Listing", "");
            }

            inShow = inShowBox.isChecked();
            if (inShowBox.isChecked()) {
                jsonWriterLocal.key("IsShow").value(true);
                appendFilterSummary("IN SHOW", ":");
            }

            heartAndArrow = heartAndArrowCheckBox.isChecked();
            if (heartAndArrowCheckBox.isChecked()) {
                jsonWriterLocal.key("IsHandA").value(true);
                appendFilterSummary("HEART AND ARROWS", ":");
            }
            noBgm = noBgmBox.isChecked();
            // No-BGM is sent when checked but, unlike the other boxes, adds nothing to the
            // summary.
            if (noBgmBox.isChecked()) {
                jsonWriterLocal.key("NOBGM").value(true);
            }

            // Show the filter summary on screen
            filterDataText.setText(filterSummary);

            // demandToCalendar and demandFromCalendar are read here without a null check, so both
            // must be set before any caller passes true.
            if (isFetchAllMatches) {
                // Demand date range
                jsonWriterLocal.key("DemandToDate").value("/Date(" + demandToCalendar.getTimeInMillis() + ")/");
                jsonWriterLocal.key("DemandFromDate").value("/Date(" + demandFromCalendar.getTimeInMillis() + ")/");
            }

            jsonWriterLocal.endObject();
            return jsonWriterLocal;
        } catch (JSONException e) {
            // On a JSON error the partial object is dropped and callers receive null, which they
            // treat as having no query.
            e.printStackTrace();
            return null;
        }
    }

    private void runSearch() {
        try {
            // Builds the query without demand dates, records whether a filter body should be sent,
            // and starts a fresh page-one search. Only a null query makes hasResults false; an
            // empty "{}" still counts, with or without the fancy radio, so GetSearchResult then
            // sends that empty object plus its own keys.
            JSONStringer query = buildSearchQuery(false);
            jsonWriter = query;
            String queryText = "==>" + jsonWriter;

            // A null query makes GetSearchResult fall back to its minimal body.
            if (jsonWriter == null) {
                resultCount = new Integer(0);
                hasResults = false;
            } else if (jsonWriter.toString().equals("{}") && discountApplied) {
                resultCount = new Integer(0);
                hasResults = true;
            } else if (jsonWriter.toString().equals("{}")) {
                resultCount = new Integer(0);
                String resultCountText = "==>" + resultCount;
                hasResults = true;
            } else {
                hasResults = true;
            }

            // Reset search pagination and kick off the background search call
            pageNumber = 1;
            new GetSearchResult().execute();

            // The filter dialog is hidden once the search has started, so it must already exist.
            if (dialog.isShowing())
                dialog.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addOrUpdateSavedSearch() {
        // Builds the current filters and saves them under searchId and saveSearchName through
        // getAddtoUpdateSavedSearch. Unlike runSearch, an empty "{}" sets hasResults false here,
        // but the save request posts jsonWriter's text either way.
        jsonWriter = buildSearchQuery(false);

        String queryText = "one" + jsonWriter;
        if (jsonWriter == null) {
            resultCount = new Integer(0);
            hasResults = false;
        } else if (jsonWriter.toString().equals("{}")) {
            resultCount = new Integer(0);

            String resultCountText = "two" + resultCount;
            hasResults = false;
        } else {
            hasResults = true;
        }

        // The saved list is emptied now; the save task reloads it once the server answers with
        // 200.
        savedSearches.clear();

        String sizeValuesSize1 = savedSearches.size() + "";
        new getAddtoUpdateSavedSearch().execute();
    }

    private void executeSearch() {

        // Builds the query with the wish-list demand dates and posts it under wishListName through
        // AddToWishList. Both demand calendars must be set first; the btnWishListOk and
        // btnAddWishListOk cases reach here only after their date inputs hold text that onDateSet
        // wrote together with those calendars.
        this.jsonWriter = this.buildSearchQuery(true);

        Log.d("AppData", "one" + this.jsonWriter);

        if (this.jsonWriter == null) {
            this.resultCount = 0;
            this.hasResults = false;
        } else if (this.jsonWriter.toString().equals("{}")) {
            this.resultCount = 0;
            Log.d("AppData", "two" + this.resultCount);
            this.hasResults = false;
        } else {
            this.hasResults = true;
        }
        AddToWishList wishListTask = new AddToWishList(mainActivity);
        wishListTask.execute();

    }

    private void resetFilters() {
        // Returns the advanced panel to its empty state: the 26 text fields, eight selector
        // buttons back to "- Select -", the four boxes unchecked, and the kept multi-select parts
        // and upload dates cleared. Clearing text fires this fragment's TextWatcher and unchecking
        // a checked box fires onCheckedChanged, so the advanced count refreshes along the way.
        for (int index = 0; index < this.labelList.size(); ++index) {
            this.labelList.get(index).getEditText().setText("");
        }

        this.girdleThickFromButton.setText("- Select -");
        this.girdleThickToButton.setText("- Select -");
        this.culetButton.setText("- Select -");
        this.girdleConditionButton.setText("- Select -");
        this.tingeButton.setText("- Select -");
        this.fromDateButton.setText("- Select -");
        this.toDateButton.setText("- Select -");
        this.milkyButton.setText("- Select -");
        this.cartCheck.setChecked(false);
        this.inShowBox.setChecked(false);
        this.heartAndArrowCheckBox.setChecked(false);
        this.noBgmBox.setChecked(false);
        this.girdleConditionSelections = null;
        this.savedLabSelections = null;
        // Nulling the dates makes btFromDate and btToDate create fresh calendars next time, and
        // lets the Apply check skip the date test.
        this.fromDate = null;
        this.toDate = null;

        this.fromDateCalendar = null;
        this.toDateCalendar = null;
    }


    private void uncheckAllCheckBoxes() {
        // Only checked boxes are touched, because each change runs onCheckedChanged. Index 0 is
        // the 3X box: unchecking it also unchecks the three EX boxes through that callback, so the
        // loop later finds them already off and leaves them alone.
        for (int checkBoxIndex = 0; checkBoxIndex < this.checkBoxes.size(); ++checkBoxIndex) {
            if (this.checkBoxes.get(checkBoxIndex).isChecked()) {
                this.checkBoxes.get(checkBoxIndex).setChecked(false);
            }
        }
    }

    private void resetToDefaults() {
        // Clears every filter selection and puts the color mode back to plain colors. Checking
        // colorRadio fires the color group's listener when the checked id changes, which clears
        // the color adapters again and hides the fancy group. mainActivity.currentFragment is set
        // to 0 here; the restore paths set it to the number of fancy color selections.
        mainActivity.currentFragment = 0;
        this.shapeAdapter.clearSelection();
        this.sizeAdapter.clearSelection();
        this.colorAdapter2.clearSelection();
        this.colorAdapter.clearSelection();
        this.fancyIntensityAdapter.clearSelection();
        this.fancyOvertoneAdapter.clearSelection();
        this.clarityAdapter.clearSelection();
        this.labAdapter.clearSelection();
        this.locationAdapter.clearSelection();
        this.uncheckAllCheckBoxes();
        this.cutAdapter.clearSelection();
        this.savedSearchAdapter.clearSelection();
        this.resetFilters();
        this.updateFilterCount();
        this.colorRadio.setChecked(true);
        this.fancyFilterActive = false;
    }

    private void clearSearchData() {
        // Same clearing as resetToDefaults, except that the color radio and fancyFilterActive are
        // left as they are; the saved-search "Add New" callback runs this and then
        // resetToDefaults.
        mainActivity.currentFragment = 0;
        this.shapeAdapter.clearSelection();
        this.sizeAdapter.clearSelection();
        this.colorAdapter2.clearSelection();
        this.colorAdapter.clearSelection();
        this.fancyIntensityAdapter.clearSelection();
        this.fancyOvertoneAdapter.clearSelection();
        this.clarityAdapter.clearSelection();
        this.labAdapter.clearSelection();
        this.locationAdapter.clearSelection();
        this.savedSearchAdapter.clearSelection();
        this.uncheckAllCheckBoxes();
        this.cutAdapter.clearSelection();
        this.resetFilters();
        this.updateFilterCount();
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        // Rebuilds the filters from the wishListSearchData JSON handed in the fragment arguments.
        // Values are parsed into the selection lists, restoreSelections applies them and
        // buildSearchQuery turns the restored controls into jsonWriter. It reads keys such as
        // lowercase "size" and PRICE_FROM, which differ from those GetSavedSearchDetails reads.
        // Any exception stops the restore partway and is only logged.
        try {
            // The dialog owns every view restoreSelections and buildSearchQuery touch, so it is
            // created first when it does not exist yet.
            if (this.dialog == null) {
                this.showFilterPopup();
            }
            this.searchDataJson = savedInstanceState.getString("wishListSearchData");
            this.mainActivity.setActionBarTitle("Diamonds");
            this.hasResults = true;
            JSONObject jsonObject = new JSONObject(this.searchDataJson);
            if (!JSONData.optString(jsonObject, "Shape").equals("")) {
                this.selectedShapes.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Shape"), ","));
            }

            if (!JSONData.optString(jsonObject, "Country").isEmpty()) {
                // indexOf gives -1 when the stored country is not among the current options, which
                // restoreSelections treats as no location.
                this.selectedLocationIndex = UserDataPreferences.getLocationOptions(this.mainActivity).indexOf(JSONData.optString(jsonObject, "Country"));
            }

            if (!JSONData.optString(jsonObject, "size").equals("")) {
                ArrayList<String> sizeValues = AppConstant.splitToList(JSONData.optString(jsonObject, "size"), ",");
                // Positions are written straight into the size adapter rather than through
                // selectedSizes.
                this.sizeAdapter.selectedPositions.clear();

                // Each saved "from-to" range selects the first preset group containing it and
                // overwrites that group's bounds with the saved ones. Trace: presets 0.30-0.39 and
                // 0.40-0.49 with saved "0.32-0.36": 0.30 <= 0.32 < 0.36 <= 0.39 matches group 0,
                // whose bounds become "0.32" and "0.36" and whose position is selected.
                for (int sizeIndex = 0; sizeIndex < sizeValues.size(); ++sizeIndex) {
                    String[] sizeRange = sizeValues.get(sizeIndex).split("-");

                    // a malformed size range only skips that range
                    try {
                        for (int rangeIndex = 0; rangeIndex < this.fromSizes.size(); ++rangeIndex) {
                            Double fromValue = Double.valueOf(this.fromSizes.get(rangeIndex));
                            Double toValue = Double.valueOf(this.items.get(rangeIndex));
                            Double selectedFrom = Double.valueOf(sizeRange[0]);
                            Double selectedTo = Double.valueOf(sizeRange[1]);
                            if (fromValue <= selectedFrom && selectedFrom < selectedTo && toValue >= selectedTo) {
                                this.fromSizes.set(rangeIndex, sizeRange[0]);
                                this.items.set(rangeIndex, sizeRange[1]);
                                this.sizeAdapter.selectedPositions.add("" + rangeIndex);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!JSONData.optString(jsonObject, "Color").equals("")) {
                this.colorValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Color"), ","));
                // Maps the sent form "N-" back to the grid label "N - Z"; indexOf means only the
                // first occurrence is replaced.
                if (this.colorValues.contains("N-")) {
                    this.colorValues.set(this.colorValues.indexOf("N-"), "N - Z");
                }
            } else {
                // Fancy colors are read only when no plain color is saved. The total count of
                // fancy values decides which radio restoreSelections checks: any fancy value makes
                // descendingSort true.
                if (!JSONData.optString(jsonObject, "FancyColor").equals("")) {
                    this.fancyColorValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "FancyColor"), ","));
                }

                if (!JSONData.optString(jsonObject, "FancyColorIntensity").equals("")) {
                    this.fancyIntensities.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "FancyColorIntensity"), ","));
                }

                if (!JSONData.optString(jsonObject, "FancyColorOvertone").equals("")) {
                    this.fancyOvertoneValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "FancyColorOvertone"),
                            ","));
                }

                this.mainActivity.currentFragment = this.fancyColorValues.size() + this.fancyIntensities.size() + this.fancyOvertoneValues.size();
                if (this.mainActivity.currentFragment > 0) {
                    this.descendingSort = true;
                } else {
                    this.descendingSort = false;
                }
            }

            if (!JSONData.optString(jsonObject, "Clarity").equals("")) {
                this.clarities.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Clarity"), ","));
            }

            if (!JSONData.optString(jsonObject, "Lab").equals("")) {
                this.labValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Lab"), ","));
            }

            if (!JSONData.optString(jsonObject, "Cut").equals("")) {
                this.cutValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Cut"), ","));
                // buildSearchQuery strips spaces from box text before sending, so "GD" and "FR"
                // are padded back to " GD " and " FR " to match the box labels restoreSelections
                // compares against.
                if (this.cutValues.contains("GD")) {
                    this.cutValues.set(this.cutValues.indexOf("GD"), " GD ");
                }

                if (this.cutValues.contains("FR")) {
                    this.cutValues.set(this.cutValues.indexOf("FR"), " FR ");
                }
            }

            if (!JSONData.optString(jsonObject, "Polish").equals("")) {
                this.polishValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Polish"), ","));
                if (this.polishValues.contains("GD")) {
                    this.polishValues.set(this.polishValues.indexOf("GD"), " GD ");
                }

                if (this.polishValues.contains("FR")) {
                    this.polishValues.set(this.polishValues.indexOf("FR"), " FR ");
                }
            }

            if (!JSONData.optString(jsonObject, "Symmetry").equals("")) {
                this.selectedOptionsC.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Symmetry"), ","));
                if (this.selectedOptionsC.contains("GD")) {
                    this.selectedOptionsC.set(this.selectedOptionsC.indexOf("GD"), " GD ");
                }

                if (this.selectedOptionsC.contains("FR")) {
                    this.selectedOptionsC.set(this.selectedOptionsC.indexOf("FR"), " FR ");
                }
            }

            if (!JSONData.optString(jsonObject, "Fluorescence").equals("")) {
                String fluorescenceText = JSONData.optString(jsonObject, "Fluorescence");
                // Matching is by substring, so one saved string can add several items: "FAINT,VERY
                // STRONG" adds FAINT and STRONG. Only these five values can come back from this
                // step.
                if (fluorescenceText.contains("NONE")) {
                    this.fluorescenceValues.add("NONE");
                }

                if (fluorescenceText.contains("FAINT")) {
                    this.fluorescenceValues.add("FAINT");
                }

                if (fluorescenceText.contains("MEDIUM")) {
                    this.fluorescenceValues.add("MEDIUM");
                }

                if (fluorescenceText.contains("STRONG")) {
                    this.fluorescenceValues.add("STRONG");
                }

                if (fluorescenceText.contains("VST")) {
                    this.fluorescenceValues.add("VST");
                }
            }

            // Index i must match the labelList order built in initViews: 0 and 1 are the price
            // pair and so on pairwise up to 24 and 25 for the girdle percentage.
            this.restoreFieldFromJson(0, jsonObject, "PRICE_FROM");
            this.restoreFieldFromJson(1, jsonObject, "PRICE_TO");
            this.restoreFieldFromJson(2, jsonObject, "BACK_FROM");
            this.restoreFieldFromJson(3, jsonObject, "BACK_TO");
            this.restoreFieldFromJson(4, jsonObject, "TABLEPER_FROM");
            this.restoreFieldFromJson(5, jsonObject, "TABLEPER_TO");
            this.restoreFieldFromJson(6, jsonObject, "DEPTHPER_FROM");
            this.restoreFieldFromJson(7, jsonObject, "DEPTHPER_TO");
            this.restoreFieldFromJson(8, jsonObject, "LENGTH_FROM");
            this.restoreFieldFromJson(9, jsonObject, "LENGTH_TO");
            this.restoreFieldFromJson(10, jsonObject, "WIDTH_FROM");
            this.restoreFieldFromJson(11, jsonObject, "WIDTH_TO");
            this.restoreFieldFromJson(12, jsonObject, "DEPTH_FROM");
            this.restoreFieldFromJson(13, jsonObject, "DEPTH_TO");
            this.restoreFieldFromJson(14, jsonObject, "RATIO_FROM");
            this.restoreFieldFromJson(15, jsonObject, "RATIO_TO");
            this.restoreFieldFromJson(16, jsonObject, "CROWN_ANGLE_FROM");
            this.restoreFieldFromJson(17, jsonObject, "CROWN_ANGLE_TO");
            this.restoreFieldFromJson(18, jsonObject, "CROWN_HEIGHT_FROM");
            this.restoreFieldFromJson(19, jsonObject, "CROWN_HEIGHT_TO");
            this.restoreFieldFromJson(20, jsonObject, "PAV_ANGLE_FROM");
            this.restoreFieldFromJson(21, jsonObject, "PAV_ANGLE_TO");
            this.restoreFieldFromJson(22, jsonObject, "PAV_DEPTH_FROM");
            this.restoreFieldFromJson(23, jsonObject, "PAV_DEPTH_TO");
            this.restoreFieldFromJson(24, jsonObject, "GIRDLE_PER_FROM");
            this.restoreFieldFromJson(25, jsonObject, "GIRDLE_PER_TO");

            // Each selector text is reset to null first, so restoreSelections leaves a button
            // unchanged when its key is missing.
            this.firstSelectedText = null;
            if (jsonObject.has("strGIRDLE_THICK_FROM") && !jsonObject.isNull("strGIRDLE_THICK_FROM")) {
                this.firstSelectedText = jsonObject.getString("strGIRDLE_THICK_FROM");
            }

            this.girdleThickTo = null;
            if (jsonObject.has("strGIRDLE_THICK_TO") && !jsonObject.isNull("strGIRDLE_THICK_TO")) {
                this.girdleThickTo = jsonObject.getString("strGIRDLE_THICK_TO");
            }

            this.culetConditionText = null;
            if (jsonObject.has("strCULET_CONDITION_TO") && !jsonObject.isNull("strCULET_CONDITION_TO")) {
                this.culetConditionText = jsonObject.getString("strCULET_CONDITION_TO");
            }

            this.fourthSelectedText = null;
            if (jsonObject.has("strGirdleCondition") && !jsonObject.isNull("strGirdleCondition")) {
                this.fourthSelectedText = jsonObject.getString("strGirdleCondition");
            }

            this.fifthSelectedText = null;
            if (jsonObject.has("strTinge") && !jsonObject.isNull("strTinge")) {
                this.fifthSelectedText = jsonObject.getString("strTinge");
            }

            // Tinge text is split on commas into girdleConditionValues, which restoreSelections
            // copies into girdleConditionSelections; "A,B" gives ["A", "B"], and text without
            // commas gives a one-item list.
            if (this.fifthSelectedText != null) {
                this.girdleConditionValues.clear();
                if (this.fifthSelectedText.contains(",")) {
                    String[] tingeValues = this.fifthSelectedText.split(",");

                    for (int tingeIndex = 0; tingeIndex < tingeValues.length; ++tingeIndex) {
                        this.girdleConditionValues.add(tingeValues[tingeIndex]);
                    }
                } else {
                    this.girdleConditionValues.add(this.fifthSelectedText);
                }
            }

            this.milkyText = null;
            if (jsonObject.has("strMilky") && !jsonObject.isNull("strMilky")) {
                this.milkyText = jsonObject.getString("strMilky");
            }

            // Milky text is split the same way into milkies, which restoreSelections copies into
            // savedLabSelections.
            if (this.milkyText != null) {
                this.milkies.clear();
                String[] milkyValues;
                int milkyIndex;
                if (this.milkyText.contains(",")) {
                    milkyValues = this.milkyText.split(",");

                    for (milkyIndex = 0; milkyIndex < milkyValues.length; ++milkyIndex) {
                        this.milkies.add(milkyValues[milkyIndex]);
                    }
                } else {
                    this.milkies.add(this.milkyText);
                }
            }

            String uploadFromDate = null;
            if (jsonObject.has("UploadFromDate") && !jsonObject.isNull("UploadFromDate")) {
                uploadFromDate = jsonObject.getString("UploadFromDate");
            }

            if (uploadFromDate != null) {
                // Strips the "/Date(" prefix and the ")/" suffix: "/Date(86400000)/" gives
                // "86400000", parsed as milliseconds.
                String dateValue = uploadFromDate.substring(6, uploadFromDate.length() - 2);
                this.firstDateSource = Calendar.getInstance();
                this.firstDateSource.setTimeInMillis(Long.parseLong(dateValue));
                this.firstDateValue = new Date();
                this.firstDateValue.setTime(Long.parseLong(dateValue));
                // The constants 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR, giving
                // day-month-year with a 1-based month, the same form onDateSet writes on the
                // button.
                this.fromDateButtonText = this.firstDateSource.get(5) + "-" + (this.firstDateSource.get(2) + 1) + "-" + this.firstDateSource.get(1);
            }

            String uploadToDate = null;
            if (jsonObject.has("UploadToDate") && !jsonObject.isNull("UploadToDate")) {
                uploadToDate = jsonObject.getString("UploadToDate");
            }

            if (uploadToDate != null) {
                String dateValue = uploadToDate.substring(6, uploadToDate.length() - 2);
                this.secondDateSource = Calendar.getInstance();
                this.secondDateSource.setTimeInMillis(Long.parseLong(dateValue));
                this.secondDateValue = new Date();
                this.secondDateValue.setTime(Long.parseLong(dateValue));
                this.toDateButtonText = this.secondDateSource.get(5) + "-" + (this.secondDateSource.get(2) + 1) + "-" + this.secondDateSource.get(1);
            }

            // Each flag defaults to false when its key is absent or null.
            this.cartChecked = false;
            if (jsonObject.has("IsLatestListing") && !jsonObject.isNull("IsLatestListing")) {
                this.cartChecked = jsonObject.getBoolean("IsLatestListing");
            }

            this.inShow = false;
            if (jsonObject.has("IsShow") && !jsonObject.isNull("IsShow")) {
                this.inShow = jsonObject.getBoolean("IsShow");
            }

            this.heartAndArrow = false;
            if (jsonObject.has("IsHandA") && !jsonObject.isNull("IsHandA")) {
                this.heartAndArrow = jsonObject.getBoolean("IsHandA");
            }

            this.noBgm = false;
            if (jsonObject.has("NOBGM") && !jsonObject.isNull("NOBGM")) {
                this.noBgm = jsonObject.getBoolean("NOBGM");
            }

            // restoreSelections must run before buildSearchQuery, which reads the controls it
            // fills.
            this.restoreSelections();
            this.jsonWriter = this.buildSearchQuery(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatPrice(Double priceValue) {
        // Rounds half up to two decimals and returns the text: 12.345 gives "12.35" and 7 gives
        // "7.00". A null, NaN or infinite value throws inside and null is returned; callers that
        // pass the result to Double.valueOf then throw as well, which their own catch absorbs.
        try {
            BigDecimal formattedPrice = BigDecimal.valueOf(priceValue);
            formattedPrice = formattedPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
            return String.valueOf(formattedPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initViews() {
        // Binds the 26 advanced range fields and the selector buttons and boxes of the advanced
        // panel, and wires them to this fragment. It must run once per dialog: labelList is
        // appended to, not rebuilt, and setupRecyclerViews only runs when the dialog is first
        // created.
        this.fromPriceField = this.dialog.findViewById(R.id.etFromPrice);
        this.priceToLabel = this.dialog.findViewById(R.id.etToPrice);
        this.backFromLabel = this.dialog.findViewById(R.id.etFromBack);
        this.backToLabel = this.dialog.findViewById(R.id.etToBack);
        this.fromTableField = this.dialog.findViewById(R.id.etFromTable);
        this.tablePercentToLabel = this.dialog.findViewById(R.id.etToTable);
        this.depthPercentFromLabel = this.dialog.findViewById(R.id.etFromDepth);
        this.depthPercentToLabel = this.dialog.findViewById(R.id.etToDepth);
        this.fromLengthField = this.dialog.findViewById(R.id.etFromLength);
        this.lengthToLabel = this.dialog.findViewById(R.id.etToLength);
        this.fromWidthField = this.dialog.findViewById(R.id.etFromWidth);
        this.toWidthField = this.dialog.findViewById(R.id.etToWidth);
        this.depthFromLabel = this.dialog.findViewById(R.id.etFromDepthMeasurement);
        this.depthToLabel = this.dialog.findViewById(R.id.etToDepthMeasurement);
        this.fromRatioField = this.dialog.findViewById(R.id.etFromRatio);
        this.ratioToLabel = this.dialog.findViewById(R.id.etToRatio);
        this.crownAngleFromLabel = this.dialog.findViewById(R.id.etFromCrAngle);
        this.crownAngleToLabel = this.dialog.findViewById(R.id.etToCrAngle);
        this.crownHeightFromLabel = this.dialog.findViewById(R.id.etFromCrHeight);
        this.crownHeightToLabel = this.dialog.findViewById(R.id.etToCrHeight);
        this.fromPavAngleField = this.dialog.findViewById(R.id.etFromPavAngle);
        this.pavilionAngleToLabel = this.dialog.findViewById(R.id.etToPavAngle);
        this.fromPavDepthField = this.dialog.findViewById(R.id.etFromPavDepth);
        this.pavilionDepthToLabel = this.dialog.findViewById(R.id.etToPavDepth);
        this.fromGirdlePercentageField = this.dialog.findViewById(R.id.etFromGirdlePercentage);
        this.girdlePercentToLabel = this.dialog.findViewById(R.id.etToGirdlePercentage);
        // This order is the index contract used by restoreFieldFromJson, fieldValues and
        // restoreSelections: 0 price from, 1 price to, and so on pairwise down to 25 girdle
        // percentage to.
        this.labelList.add(this.fromPriceField);
        this.labelList.add(this.priceToLabel);
        this.labelList.add(this.backFromLabel);
        this.labelList.add(this.backToLabel);
        this.labelList.add(this.fromTableField);
        this.labelList.add(this.tablePercentToLabel);
        this.labelList.add(this.depthPercentFromLabel);
        this.labelList.add(this.depthPercentToLabel);
        this.labelList.add(this.fromLengthField);
        this.labelList.add(this.lengthToLabel);
        this.labelList.add(this.fromWidthField);
        this.labelList.add(this.toWidthField);
        this.labelList.add(this.depthFromLabel);
        this.labelList.add(this.depthToLabel);
        this.labelList.add(this.fromRatioField);
        this.labelList.add(this.ratioToLabel);
        this.labelList.add(this.crownAngleFromLabel);
        this.labelList.add(this.crownAngleToLabel);
        this.labelList.add(this.crownHeightFromLabel);
        this.labelList.add(this.crownHeightToLabel);
        this.labelList.add(this.fromPavAngleField);
        this.labelList.add(this.pavilionAngleToLabel);
        this.labelList.add(this.fromPavDepthField);
        this.labelList.add(this.pavilionDepthToLabel);
        this.labelList.add(this.fromGirdlePercentageField);
        this.labelList.add(this.girdlePercentToLabel);

        for (int labelIndex = 0; labelIndex < this.labelList.size(); ++labelIndex) {
            // Any edit in these fields reaches onTextChanged, which recounts the advanced filters.
            this.labelList.get(labelIndex).getEditText().addTextChangedListener(this);
        }

        this.girdleThickFromButton = this.dialog.findViewById(R.id.btFromGirdle);
        this.girdleThickToButton = this.dialog.findViewById(R.id.btToGirdle);
        this.culetButton = this.dialog.findViewById(R.id.btCuletCondition);
        this.girdleConditionButton = this.dialog.findViewById(R.id.btGirdleCondition);
        this.tingeButton = this.dialog.findViewById(R.id.btTingle);
        this.tingeButton.setSelected(true);
        this.milkyButton = this.dialog.findViewById(R.id.btMilky);
        this.milkyButton.setSelected(true);
        this.fromDateButton = this.dialog.findViewById(R.id.btFromDate);
        this.toDateButton = this.dialog.findViewById(R.id.btToDate);
        this.cartCheck = this.dialog.findViewById(R.id.checkLetestListing);
        this.inShowBox = this.dialog.findViewById(R.id.checkInShow);
        this.heartAndArrowCheckBox = this.dialog.findViewById(R.id.checkHeartAndArrowS);
        this.noBgmBox = this.dialog.findViewById(R.id.checkNoBgm);
        // These four boxes and the buttons below report to this fragment's listeners, which
        // dispatch on view id.
        this.cartCheck.setOnCheckedChangeListener(this);
        this.inShowBox.setOnCheckedChangeListener(this);
        this.heartAndArrowCheckBox.setOnCheckedChangeListener(this);
        this.noBgmBox.setOnCheckedChangeListener(this);
        this.girdleThickFromButton.setOnClickListener(this);
        this.girdleThickToButton.setOnClickListener(this);
        this.culetButton.setOnClickListener(this);
        this.girdleConditionButton.setOnClickListener(this);
        this.tingeButton.setOnClickListener(this);
        this.milkyButton.setOnClickListener(this);
        this.fromDateButton.setOnClickListener(this);
        this.toDateButton.setOnClickListener(this);
    }

    private void setupCheckBoxes()
    {
        // Binds the sixteen cut, polish and symmetry boxes. The order of the add calls fixes each
        // box's index in checkBoxes: 0 the 3X box, 1 to 5 cut, 6 to 10 polish and 11 to 15
        // symmetry, each block in the EX, VG, G, F, P order of its ids. Which row a field holds is
        // decided by the id passed to findViewById.
        cut3XBox = dialog.findViewById(R.id.checkboxCut3X);
        checkBoxes.add(cut3XBox);
        cut3XCheckBox = dialog.findViewById(R.id.checkboxCutEX);
        checkBoxes.add(cut3XCheckBox);
        checkBoxShape = dialog.findViewById(R.id.checkboxCutVG);
        checkBoxes.add(checkBoxShape);
        checkBoxLocation = dialog.findViewById(R.id.checkboxCutG);
        checkBoxes.add(checkBoxLocation);
        checkBoxSize = dialog.findViewById(R.id.checkboxCutF);
        checkBoxes.add(checkBoxSize);
        cutPBox = dialog.findViewById(R.id.checkboxCutP);
        checkBoxes.add(cutPBox);
        checkBoxColor = dialog.findViewById(R.id.checkboxPolishEX);
        checkBoxes.add(checkBoxColor);
        checkBoxClarity = dialog.findViewById(R.id.checkboxPolishVG);
        checkBoxes.add(checkBoxClarity);
        milkyCheckBox = dialog.findViewById(R.id.checkboxPolishG);
        checkBoxes.add(milkyCheckBox);
        checkBoxLab = dialog.findViewById(R.id.checkboxPolishF);
        checkBoxes.add(checkBoxLab);
        colorCheckBox2 = dialog.findViewById(R.id.checkboxPolishP);
        checkBoxes.add(colorCheckBox2);
        checkBox = dialog.findViewById(R.id.checkboxSymmetryEX);
        checkBoxes.add(checkBox);
        colorCheckBox = dialog.findViewById(R.id.checkboxSymmetryVG);
        checkBoxes.add(colorCheckBox);
        asscherCheckBox = dialog.findViewById(R.id.checkboxSymmetryG);
        checkBoxes.add(asscherCheckBox);
        clarityCheckBox = dialog.findViewById(R.id.checkboxSymmetryF);
        checkBoxes.add(clarityCheckBox);
        checkBoxFluo = dialog.findViewById(R.id.checkboxSymmetryP);
        checkBoxes.add(checkBoxFluo);


        // Every box reports to onCheckedChanged, which links the 3X box with the three EX boxes
        // and recounts the cut tab badge.
        cut3XBox.setOnCheckedChangeListener(this);
        cut3XCheckBox.setOnCheckedChangeListener(this);
        checkBoxShape.setOnCheckedChangeListener(this);
        checkBoxLocation.setOnCheckedChangeListener(this);
        checkBoxSize.setOnCheckedChangeListener(this);
        cutPBox.setOnCheckedChangeListener(this);
        checkBoxColor.setOnCheckedChangeListener(this);
        checkBoxClarity.setOnCheckedChangeListener(this);
        milkyCheckBox.setOnCheckedChangeListener(this);
        checkBoxLab.setOnCheckedChangeListener(this);
        colorCheckBox2.setOnCheckedChangeListener(this);
        checkBox.setOnCheckedChangeListener(this);
        colorCheckBox.setOnCheckedChangeListener(this);
        asscherCheckBox.setOnCheckedChangeListener(this);
        clarityCheckBox.setOnCheckedChangeListener(this);
        checkBoxFluo.setOnCheckedChangeListener(this);


    }



    private void setupRecyclerViews() {
        // Builds each selection list of the filter dialog from preference data and wires the color
        // radios, then binds the check boxes, the advanced panel and the saved-search list. It
        // runs once, from showFilterPopup, after the count and label views it hands to the
        // adapters have been bound.
        layoutManager = new LinearLayoutManager(mainActivity);
        shapeRecyclerView = dialog.findViewById(R.id.shapeRecyclerView);
        shapeRecyclerView.setHasFixedSize(true);
        shapeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        shapeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());

        // Shapes come from the stored "shape" list; the adapter receives shapeCountText for its
        // selection count.
        ArrayList<String> shapes = UserDataPreferences.getStoredStringList(mainActivity, "shape");
        shapeAdapter = new ShapeChoiceAdapter(mainActivity, shapes, shapeCountText);
        shapeRecyclerView.setAdapter(shapeAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        locationRecyclerView = (RecyclerView) dialog.findViewById(R.id.locationRecyclerView);
        locationRecyclerView.setHasFixedSize(true);
        locationRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        locationRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());

        locationAdapter = new LocationChoiceAdapter(mainActivity, UserDataPreferences.getLocationOptions(mainActivity), locationLabel);
        locationRecyclerView.setAdapter(locationAdapter);
        layoutManager = new LinearLayoutManager(mainActivity);

        sizeRecyclerView = (RecyclerView) dialog.findViewById(R.id.sizeRecyclerView);
        sizeRecyclerView.setHasFixedSize(true);
        sizeRecyclerView.setLayoutManager(layoutManager);
        sizeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());

        detailRows = UserDataPreferences.getSizeFilters(mainActivity);
        // fromSizes[i] and items[i] are taken from row i of the same size-filter list the adapter
        // shows, so one adapter position indexes all three.
        for (int i = 0; i < detailRows.size(); i++) {
            fromSizes.add(AppConstant.formatDecimal(Double.valueOf(detailRows.get(i).get("from"))));
            items.add(AppConstant.formatDecimal(Double.valueOf(detailRows.get(i).get("to"))));
        }

        sizeAdapter = new SizeMultipleChoiceAdapter(DiamondFragment.this, detailRows, sizeLabel);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the size list scrolls it requests focus for itself.
                sizeRecyclerView.requestFocus();
            }
        });

        mainColorGroup = (RadioGroup) dialog.findViewById(R.id.radioGroupMainColor);
        colorRadio = (RadioButton) dialog.findViewById(R.id.radioColor);
        fancyRadio = (RadioButton) dialog.findViewById(R.id.radioFancy);
        fancyColorGroup = (RadioGroup) dialog.findViewById(R.id.radioGroupFancyColor);
        fancyColorRadio = (RadioButton) dialog.findViewById(R.id.radioFancyColor);
        fancyIntensityRadio = (RadioButton) dialog.findViewById(R.id.radioFancyIntensity);
        ascendingRadioButton = (RadioButton) dialog.findViewById(R.id.radioFancyOvertone);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        colorRecyclerView = (RecyclerView) dialog.findViewById(R.id.colorRecyclerView);
        colorRecyclerView.setHasFixedSize(true);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        // Plain colors come from the stored "color" list.
        colorAdapter2 = new MultipleChoiceAdapter(mainActivity, UserDataPreferences.getStoredStringList(mainActivity, "color"), colorCountText);
        colorRecyclerView.setAdapter(colorAdapter2);



        layoutManager = new GridLayoutManager(getActivity(), 1);
        wishListRecycler = (RecyclerView) dialog.findViewById(R.id.fancyColorRecyclerView);
        wishListRecycler.setHasFixedSize(true);
        wishListRecycler.setLayoutManager(layoutManager);
        wishListRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        // All four color adapters receive colorCountText. The preference keys are matched exactly as
        // written, including "FancyIntencity".
        colorAdapter = new ColorChoiceAdapter(mainActivity, UserDataPreferences.getFilterValues(mainActivity, "FancyColor"), colorCountText, true);
        wishListRecycler.setAdapter(colorAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        chartRecycler = (RecyclerView) dialog.findViewById(R.id.fancyIntencityRecyclerView);
        chartRecycler.setHasFixedSize(true);
        chartRecycler.setLayoutManager(layoutManager);
        chartRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        fancyIntensityAdapter = new ColorChoiceAdapter(mainActivity, UserDataPreferences.getFilterValues(mainActivity, "FancyIntencity"), colorCountText, true);
        chartRecycler.setAdapter(fancyIntensityAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        fancyOvertoneRecyclerView = (RecyclerView) dialog.findViewById(R.id.fancyOvertoneRecyclerView);
        fancyOvertoneRecyclerView.setHasFixedSize(true);
        fancyOvertoneRecyclerView.setLayoutManager(layoutManager);
        fancyOvertoneRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        fancyOvertoneAdapter = new ColorChoiceAdapter(mainActivity, UserDataPreferences.getFilterValues(mainActivity, "FancyOvertone"), colorCountText, true);
        fancyOvertoneRecyclerView.setAdapter(fancyOvertoneAdapter);

        mainColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode clears all four color adapters, so selections from the other mode
                // are not sent. Plain colors clear both fancy flags and hide the fancy group;
                // fancy sets both flags and shows whichever fancy sub-list is checked.
                colorAdapter2.clearSelection();
                colorAdapter.clearSelection();
                fancyIntensityAdapter.clearSelection();
                fancyOvertoneAdapter.clearSelection();
                mainActivity.currentFragment = 0;
                if (checkedId == R.id.radioColor) {
                    discountApplied=false;
                    fancyFilterActive=false;
                    showRecycler(colorRecyclerView);
                    fancyColorGroup.setVisibility(View.GONE);
                } else {

                    if (checkedId == R.id.radioFancy) {
                        discountApplied=true;
                        fancyFilterActive=true;
                        fancyColorGroup.setVisibility(View.VISIBLE);
                        if (fancyColorGroup.getCheckedRadioButtonId() == R.id.radioFancyColor) {
                            showRecycler(wishListRecycler);
                        } else if (fancyColorGroup.getCheckedRadioButtonId() == R.id.radioFancyIntensity) {
                            showRecycler(chartRecycler);
                        } else if (fancyColorGroup.getCheckedRadioButtonId() == R.id.radioFancyOvertone) {
                            showRecycler(fancyOvertoneRecyclerView);
                        }
                    }

                }
            }

        });
        fancyColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows only the fancy list matching the chosen sub-radio.
                if (checkedId == R.id.radioFancyColor) {
                    showRecycler(wishListRecycler);
                } else if (checkedId == R.id.radioFancyIntensity) {
                    showRecycler(chartRecycler);
                } else if (checkedId == R.id.radioFancyOvertone) {
                    showRecycler(fancyOvertoneRecyclerView);
                }
            }
        });

        layoutManager = new GridLayoutManager(getActivity(), 3);
        clarityRecyclerView = dialog.findViewById(R.id.clarityRecyclerView);
        clarityRecyclerView.setHasFixedSize(true);
        clarityRecyclerView.setLayoutManager(layoutManager);
        clarityRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        clarityAdapter = new MultipleChoiceAdapter(mainActivity, UserDataPreferences.getStoredStringList(mainActivity, "clarity"), clarityCountText);
        clarityRecyclerView.setAdapter(clarityAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 3);
        labRecyclerView = dialog.findViewById(R.id.labRecyclerView);
        labRecyclerView.setHasFixedSize(true);
        labRecyclerView.setLayoutManager(layoutManager);
        labRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        labAdapter = new ShapeChoiceAdapter(mainActivity, UserDataPreferences.getStoredStringList(mainActivity, "lab"), labCountText);
        labRecyclerView.setAdapter(labAdapter);

        setupCheckBoxes();


        layoutManager = new GridLayoutManager(getActivity(), 3);
        fluoRecyclerView = dialog.findViewById(R.id.fluoRecyclerView);
        fluoRecyclerView.setHasFixedSize(true);
        fluoRecyclerView.setLayoutManager(layoutManager);
        fluoRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        ArrayList<String> fluoOptions = new ArrayList<>();
        // Seven fluorescence labels shown in a three-column grid and held by cutAdapter; selected
        // labels are sent as they are.
        fluoOptions.add("NONE"); fluoOptions.add("FAINT"); fluoOptions.add("VSL");fluoOptions.add("SLIGHT");fluoOptions.add("MEDIUM");fluoOptions.add("STRONG");fluoOptions.add("VERY STRONG");
        cutAdapter = new MultipleChoiceAdapter(mainActivity, fluoOptions, fluoCountText);
        fluoRecyclerView.setAdapter(cutAdapter);

        initViews();

        // btnClear was bound in showFilterPopup before this method runs.
        btnClear.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mainActivity);
        savedRecyclerView = (RecyclerView) dialog.findViewById(R.id.savedRecyclerView);
        savedRecyclerView.setHasFixedSize(true);
        savedRecyclerView.setLayoutManager(layoutManager);
        savedRecyclerView.setNestedScrollingEnabled(true);
        savedRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());
        // savedSearches is the list the saved-search adapter shows; GetSavedSearchList fills it
        // and then builds a new adapter over it.
        savedSearches = new ArrayList<>();
        savedSearchAdapter = new SavedSearchAdapter(mainActivity, savedSearchText, savedSearches);
        savedRecyclerView.setAdapter(savedSearchAdapter);

        // The size list is set up a second time, this time with the raw "from"/"to" values
        layoutManager = new LinearLayoutManager(mainActivity);
        layoutManager = new LinearLayoutManager(mainActivity);
        sizeRecyclerView = (RecyclerView) dialog.findViewById(R.id.sizeRecyclerView);
        sizeRecyclerView.setHasFixedSize(true);
        sizeRecyclerView.setLayoutManager(layoutManager);
        sizeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mainActivity).build());


        detailRows=UserDataPreferences.getSizeFilters(mainActivity);
        for (int i=0;i<detailRows.size();i++){
            fromSizes.add(detailRows.get(i).get("from"));
            items.add(detailRows.get(i).get("to"));
        }

        // The adapter built here replaces the earlier size adapter, so sizeAdapter refers to this
        // instance from now on.
        sizeAdapter=new SizeMultipleChoiceAdapter(DiamondFragment.this,detailRows,sizeLabel);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sizeRecyclerView.requestFocus();
            }
        });
    }

    private void bindViews(View fragmentView) {

        // Binds the list screen: calculator texts, filter summary strip, result list with its
        // Bookends wrapper, front and back action panels and sort headers. It also installs the
        // paging scroll listener and the calculator toggle, so it must run before any search fills
        // diamondData.
        frameBottom = fragmentView.findViewById(R.id.frameBottom);
        detailsLayout = fragmentView.findViewById(R.id.layoutHeader);
        txtNoOfStone = fragmentView.findViewById(R.id.txtNoOfStone);
        txtPricePerCarat = fragmentView.findViewById(R.id.txtPricePerCarat);
        txtTotalCarat = fragmentView.findViewById(R.id.txtTotalCarat);
        txtDiscount = fragmentView.findViewById(R.id.txtDiscount);
        txtAvgPrice = fragmentView.findViewById(R.id.txtAvgPrice);
        txtTotalAmount = fragmentView.findViewById(R.id.txtTotalAmount);
        txtRapPrice = fragmentView.findViewById(R.id.txtRapPrice);
        txtFinalAmount = fragmentView.findViewById(R.id.txtOtherPrice);

        txtBackDisc = fragmentView.findViewById(R.id.txtBackDisc);
        txtOnline = fragmentView.findViewById(R.id.txtOnline);
        txtVolumeDisc = fragmentView.findViewById(R.id.txtVolumeDisc);

        filterDataText = fragmentView.findViewById(R.id.filterData);
        filterDataText.setSelected(true);

        frameMain = fragmentView.findViewById(R.id.frameLayoutMain);
        diamondRecycler = fragmentView.findViewById(R.id.diamondRecyclerView);
        diamondRecycler.setHasFixedSize(true);
        layoutManager2 = new LinearLayoutManager(mainActivity);
        diamondRecycler.setLayoutManager(layoutManager2);
        progressBarr = fragmentView.findViewById(R.id.progressBarr);

        // The loading animation is a GIF from the app assets, played with Glide.
        Glide.with(mainActivity).load(Uri.parse("file:///android_asset/loading_pd.gif"))
                .into(progressBarr);

        emptyMessageView = fragmentView.findViewById(R.id.txtNoResult);
        emptyMessageView.setOnClickListener(this);
        // Tapping the empty-result text retries the search through onClick.
        emptyMessageView.setText("No Result found." + "\n" + "Tap here to retry");
        headerRowView1 = mainActivity.getLayoutInflater().inflate(R.layout.diamond_header_row, null);
        header3Text = fragmentView.findViewById(R.id.txtHeader3);
        header6Text = fragmentView.findViewById(R.id.txtHeader6);
        headerRow = fragmentView.findViewById(R.id.layoutHeaderRow);
        // Both sort headers start with the disabled sort icon; onClick swaps in the asc or desc
        // icon for the active one and resets the other.
        header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
        header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
        header3Text.setOnClickListener(this);
        header6Text.setOnClickListener(this);

        rootView = mainActivity.getLayoutInflater().inflate(R.layout.list_footer_progress_bar, null);
        diamondData = new ArrayList<>();
        diamondAdapter = new DiamondSwipeAdapter(diamondData, mainActivity, this);
        // The list is shown through bookends so the loading footer can be added around the
        // adapter's rows.
        bookends = new Bookends<>(diamondAdapter);
        diamondRecycler.setAdapter(bookends);

        filterHeaderImgLayout = fragmentView.findViewById(R.id.filterHeaderImgLayout);
        layoutFront = fragmentView.findViewById(R.id.layoutFront);
        layoutBack = fragmentView.findViewById(R.id.layoutBack);

        frontLin1 = fragmentView.findViewById(R.id.frontLin1);

        frontLin2 = fragmentView.findViewById(R.id.frontLin2);
        frontLin3 = fragmentView.findViewById(R.id.frontLin3);
        frontLin4 = fragmentView.findViewById(R.id.frontLin4);
        frontLin5 = fragmentView.findViewById(R.id.frontLin5);
        frontLin6 = fragmentView.findViewById(R.id.frontLin6);

        backLin1 = fragmentView.findViewById(R.id.backLin1);
        backLin2 = fragmentView.findViewById(R.id.backLin2);
        backLin3 = fragmentView.findViewById(R.id.backLin3);
        backLin4 = fragmentView.findViewById(R.id.backLin4);
        backLin5 = fragmentView.findViewById(R.id.backLin5);
        backLin6 = fragmentView.findViewById(R.id.backLin6);
        backLin7 = fragmentView.findViewById(R.id.backLin7);
        backLin8 = fragmentView.findViewById(R.id.backLin8);
        backLin10 = fragmentView.findViewById(R.id.backLin10);

        // Every back-panel action goes through onClick.
        backLin1.setOnClickListener(this);
        backLin2.setOnClickListener(this);
        backLin3.setOnClickListener(this);
        backLin4.setOnClickListener(this);
        backLin5.setOnClickListener(this);
        backLin6.setOnClickListener(this);
        backLin7.setOnClickListener(this);
        backLin8.setOnClickListener(this);
        backLin10.setOnClickListener(this);

        ((ImageView) fragmentView.findViewById(R.id.frontImag1))
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        ((ImageView) fragmentView.findViewById(R.id.frontImag2))
                .setColorFilter(Color.parseColor("#e6e65d"), PorterDuff.Mode.MULTIPLY);

        ((ImageView) fragmentView.findViewById(R.id.frontImag3))
                .setColorFilter(Color.parseColor("#FF92E7"), PorterDuff.Mode.MULTIPLY);

        ((ImageView) fragmentView.findViewById(R.id.frontImag4))
                .setColorFilter(Color.rgb(235, 152, 0), PorterDuff.Mode.MULTIPLY);

        ((ImageView) fragmentView.findViewById(R.id.frontImag5))
                .setColorFilter(Color.rgb(203, 0, 0), PorterDuff.Mode.MULTIPLY);

        ((ImageView) fragmentView.findViewById(R.id.frontImag6))
                .setColorFilter(getResources().getColor(R.color.line3), PorterDuff.Mode.MULTIPLY);

        // Loads the next page once the list has been scrolled to its end
        diamondRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only signed-in users page. When the last visible row reaches the item count and
                // totalRecords exceeds what earlier pages covered, the next page starts. Trace
                // with pageSize 20 and totalRecords 45: at pageNumber 2, 45 > 20 loads; at 3, 45 >
                // 40 loads; at 4, 45 > 60 stops.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {

                    visibleCount = layoutManager2.getChildCount();
                    savedSearchPosition = layoutManager2.getItemCount();
                    firstVisiblePosition = ((LinearLayoutManager) layoutManager2).findFirstVisibleItemPosition();

                    if (visibleCount + firstVisiblePosition >= savedSearchPosition) {

                        if (totalRecords > (pageNumber - 1) * pageSize) {
                            // hasPendingSearch stops repeated scroll events from starting a second
                            // page load before the current one ends.
                            if (!hasPendingSearch) {

                                if (AppConstant.isNetworkAvailable(mainActivity)) {
                                    hasPendingSearch = true;
                                    if (searchTask != null)
                                        searchTask.cancel(true);

                                    // Run on the thread pool so it does not wait behind other
                                    // tasks on AsyncTask's default serial executor.
                                    searchTask = new GetSearchResult()
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                } else
                                    AppConstant.showNoInternetMessage(mainActivity);

                            }
                        }
                    }
                }
            }
        });

        filterHeaderImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the calculator panel open or closed.
                updateEligibilityView();
            }
        });

    }

    /**
     * Row holder of the selection popup's list; getView keeps it in the row's tag.
     */
    private static class ViewHolder {
        CheckedTextView checkedText;
    }

    private void showFilterPopup() {
        // Builds the filter dialog the first time: binds the tab rows, icons, count labels and
        // buttons, wires them to onClick, sets up the carat range controls and every selection
        // list, opens the shape tab and starts loading saved searches. Later calls only hide the
        // dialog when it is showing; callers show it themselves.
        if (dialog == null) {
            pendingFilters = new ArrayList<>();
            dialog = new Dialog(mainActivity, R.style.MyAppTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.filter_popup);

            frameContainer = dialog.findViewById(R.id.frameContainer);
            filterShapeLayout = dialog.findViewById(R.id.filter_shape);
            filterLocationLayout = dialog.findViewById(R.id.filter_location);
            filterSizeLayout = dialog.findViewById(R.id.filter_size);
            caratLayout = dialog.findViewById(R.id.filterr_sizee);
            colorLayout = dialog.findViewById(R.id.filter_color);
            clarityLayout = dialog.findViewById(R.id.filter_clarity);
            filterLabLayout = dialog.findViewById(R.id.filter_lab);
            filterCutLayout = dialog.findViewById(R.id.filter_cut);
            filterFluoLayout = dialog.findViewById(R.id.filter_fluo);
            filterAdvanceLayout = dialog.findViewById(R.id.filter_advance);
            shapeRow = dialog.findViewById(R.id.layoutShape);
            locationRow = dialog.findViewById(R.id.layoutLocation);
            shapeIcon = dialog.findViewById(R.id.iconShape);
            shapeCountText = dialog.findViewById(R.id.txtShapeCount);
            iconLocation = dialog.findViewById(R.id.iconLocation);
            locationCountText = dialog.findViewById(R.id.txtLocationCount);
            shapeLabel = dialog.findViewById(R.id.txtLabelShape);
            locationLabel = dialog.findViewById(R.id.txtLabelLocation);
            sizeRow = dialog.findViewById(R.id.layoutSize);
            sizeIcon = dialog.findViewById(R.id.iconSize);
            sizeCountText = dialog.findViewById(R.id.txtSizeCount);
            sizeLabel = dialog.findViewById(R.id.txtLabelSize);
            colorRow = dialog.findViewById(R.id.layoutColor);
            colorIcon = dialog.findViewById(R.id.iconColor);
            colorCountText = dialog.findViewById(R.id.txtColorCount);
            colorLabel = dialog.findViewById(R.id.txtLabelColor);
            clarityRow = dialog.findViewById(R.id.layoutClarity);
            clarityIcon = dialog.findViewById(R.id.iconClarity);
            clarityCountText = dialog.findViewById(R.id.txtClarityCount);
            clarityLabel = dialog.findViewById(R.id.txtLabelClarity);
            labRow = dialog.findViewById(R.id.layoutLab);
            labIcon = dialog.findViewById(R.id.iconLab);
            labCountText = dialog.findViewById(R.id.txtLabCount);
            labLabel = dialog.findViewById(R.id.txtLabelLab);
            cutRow = dialog.findViewById(R.id.layoutCut);
            cutIcon = dialog.findViewById(R.id.iconCut);
            cutCountText = dialog.findViewById(R.id.txtCutCount);
            cutLabel = dialog.findViewById(R.id.txtLabelCut);
            fluoRow = dialog.findViewById(R.id.layoutFluo);
            fluoIcon = dialog.findViewById(R.id.iconFluo);
            fluoCountText = dialog.findViewById(R.id.txtFluoCount);
            fluoLabel = dialog.findViewById(R.id.txtLabelFluo);
            advanceRow = dialog.findViewById(R.id.layoutAdvance);
            advanceIcon = dialog.findViewById(R.id.iconAdvance);
            advanceCountText = dialog.findViewById(R.id.txtAdvaceCount);
            advanceLabel = dialog.findViewById(R.id.txtLabelAdvance);
            btnClear = dialog.findViewById(R.id.btnClear);
            btnApply = dialog.findViewById(R.id.btnApply);
            btnAdd = dialog.findViewById(R.id.btnAdd);
            btnSearch = dialog.findViewById(R.id.btnSear);
            btnReset = dialog.findViewById(R.id.btnReset);
            btnSave = dialog.findViewById(R.id.btnSave);
            btnCancel = dialog.findViewById(R.id.btnCancell);
            btnDelete = dialog.findViewById(R.id.btnDelete);
            // The wish-list and search name inputs start empty each time the dialog is built.
            etAddWishListName = dialog.findViewById(R.id.etAddWishListName);
            etAddWishListName.setText("");
            btnSaveWishList = dialog.findViewById(R.id.btnSaveWishList);
            btnCancelWishList = dialog.findViewById(R.id.btnCancelWishList);
            addNewLayout = dialog.findViewById(R.id.llAddNew);
            btnSaveNew = dialog.findViewById(R.id.btnSaveNew);
            btnCancelNew = dialog.findViewById(R.id.btnCancelNew);
            searchNameEdit = dialog.findViewById(R.id.etSearchName);
            searchNameEdit.setText("");

            layoutSavedSearch = dialog.findViewById(R.id.layoutSavedSearch);
            // The saved-search tab follows hideSavedSearch both ways, while the add-to-wish-list
            // tab is only ever hidden.
            if (hideSavedSearch) {
                layoutSavedSearch.setVisibility(View.GONE);
            } else {
                layoutSavedSearch.setVisibility(View.VISIBLE);
            }
            savedSearchIcon = dialog.findViewById(R.id.iconSavedSearch);
            savedSearchLabel = dialog.findViewById(R.id.txtLabelSavedSearch);
            savedSearchText = dialog.findViewById(R.id.txtSavedSearch);
            filterSavedLayout = dialog.findViewById(R.id.filter_saved);

            layoutAddWishList = dialog.findViewById(R.id.layoutAddWishList);
            if (hideAddWishList) {
                layoutAddWishList.setVisibility(View.GONE);
            }
            addWishListIcon = dialog.findViewById(R.id.iconAddWishList);
            txtLabelAddWishList = dialog.findViewById(R.id.txtLabelAddWishList);
            filterAddWishListLayout = dialog.findViewById(R.id.filter_AddWishList);

            // All tab rows and dialog buttons dispatch through onClick by view id.
            shapeRow.setOnClickListener(this);
            locationRow.setOnClickListener(this);
            layoutSavedSearch.setOnClickListener(this);
            layoutAddWishList.setOnClickListener(this);
            sizeRow.setOnClickListener(this);
            colorRow.setOnClickListener(this);
            clarityRow.setOnClickListener(this);
            labRow.setOnClickListener(this);
            cutRow.setOnClickListener(this);
            fluoRow.setOnClickListener(this);
            advanceRow.setOnClickListener(this);
            btnApply.setOnClickListener(this);
            btnReset.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnSaveNew.setOnClickListener(this);
            btnCancelNew.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            btnSaveWishList.setOnClickListener(this);
            btnCancelWishList.setOnClickListener(this);
            btnAdd.setOnClickListener(this);

            btnClear = dialog.findViewById(R.id.btnClear);
            btnApply = dialog.findViewById(R.id.btnApply);
            caratFromEdit = dialog.findViewById(R.id.etFrom_Size);
            caratToEdit = dialog.findViewById(R.id.etTo_Size);
            rangeSeekBar = dialog.findViewById(R.id.rangeSeekbar);

            caratToEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the seek bar's upper thumb in step with typed text inside 0 to 10.
                    // Trace: from "1.5" and to "3" move the thumb to 3.0; to "12" shows an error;
                    // an empty from field gets an error and the thumb stays; clearing the to field
                    // puts the thumb back at 10.
                    try {
                    if (!s.toString().equalsIgnoreCase("")) {
                        Float value = Float.parseFloat(s.toString());
                        if (value <= 10.0F) {
                            if (!caratFromEdit.getText().toString().equalsIgnoreCase("")) {
                                if (Float.parseFloat(caratFromEdit.getText().toString()) <= Float.parseFloat(s.toString())) {
                                    rangeSeekBar.setSelectedMaxValue(value);
                                } else {
                                    caratToEdit.setError("Entre Valid Number");
                                }
                            } else {
                                caratFromEdit.setError("Entre No between 1 to 10");
                            }
                        } else {
                            caratToEdit.setError("Entre No between 1 to 10");
                        }
                    } else {
                        rangeSeekBar.setSelectedMaxValue(10.0F);
                    }
                    } catch (NumberFormatException e) {
                        // a partial entry such as "." or "-" is not a number yet
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            caratFromEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Lower-thumb counterpart: a from value up to 10 moves the thumb when the to
                    // field is empty or not smaller than it, otherwise the from field shows an
                    // error; clearing it puts the thumb at 0.
                    try {
                    if (!s.toString().equalsIgnoreCase("")) {
                        Float value = Float.parseFloat(s.toString());
                        if (value <= 10.0F) {
                            if (caratToEdit.getText().toString().equalsIgnoreCase("")) {
                                rangeSeekBar.setSelectedMinValue(value);
                            } else if (Float.parseFloat(s.toString()) <= Float.parseFloat(caratToEdit.getText().toString())) {
                                rangeSeekBar.setSelectedMinValue(value);
                            } else {
                                caratFromEdit.setError("Entre Valid Number");
                            }
                        } else {
                            caratFromEdit.setError("Entre No between 1 to 10");
                        }
                    } else {
                        rangeSeekBar.setSelectedMinValue(0.0F);
                    }
                    } catch (NumberFormatException e) {
                        // a partial entry such as "." or "-" is not a number yet
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            // The range is fixed to 0 to 10 carats; the change listener writes both thumb values
            // back into the two edits.
            rangeSeekBar.setRangeValues(0.0F, 10.0F);
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Float minValue, Float maxValue) {
                    caratFromEdit.setText("" + minValue);
                    caratToEdit.setText("" + maxValue);
                }
            });
            rangeSeekBar.setNotifyWhileDragging(true);
            // setupRecyclerViews needs the count and label views bound above, and selectFilterTab
            // needs both the tab rows and the panels.
            setupRecyclerViews();
            selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
            // Fills savedSearches in the background; its callback wires the saved-search picks.
            new GetSavedSearchList().execute(new Void[0]);
        } else if (dialog.isShowing()) {
            dialog.hide();
        }
    }

    private void showSelectionPopup(final ArrayList<String> items, final Button button, String title) {
        // Opens a list popup for one advanced selector button. Tinge and milky buttons allow
        // several picks and keep them in tingeSelections or milkySelections; every other button
        // allows one pick, seeded from its current text. Done writes the result into the button
        // text, which buildSearchQuery and updateFilterCount read. The local dialog shadows the
        // filter dialog field inside this method.
        final ArrayList<String> selected = new ArrayList<String>();
        final Dialog dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_spinner_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        final Button btnClose = dialog.findViewById(R.id.btnClose);
        final Button btnDone = dialog.findViewById(R.id.btnDone);
        final ListView clickList = dialog.findViewById(R.id.listStockFilterData);
        LinearLayout linearButtons = dialog.findViewById(R.id.linearButtons);
        // Multi-choice seeds from the kept list; single choice seeds from the button text, which
        // is "- Select -" when nothing is chosen and so matches no item.
        if (button == tingeButton || button == milkyButton) {
            if (button == tingeButton) {
                if (tingeSelections != null) {
                    selected.addAll(tingeSelections);
                }
            } else {
                if (milkySelections != null) {
                    selected.addAll(milkySelections);
                }
            }

        } else {
            selected.add(button.getText().toString());
        }

        final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are created by the base adapter, and only new rows get the checkbox
                // drawable and text color. Every call re-applies the check state from selected.
                if (convertView == null) {
                    convertView = super.getView(position, convertView, parent);
                    ViewHolder holder = new ViewHolder();
                    holder.checkedText = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                    holder.checkedText.setCheckMarkDrawable(R.drawable.checkbox_selector);
                    holder.checkedText.setTextColor(Color.parseColor("#606060"));
                    convertView.setTag(holder);
                } else {
                    ViewHolder holder1 = (ViewHolder) convertView.getTag();
                }

                if (selected.contains(items.get(position))) {
                    clickList.setItemChecked(position, true);
                } else {
                    clickList.setItemChecked(position, false);
                }

                return super.getView(position, convertView, parent);
            }
        };

        if (button == tingeButton || button == milkyButton)
            clickList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        else
            clickList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        clickList.setItemsCanFocus(false);
        clickList.setAdapter(listAdapter);
        clickList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                // In multi mode selected mirrors the list's checked state; in single mode a new
                // pick replaces the previous one.
                if (button == tingeButton || button == milkyButton) {
                    if (clickList.isItemChecked(position)) {
                        if (!selected.contains(items.get(position)))
                            selected.add(items.get(position));

                    } else {
                        if (selected.contains(items.get(position)))
                            selected.remove(items.get(position));
                    }
                } else if (clickList.isItemChecked(position) && !selected.contains(items.get(position))) {
                    selected.clear();
                    selected.add(items.get(position));
                }
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close unchecks every row and empties selected, leaving the popup open and the
                // button text unchanged until Done.
                SparseBooleanArray checked = clickList.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    if (checked.valueAt(i))
                        clickList.setItemChecked(position, false);
                }
                selected.clear();
                listAdapter.notifyDataSetChanged();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi mode joins the checked items in list order with commas: checking the first
                // and third of A, B, C gives "A,C", and none checked gives "- Select -". Single
                // mode writes only when a row is checked. The advanced count is refreshed
                // afterwards.
                if (button == tingeButton || button == milkyButton) {
                    SparseBooleanArray checked = clickList.getCheckedItemPositions();
                    if (button == tingeButton) {
                        tingeSelections = new ArrayList<>();
                    } else {
                        milkySelections = new ArrayList<>();
                    }
                    String joined = "";
                    for (int i = 0; i < checked.size(); i++) {
                        int position = checked.keyAt(i);
                        if (checked.valueAt(i)) {
                            joined = joined + items.get(position) + ",";
                            if (button == tingeButton) {
                                tingeSelections.add(items.get(position));
                            } else {
                                milkySelections.add(items.get(position));
                            }
                        }
                    }
                    if (!joined.equals("")) {
                        button.setText(joined.substring(0, joined.length() - 1));
                    } else {
                        button.setText("- Select -");
                    }
                } else if (clickList.getCheckedItemPosition() >= 0) {
                    button.setText(items.get(clickList.getCheckedItemPosition()));
                }
                dialog.dismiss();
                updateFilterCount();
            }
        });

    }

    private void refreshBookends() {
        // Removes the loading footer added by addListFooter; does nothing when the activity has
        // none.
        if (AppConstant.getLoadingFooter(mainActivity) == null)
            return;
        if (bookends != null) {
            bookends.removeFooter(AppConstant.getLoadingFooter(mainActivity));
            bookends.notifyDataSetChanged();
        }
    }

    private void resetSearch() {
        // Reloads page one with no selection and zeroes the calculator; the action result
        // callbacks call it after a successful request.
        pageNumber = 1; // Reset the page number
        diamondAdapter.selectedItems.clear();
        loadSearchResults();
        updateSelection(diamondAdapter.getSelectedItems(), false);
    }

    private void showFromDatePicker() {
        // Opens the wish-list "from" picker. dateSelectionPending and isDatePickerOpen both true
        // route the pick to the wish-list "from" input in onDateSet. The earliest day is now minus
        // one second so today stays selectable, and once a "to" day exists it caps the latest.
        dateSelectionPending = true;
        isDatePickerOpen = true;
        if (demandFromCalendar == null) demandFromCalendar = Calendar.getInstance();
        activeDatePicker = new DatePickerDialog(
                mainActivity, this,
                demandFromCalendar.get(Calendar.YEAR),
                demandFromCalendar.get(Calendar.MONTH),
                demandFromCalendar.get(Calendar.DAY_OF_MONTH)
        );
        activeDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        activeDatePicker.setTitle("From Date");
        if (demandToCalendar != null) {
            activeDatePicker.getDatePicker().setMaxDate(demandToCalendar.getTimeInMillis());
        }
        activeDatePicker.show();
    }
	
	private void showToDatePicker() {
		// Opens the wish-list "to" picker with dateSelectionPending false, so onDateSet fills the
		// "to" input. Callers open it only after the "from" input holds text, which onDateSet
		// writes together with fromDate2.
		dateSelectionPending = false;
		isDatePickerOpen = true;
		if (demandToCalendar == null) {
			demandToCalendar = Calendar.getInstance();
		}
		activeDatePicker = new DatePickerDialog(mainActivity, this, demandToCalendar.get(Calendar.YEAR),
				demandToCalendar.get(Calendar.MONTH), demandToCalendar.get(Calendar.DAY_OF_MONTH));
		// the "to" date may not lie before the chosen "from" date
		if (demandFromCalendar != null) {
			activeDatePicker.getDatePicker().setMinDate(fromDate2.getTime());
		} else {
			activeDatePicker.getDatePicker().setMinDate(demandToCalendar.getTimeInMillis());
		}
		activeDatePicker.setTitle("To Date");
		activeDatePicker.show();

	}

	private void loadSearchResults() {
		// Restarts the search with the current page, filters, status and sort. A running search is
		// cancelled first; if a scroll-triggered page was in flight its footer is removed and its
		// flag cleared here, because a cancelled AsyncTask does not reach onPostExecute. Offline,
		// the retry text replaces an empty list.
		if (AppConstant.isNetworkAvailable(mainActivity)) {
			if (searchTask != null) {
				searchTask.cancel(true);
				if (hasPendingSearch) {
					refreshBookends();
					hasPendingSearch = false;
				}
			}
			searchTask = new GetSearchResult().execute();
		} else {
			AppConstant.showNoInternetMessage(mainActivity);
			if (diamondData.size() == 0) {
				diamondRecycler.setVisibility(View.GONE);
				emptyMessageView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateFilterCount() {
		// Counts advanced filters in use and shows the count on the advanced tab, hiding it at
		// zero: each non-empty field, each button not showing "- Select -" and each checked box
		// adds one, up to 26 + 8 + 4 = 38. Trace: a price-from value, a tinge pick and In Show
		// checked give 3.
		activeFilterCount = 0;
		// add normal field
		for (int i = 0; i < labelList.size(); i++) {
			if (!labelList.get(i).getEditText()
					.getText().toString().equals("")) {
				activeFilterCount++;
			}
		}
		// add button Field
		if (!girdleThickFromButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!girdleThickToButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!culetButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!girdleConditionButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!tingeButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!milkyButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!fromDateButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		if (!toDateButton.getText().toString().equals("- Select -")) {
			activeFilterCount++;
		}
		// add check box
		if (cartCheck.isChecked()) {
			activeFilterCount++;
		}
		if (inShowBox.isChecked()) {
			activeFilterCount++;
		}
		if (heartAndArrowCheckBox.isChecked()) {
			activeFilterCount++;
		}
		if (noBgmBox.isChecked()) {
			activeFilterCount++;
		}
		
		advanceCountText.setText(activeFilterCount + "");
		if (activeFilterCount == 0) {
			advanceCountText.setVisibility(View.GONE);
		} else {
			advanceCountText.setVisibility(View.VISIBLE);
		}
	}
	
	private void restoreFieldFromJson(int i , JSONObject jsonObj , String key) {
		// Puts key's string value into advanced field i; a missing or null key leaves the field as
		// it is. i must be a labelList index from 0 to 25; errors are logged and ignored.
		try {
			String value = null;
			if (jsonObj.has(key) && !jsonObj.isNull(key)) {
				value = jsonObj.getString(key);
			}
			if (value != null) {
				labelList.get(i).getEditText().setText(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void highlightTab(LinearLayout baseLayout) {
		// Gives all six front status tabs the plain color and then the chosen one the pressed
		// color.
		frontLin1.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontLin2.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontLin3.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontLin4.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontLin5.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontLin6.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		baseLayout.setBackgroundColor(getResources().getColor(R.color.action_press));
	}
	private void restoreSelections() {
		// restore the last selected filter tab
		activeFilterType = new Integer(resultCount);
		String selectedParamText = "selected_filterParam==>" + activeFilterType;
		String finalParamText = "final_selected_param==>" + resultCount;
		// Tab numbers match the onClick tab cases: 0 shape through 9 saved search, plus 10 for the
		// add-to-wish-list tab; any other value leaves the tab highlighting as it is.
		switch (resultCount) {
		case 0:
			// set shape
			selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
			break;

		case 1:
			// set carat
			selectFilterTab(sizeRow, caratLayout, sizeIcon, R.drawable.f_icon_carat_c, sizeLabel);
			break;

		case 2:
			// set color
			selectFilterTab(colorRow, colorLayout, colorIcon, R.drawable.f_icon_color_c, colorLabel);
			break;

		case 3:
			// set clarity
			selectFilterTab(clarityRow, clarityLayout, clarityIcon, R.drawable.f_icon_clarity_c, clarityLabel);
			break;

		case 4:
			// set lab
			selectFilterTab(labRow, filterLabLayout, labIcon, R.drawable.f_icon_lab_c, labLabel);
			break;

		case 5:
			// set cut
			selectFilterTab(cutRow, filterCutLayout, cutIcon, R.drawable.f_icon_cut_c, cutLabel);
			break;

		case 6:
			// set advance
			selectFilterTab(advanceRow, filterAdvanceLayout, advanceIcon, R.drawable.f_icon_cut_c, advanceLabel);
			break;

		case 7:
			// set Fluo
			selectFilterTab(fluoRow, filterFluoLayout, fluoIcon, R.drawable.f_icon_flurosence_c, fluoLabel);
			break;
			
		case 8:
			// set Location
			selectFilterTab(locationRow, filterLocationLayout, iconLocation, R.drawable.f_icon_lab_c, locationLabel);
			break;
			
		case 9:
			// set Saved Search
			selectFilterTab(layoutSavedSearch, filterSavedLayout, savedSearchIcon, R.drawable.savesear, savedSearchLabel);
			break;
			
		case 10:
			// set Add to whish list
			selectFilterTab(layoutAddWishList, filterAddWishListLayout, addWishListIcon, R.drawable.wish, txtLabelAddWishList);
			break;

		default:
			break;
		}
		shapeAdapter.addSelectedShapes(selectedShapes);
		sizeAdapter.addSelections(selectedSizes);
		locationAdapter.setSelectedPosition(selectedLocationIndex);
		savedSearchAdapter.setSelectedPosition(selectedIndex);
		// Checking a radio fires the color group's listener, which clears all color adapters and
		// sets currentFragment to 0, so colors are selected only after this.
		if (descendingSort == true) {
			fancyRadio.setChecked(true);
		} else {
			colorRadio.setChecked(true);
		}

		if (colorValues.size() > 0) {
			colorAdapter2.selectItems(colorValues);
		} else {
			// currentFragment is set back to the fancy selection count after the radio listener
			// cleared it.
			int totalSum = fancyColorValues.size() + fancyIntensities.size() + fancyOvertoneValues.size();
			mainActivity.currentFragment = totalSum;
			colorAdapter.addSelectedItems(fancyColorValues);
			fancyIntensityAdapter.addSelectedItems(fancyIntensities);
			fancyOvertoneAdapter.addSelectedItems(fancyOvertoneValues);
		}

		clarityAdapter.selectItems(clarities);
		labAdapter.addSelectedShapes(labValues);

		// The checkBoxes list is read in fixed blocks: 1 to 5 match cut values, 6 to 10 polish
		// values and 11 to 15 selectedOptionsC. Index 0 is never restored here. Reordering that
		// list shifts every block.
		for (int i = 1; i < 6; i++) {
			// Checking a box fires onCheckedChanged; once the three EX boxes are all checked that
			// callback also checks the 3X box, so index 0 comes back without being restored
			// directly.
			if (cutValues.contains(checkBoxes.get(i).getText().toString())) {
				checkBoxes.get(i).setChecked(true);
			}

		}
		for (int i = 6; i < 11; i++) {
			if (polishValues.contains(checkBoxes.get(i).getText().toString())) {
				checkBoxes.get(i).setChecked(true);
			}

		}
		for (int i = 11; i < 16; i++) {
			if (selectedOptionsC.contains(checkBoxes.get(i).getText().toString())) {
				checkBoxes.get(i).setChecked(true);
			}

		}
		// cutAdapter holds the fluorescence options.
		cutAdapter.selectItems(fluorescenceValues);
		
		// restore the text fields
		for (int i = 0; i < fieldValues.size(); i++) {
			// Entry i goes into field i. When fieldValues is empty, as GetSavedSearchDetails
			// leaves it, the values restoreFieldFromJson wrote stay in the fields.
			labelList.get(i).getEditText()
					.setText(fieldValues.get(i));
		}
		if (firstSelectedText != null) {
			girdleThickFromButton.setText(firstSelectedText);
		}
		if (girdleThickTo != null) {
			girdleThickToButton.setText(girdleThickTo);
		}
		if (culetConditionText != null) {
			culetButton.setText(culetConditionText);
		}
		if (fourthSelectedText != null) {
			girdleConditionButton.setText(fourthSelectedText);
		}
		if (fifthSelectedText != null) {
			// Besides the text, a copy of the tinge parts goes into girdleConditionSelections,
			// which buildSearchQuery copies back into girdleConditionValues.
			tingeButton.setText(fifthSelectedText);
			girdleConditionSelections = new ArrayList<>();
			girdleConditionSelections.addAll(girdleConditionValues);
		}
		if (milkyText != null) {
			milkyButton.setText(milkyText);
			savedLabSelections = new ArrayList<String>();
			savedLabSelections.addAll(milkies);
		}

		if (fromDateButtonText != null) {
			if (!fromDateButtonText.equals("- Select -")) {
				// A restored date rebuilds fromDateCalendar and fromDate from the kept copies, so
				// buildSearchQuery finds them set whenever the button shows a date.
				fromDateButton.setText(fromDateButtonText);
				fromDateCalendar = Calendar.getInstance();
				fromDateCalendar.setTimeInMillis(firstDateSource.getTimeInMillis());
				fromDate = new Date();
				fromDate.setTime(firstDateValue.getTime());
			}
		}

		if (toDateButtonText != null) {
			if (!toDateButtonText.equals("- Select -")) {
				toDateButton.setText(toDateButtonText);
				toDateCalendar = Calendar.getInstance();
				toDateCalendar.setTimeInMillis(secondDateSource.getTimeInMillis());
				toDate = new Date();
				toDate.setTime(secondDateValue.getTime());
			}
		}

		// The four advanced boxes take the restored flags, and each change recounts through
		// onCheckedChanged.
		cartCheck.setChecked(cartChecked);
		inShowBox.setChecked(inShow);
		heartAndArrowCheckBox.setChecked(heartAndArrow);
		noBgmBox.setChecked(noBgm);

		updateFilterCount();
	}

	/** Add wishList Dialog */
	private void showAddWishListDialog() {
		// Builds a new add-to-wish-list dialog on each call, binds its two date inputs and its
		// pieces and remark fields, and opens the wish-list pickers when a date input gains focus.
		// The OK and Cancel buttons and both date inputs report to onClick.
		addWishListDialog = new Dialog(mainActivity, R.style.AlertDialogCustom);
		addWishListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		addWishListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		addWishListDialog.setContentView(R.layout.addwishlist_dialog);
		addWishListDialog.setCancelable(true);
		addWishListDialog.show();

		secondaryDateInput = (EditText) addWishListDialog.findViewById(R.id.etWishlistTooDate);
		primaryDateInput = (EditText) addWishListDialog.findViewById(R.id.etWishlistFrDate);
		wishListDateEdit = (EditText) addWishListDialog.findViewById(R.id.etWishlistPieces);
		searchEditText = (EditText) addWishListDialog.findViewById(R.id.etWishListRemark);

		addWishListOkButton = (Button) addWishListDialog.findViewById(R.id.btnAddWishListOk);
		addWishListCancelButton = (Button) addWishListDialog.findViewById(R.id.btnAddWishListCancel);

		primaryDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showFromDatePicker();
				}
			}
		});
		secondaryDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The "to" picker needs a "from" day first, since its earliest day comes from
				// fromDate2.
				if (hasFocus) {
					if (primaryDateInput.getText().length() > 0) {
						showToDatePicker();
					} else {
						messageView.showMessage("Select From Date frist", "Message", 3000, 1);
					}
				}

			}
		});

		addWishListOkButton.setOnClickListener(this);
		addWishListCancelButton.setOnClickListener(this);

		primaryDateInput.setOnClickListener(this);
		secondaryDateInput.setOnClickListener(this);

	}

	/**
	 * The stockIdList value is passed through unchanged to MailToOther as its stock id list.
	 */
	private void showMailDialog(final String stockIdList) {
		// Opens the mail form. OK needs a network, a non-empty address, and a message and subject
		// that are not blank after trimming; the address must then match the pattern before
		// MailToOther sends the mail, and handleEmailResult closes the form when the task reports
		// back.
		emailDialog = new Dialog(mainActivity, R.style.MyAppTheme);
		emailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		emailDialog.setContentView(R.layout.mail_dialog);
		emailDialog.setCancelable(true);
		emailDialog.show();

		final EditText addressEdit = (EditText) emailDialog.findViewById(R.id.etMailAddress);
		final EditText messageEdit = (EditText) emailDialog.findViewById(R.id.etMailMessage);
		final EditText subjectEdit = (EditText) emailDialog.findViewById(R.id.etMailSubject);
		Button ok = (Button) emailDialog.findViewById(R.id.btnMailOk);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConstant.isNetworkAvailable(mainActivity)) {
					if (addressEdit.getText().length() > 0 && messageEdit.getText().toString().trim().length() > 0
							&& subjectEdit.getText().toString().trim().length() > 0) {
						if (addressEdit.getText().toString()
								.matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
							new MailToOther(mainActivity, DiamondFragment.this, messageEdit.getText().toString(), stockIdList,
									subjectEdit.getText().toString(), addressEdit.getText().toString()).execute();
						} else {
							// Mail not Matched Message Here
							messageView.showMessage("Please enter valid Email Address.", "Message", 2000, 1);
						}
					} else {
						// Field Empty Message Here
						messageView.showMessage("Please fill all the necessary fields.", "Message", 3000, 1);
					}
				} else {
					AppConstant.showNoInternetMessage(mainActivity);
				}

			}
		});

	}

	/** show wishlist dialogue */
	private void showWishListDialog() {
		// Offers to save the current search as a wish list, only while the wish-list preference is
		// set; otherwise wishListDialog becomes null, which onDateSet reads as no wish-list dialog
		// on screen. Its three buttons report to onClick and its date inputs open the wish-list
		// pickers on focus.
		if (UserDataPreferences.isWishListSaved(mainActivity)) {
			wishListDialog = new Dialog(mainActivity, R.style.MyAppTheme);
			wishListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			wishListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			wishListDialog.setContentView(R.layout.wishlist_dialog);
			wishListDialog.setCancelable(true);
			wishListDialog.show();

			wishListNameEdit = (EditText) wishListDialog.findViewById(R.id.etWishListName);
			wishListToDateEdit = (EditText) wishListDialog.findViewById(R.id.etWishListToDate);
			wishListFromDateEdit = (EditText) wishListDialog.findViewById(R.id.etWishListFromDate);

			Button okBtn = (Button) wishListDialog.findViewById(R.id.btnWishListOk);
			Button neverRemindBtn = (Button) wishListDialog.findViewById(R.id.btnWishListNeverRemind);
			Button cancelBtn = (Button) wishListDialog.findViewById(R.id.btnWishListCancel);

			okBtn.setOnClickListener(this);
			neverRemindBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);

			wishListToDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (wishListFromDateEdit.getText().length() > 0) {
							showToDatePicker();
						} else {
							messageView.showMessage("Select From Date frist", "Message", 3000, 1);
						}
					}
				}
			});

			wishListFromDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						showFromDatePicker();
					}
				}
			});
		} else {
			wishListDialog = null;
		}
	}

	private void showBackBottomShowcase() {
		// Walks through each back-panel action and the list controls. contentView and
		// searchMenuView are looked up by the runnable posted from onCreateOptionsMenu. The
		// sequence id lets the showcase library skip a sequence it has already shown.
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(10L);

		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mainActivity, "backbottom");
		sequence.setConfig(config);
		sequence.addSequenceItem(backLin1, "Add Diamond(s) to Confirm.", "GOT IT");
		sequence.addSequenceItem(backLin2, "Add Diamond(s) to Cart.", "GOT IT");
		sequence.addSequenceItem(backLin3, "Add Diamond(s) to Track.", "GOT IT");
		sequence.addSequenceItem(backLin4, "Use it to compare multiple Diamonds.", "GOT IT");
		sequence.addSequenceItem(backLin5, "Use it to add your offer for Diamond(s).", "GOT IT");
		sequence.addSequenceItem(backLin6, "Request mail for details of selected Diamond(s).", "GOT IT");
		sequence.addSequenceItem(filterHeaderImgLayout, "Click to Hide/Show Calculator.", "GOT IT");
		sequence.addSequenceItem(header3Text, "Click to Sort Diamonds using carat", "GOT IT");
		sequence.addSequenceItem(header6Text, "Click to Sort Diamonds using Discount", "GOT IT");
		sequence.addSequenceItem(contentView, "Click to Filter Diamonds", "GOT IT");
		sequence.addSequenceItem(searchMenuView, "Click to Search Diamonds", "GOT IT");

		sequence.start();
	}

	
	private void showFrontBottomShowcase() {
		// Walks through five of the front status tabs; it is chained from the list tutorial when
		// that one finishes.
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(10L);

		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mainActivity, "frontbottom");
		sequence.setConfig(config);
		sequence.addSequenceItem(frontLin1, "Will show all Diamonds", "GOT IT");
		sequence.addSequenceItem(frontLin2, "Will show Diamonds that are offer permitted", "GOT IT");
		sequence.addSequenceItem(frontLin3, "Will show Diamonds that are On Memo", "GOT IT");
		sequence.addSequenceItem(frontLin4, "Will show Diamonds that are in Cart", "GOT IT");
		sequence.addSequenceItem(frontLin5, "Will show Diamonds that are in New", "GOT IT");
		sequence.start();
	}

    private void showTutorial() {
        // Shows the two-step list tutorial on the first result row, and when the sequence with id
        // "Diamondrecycler" finishes after being performed, chains the front-tab showcase.
        try {
            // Waits for the list's first row to be laid out before pointing the hints at it.
            diamondRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ShowcaseConfig config = new ShowcaseConfig();
                    config.setDelay(20L);

                    MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mainActivity, "Diamondrecycler", new ShowCaseFinishListener() {
                        @Override
                        public void onShowcaseFinished(boolean isPerformed, String id) {
                            if (isPerformed && id.equals("Diamondrecycler")) {
                                showFrontBottomShowcase();
                            }
                        }
                    });

                    sequence.setConfig(config);

                    // This needs at least one row laid out: until then it waits for the next layout.
                    if (diamondRecycler.getChildCount() == 0) return;
                    LinearLayout view = (LinearLayout) diamondRecycler.getChildAt(0).findViewById(R.id.layoutRow);

                    int[] location1 = new int[2];
                    view.getLocationInWindow(location1);

                    // The target is the middle of the first row in window coordinates, and rect
                    // holds its left, top, width and bottom. Trace: a row at (0, 200) sized 1080
                    // by 150 gives the point (540, 275) and rect {0, 200, 1080, 350}.
                    int cx = location1[0] + view.getWidth() / 2;
                    int cv = location1[1] + view.getHeight() / 2;
                    int rect[] = {location1[0], location1[1], view.getWidth(), location1[1] + view.getHeight()};

                    sequence.addSequenceItem(diamondRecycler, "Click to select Diamond.", "GOT IT", new Point(cx, cv), rect, 0,
                            mainActivity.getResources().getDrawable(R.drawable.single_tap));
                    sequence.addSequenceItem(diamondRecycler, "Swipe from left to right to view Diamond Details.", "GOT IT", new Point(cx, cv), rect, 0, mainActivity.getResources().getDrawable(R.drawable.swipe_left));
                    sequence.start();

                    // Removed after the first pass that finds a laid-out row, so one call builds
                    // the sequence at most once.
                    diamondRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRecycler(RecyclerView recyclerView) {
        // Exactly one of the four color lists stays visible.
        colorRecyclerView.setVisibility(View.GONE);
        wishListRecycler.setVisibility(View.GONE);
        chartRecycler.setVisibility(View.GONE);
        fancyOvertoneRecyclerView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void replaceFragment(Fragment fragment, String backStateName) {
        // Empties the whole back stack, then swaps the given fragment into the main content frame
        // under backStateName.
        FragmentManager manager = getActivity().getSupportFragmentManager();

        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.nav_contentframe, fragment);
        ft.addToBackStack(backStateName);
        ft.commit();
    }

    protected void attachActivity(Context ctx) {
        // mainActivity stays unset for any other host, and nearly every method here reads it.
        if (ctx instanceof MainActivity) {
            this.mainActivity = (MainActivity) ctx;
        }
    }

    public void updateSelection(ArrayList<String> selectedIndexes, boolean scroll) {
        // Recomputes the calculator for the rows whose positions are in selectedIndexes and flips
        // the bottom panel to the action side when any are selected, or back to the status tabs
        // when none are. The per-stone sums feed the back discount, the chained discounts and the
        // deal eligibility flags used by the offer action. scroll true with a single selection
        // opens the details panel for a signed-in user.
        this.selectedIndexes = new ArrayList<String>();
        this.selectedIndexes = selectedIndexes;

        // A non-empty selection flips to the action panel when the front status panel is showing.
        if (selectedIndexes.size() > 0) {
            if (layoutFront.getVisibility() == View.VISIBLE)
                flipPanel();

            showBackBottomShowcase();

            // Signed-out users never see the details panel.
            if (!UserDataPreferences.isLoggedIn(mainActivity)) {
                detailsLayout.setVisibility(View.GONE);
                AppConstant.collapse(detailsLayout);
            } else {
                if (detailsLayout.getVisibility() == View.GONE && scroll == true && selectedIndexes.size() == 1) {
                    detailsLayout.setVisibility(View.VISIBLE);
                    AppConstant.expand(detailsLayout);
                }
            }

            try {
                // The stone array and ID list are rebuilt from scratch on every call.
                selectedStones = new JSONArray();
                selectedIds = "";
                double totalCarat = 0, dblTotalCarat = 0, avg_diamond_price_d = 0;
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                        selectedStones.put(jsonObject);
                        selectedIds += (jsonObject.has("ID") && !jsonObject.isNull("ID") ? jsonObject.getString("ID") : "") + ",";

                        // Eligibility is checked on the first stone and then on each later one
                        // while it still holds. One stone with an empty, "In show" or "In
                        // discussion" status turns both flags off, and later stones are not
                        // checked again; canBargain follows the last stone checked.
                        if (i == 0 || availableForDeal) {
                            String availablestatus = "";
                            availablestatus = jsonObject.has("availablestatus") && !jsonObject.isNull("availablestatus") ? jsonObject.getString("availablestatus") : "";

                            if (!availablestatus.equals("") && !availablestatus.equalsIgnoreCase("In show") && !availablestatus.equalsIgnoreCase("In discussion")) {
                                availableForDeal = true;
                                canBargain = jsonObject.has("CanBargain") && !jsonObject.isNull("CanBargain") && jsonObject.getBoolean("CanBargain") ? true : false;
                            } else {
                                canBargain = false;
                                availableForDeal = false;
                            }
                        }

                        // Missing keys count as 0. Each stone adds its size, rounded half-even to
                        // two decimals, to totalCarat, and size times each of its two per-carat
                        // prices, also rounded, to dblTotalCarat and avg_diamond_price_d.
                        double size = jsonObject.has("size") && !jsonObject.isNull("size") ? jsonObject.getDouble("size") : 0;
                        Log.e("size", String.valueOf(size));

                        double rapPrice = jsonObject.has("rapnetcaratprice") && !jsonObject.isNull("rapnetcaratprice") ? jsonObject.getDouble("rapnetcaratprice") : 0;
                        Log.e("rapnetcaratprice", String.valueOf(rapPrice));

                        double cRapPrice = jsonObject.has("C_rapnetprice") && !jsonObject.isNull("C_rapnetprice") ? jsonObject.getDouble("C_rapnetprice") : 0;
                        Log.e("C_rapnetprice", String.valueOf(cRapPrice));

                        BigDecimal bigD = BigDecimal.valueOf(size);
                        totalCarat += Double.valueOf(String.valueOf(bigD.setScale(2, RoundingMode.HALF_EVEN)));
                        Log.e("totalCarat", String.valueOf(totalCarat));

                        bigD = BigDecimal.valueOf(rapPrice * size);
                        dblTotalCarat += Double.valueOf(String.valueOf(bigD.setScale(2, RoundingMode.HALF_EVEN)));
                        Log.e("avgPrice", String.valueOf(dblTotalCarat));

                        bigD = BigDecimal.valueOf(cRapPrice * size);
                        avg_diamond_price_d += Double.valueOf(String.valueOf(bigD.setScale(2, RoundingMode.HALF_EVEN)));
                        Log.e("C_avgPrice", String.valueOf(avg_diamond_price_d));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Drops the trailing comma from the joined IDs.
                if (!selectedIds.equals("")) {
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                }

                // Back discount in percent: avg_diamond_price_d over dblTotalCarat, times 100,
                // minus 100. Trace: one stone of 1.00 carat priced 10000 and 7000 per carat gives
                // 7000 / 10000 * 100 - 100 = -30.00. When dblTotalCarat is 0, formatPrice returns
                // null and the outer catch leaves the calculator texts unchanged.
                double d = Double.valueOf(formatPrice(Double.valueOf(avg_diamond_price_d / dblTotalCarat * 100 - 100)));
                double totalbefore = d;
                Log.e("backDisc", String.valueOf(d));

                d = Double.valueOf(formatPrice(UserDataPreferences.getOnlineDiscount(mainActivity)));
                double onlineDisc = d;
                Log.e("onlineDisc", String.valueOf(d));

                d = Double.valueOf(formatPrice(UserDataPreferences.getCashDiscount(mainActivity)));
                double cashDisc = d;
                Log.e("cashDisc", String.valueOf(d));

                d = Double.valueOf(formatPrice(UserDataPreferences.getCustomerDiscount(mainActivity)));
                double customerDisc = d;
                Log.e("customerDisc", String.valueOf(d));


                txtNoOfStone.setText(selectedIndexes.size() + "");
                Log.e("txtNoOfStone", String.valueOf(selectedIndexes.size()));

                txtTotalCarat.setText(formatPrice(totalCarat));
                Log.e("txtTotalCarat", String.valueOf(formatPrice(totalCarat)));

                // Average per-carat price, dblTotalCarat over totalCarat: 10000 in the trace. Both
                // the average and the rap price fields show it.
                double avgPrice = dblTotalCarat / totalCarat;
                AppConstant.setPriceText(mainActivity, txtAvgPrice, Double.valueOf(formatPrice(avgPrice)));
                Log.e("txtAvgPrice", String.valueOf(Double.valueOf(formatPrice(avgPrice))));

                AppConstant.setPriceText(mainActivity, txtRapPrice, Double.valueOf(formatPrice(avgPrice)));
                Log.e("txtRapPrice", String.valueOf(Double.valueOf(formatPrice(avgPrice))));

                // Per-carat price after the back discount: 10000 * (-30 + 100) / (1 * 100) = 7000
                // in the trace.
                d = Double.valueOf(formatPrice(dblTotalCarat)) * (totalbefore + 100) / (totalCarat * 100);
                double finalAmount = d;
                Log.e("finalAmount", String.valueOf(finalAmount));

                // These figures are kept for DealActivity.
                dealPcs = selectedIndexes.size();
                dealCarats = totalCarat;
                averagePrice = avgPrice;
                dealPrice = new Double(d);
                backDiscount = new Double(totalbefore);

                AppConstant.setPriceText(mainActivity, txtFinalAmount, Double.valueOf(formatPrice(d)));

                txtBackDisc.setText(formatPrice(totalbefore));
                Log.e("txtBackDisc", String.valueOf(totalbefore));

                txtOnline.setText(formatPrice(onlineDisc));
                Log.e("txtOnline", String.valueOf(onlineDisc));

                Log.e("finalAmount", String.valueOf(finalAmount));
                // Online and cash discounts are applied in turn as signed percents, so -2 each
                // takes 7000 to 6860 and then 6722.80. The customer discount is applied only when
                // it is zero or negative.
                finalAmount = (finalAmount * (100 + onlineDisc)) / 100;
                Log.e("finalAmount OnlineDisc", String.valueOf(finalAmount));

                finalAmount = (finalAmount * (100 + cashDisc)) / 100;
                Log.e("finalAmountcashDisc", String.valueOf(finalAmount));

                if (customerDisc <= 0) {
                    finalAmount = (finalAmount * (100 + customerDisc)) / 100;
                }

                // Signed-in users get a hint about the next volume-discount tier when the lookup
                // returns one. The amount passed is the total after the discounts so far plus the
                // past-purchase figure; the minimum is shown with ₹, converted with
                // getDollarValue, when isIndianCurrency is true, otherwise with $.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    Double[] arr = UserDataPreferences.getVolumeDiscountRange(mainActivity, (finalAmount * totalCarat) + UserDataPreferences.getPastPurchaseDiscount(mainActivity));
                    if (arr != null) {
                        if (UserDataPreferences.isIndianCurrency(mainActivity)) {
                            messageView.showMessage("You will be eligible for an extra " + formatPrice(arr[0]) + "% discount, if your minimum amount is equal or greater than ₹" + formatPrice(Double.valueOf(formatPrice(arr[1])) * UserDataPreferences.getDollarValue(mainActivity)), "Message", 5000, 2);
                        } else {
                            messageView.showMessage("You will be eligible for an extra " + formatPrice(arr[0]) + "% discount, if your minimum amount is equal or greater than $" + formatPrice(arr[1]), "Message", 5000, 2);
                        }
                    }
                }

                // The volume percent is negated before use: a tier of 1 gives -1.00, taking
                // 6722.80 to 6655.57 in the trace.
                double disc = -Double.valueOf(formatPrice(UserDataPreferences.getVolumeDiscountPercent(mainActivity, Double.valueOf((finalAmount * totalCarat) + UserDataPreferences.getPastPurchaseDiscount(mainActivity).doubleValue()))));
                txtVolumeDisc.setText(formatPrice(disc));
                Log.e("txtVolumeDisc", String.valueOf(disc));

                finalAmount = (finalAmount * (100 + disc)) / 100;
                Log.e("finalAmount Volume", String.valueOf(finalAmount));

                // Price per carat after all discounts; the total amount is that rounded figure
                // times totalCarat.
                AppConstant.setPriceText(mainActivity, txtPricePerCarat, Double.valueOf(formatPrice(finalAmount)));
                Log.e("txtPricePerCarat", String.valueOf(finalAmount));

                AppConstant.setPriceText(mainActivity, txtTotalAmount, Double.valueOf(formatPrice(finalAmount)) * totalCarat);
                Log.e("txtTotalAmount", String.valueOf(Double.valueOf(formatPrice(finalAmount)) * totalCarat));

                // Overall discount against the dblTotalCarat total: 100 * 6655.57 * 1 / 10000 -
                // 100 = -33.44 %.
                double discount = (100 * finalAmount * totalCarat) / dblTotalCarat;
                txtDiscount.setText(formatPrice(discount - 100) + " %");
                Log.e("txtDiscount", String.valueOf(discount));

                // A deal needs total carats, stone count and amount to reach the
                // MinCaratForDiscussion, MinStoneForDiscussion and TotalminAmountForDeal settings,
                // and then the bargaining route is closed. Otherwise bargaining stays open only if
                // it already was and the carat minimum is met.
                if (availableForDeal) {
                    if (UserDataPreferences.getSysConfigValue(mainActivity, "MinCaratForDiscussion") <= totalCarat && UserDataPreferences.getSysConfigValue(mainActivity, "MinStoneForDiscussion") <= selectedIndexes.size() && UserDataPreferences.getSysConfigValue(mainActivity, "TotalminAmountForDeal") <= Double.valueOf(formatPrice(finalAmount)) * totalCarat) {
                        availableForDeal = true;
                        canBargain = false;
                    } else {
                        availableForDeal = false;
                        if (canBargain && UserDataPreferences.getSysConfigValue(mainActivity, "MinCaratForDiscussion") <= totalCarat) {
                            canBargain = true;
                        } else {
                            canBargain = false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no selection every calculator text is zeroed, the front panel flipped back and
            // the details panel collapsed.
            txtNoOfStone.setText("0");
            txtTotalCarat.setText("0.00");
            txtAvgPrice.setText("0.00");
            txtRapPrice.setText("0.00");
            txtFinalAmount.setText("0.00");
            txtBackDisc.setText("0.00");
            txtOnline.setText("0.00");
            txtVolumeDisc.setText("0.00");
            txtPricePerCarat.setText("0.00");
            txtTotalAmount.setText("0.00");
            txtDiscount.setText("0.00 %");

            if (layoutFront.getVisibility() == View.GONE)
                flipPanel();

            if (detailsLayout.getVisibility() == View.VISIBLE)
                AppConstant.collapse(detailsLayout);
        }

    }

    public void flipPanel() {
        // Animates between the front status tabs and the back action panel; admin users never
        // flip. With the front hidden the animation runs reversed to bring it back.
        if (!UserDataPreferences.getUserType(getActivity()).equalsIgnoreCase("ADMIN")) {
            FlipAnimation flip = new FlipAnimation(layoutFront, layoutBack);

            if (layoutFront.getVisibility() == View.GONE) {
                flip.reverse();
            }

            frameBottom.startAnimation(flip);
        }
    }

    public void updateEligibilityView() {
        // Toggles the calculator details for signed-in users; for signed-out users it is always
        // hidden.
        if (!UserDataPreferences.isLoggedIn(mainActivity)) {
            detailsLayout.setVisibility(View.GONE);
            AppConstant.collapse(detailsLayout);
        } else {
            if (detailsLayout.getVisibility() == View.GONE) {
                detailsLayout.setVisibility(View.VISIBLE);
                AppConstant.expand(detailsLayout);
            } else {
                AppConstant.collapse(detailsLayout);
            }
        }
    }

    public void handleCartResult(int responseCode, boolean error, String message) {
        // Result of a cart request. A 200 response with the error flag true shows the cart notice,
        // titled with message, and reloads; any other code shows the server error; a 200 with the
        // flag false shows message.
        try {
            if (responseCode == 200 && error == true) {
                messageView.showMessage("Addition to Cart does not Confirm your buy. Please add stone(s) to Confirm to Confirm.", message, 5000, 0);
                resetSearch();
            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (error != true) {
                messageView.showMessage(message, "Message", 3000, 1);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String result = requestCode + "";

        // Result codes 1, 2 and 3 reload page one and clear the selection; the request code is not
        // checked.
        if (resultCode == 1 || resultCode == 2 || resultCode == 3) {
            resetSearch();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Every host passes through here; attachActivity keeps it only when it is a MainActivity.
        attachActivity(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The four advanced boxes only update the advanced count; every other box reaching this
        // method is a cut, polish or symmetry box.
        switch (buttonView.getId()) {
            case R.id.checkHeartAndArrowS:
            case R.id.checkInShow:
            case R.id.checkLetestListing:
            case R.id.checkNoBgm:
                updateFilterCount();
                break;
            default:
                // Set while this method unchecks linked boxes itself, so their own callbacks skip the linking.
                if (suppressCheckChange) {
                    suppressCheckChange = false;
                } else {
                    // Checking 3X checks the cut, polish and symmetry EX boxes; checking any EX
                    // box while all three EX are checked checks 3X. Trace: checking 3X checks the
                    // three EX boxes, and the third one's callback finds 3X already checked, so
                    // nothing repeats.
                    if (isChecked) {
                        buttonView.setTextColor(Color.WHITE);
                        if (buttonView.getId() == R.id.checkboxCut3X) {
                            cut3XCheckBox.setChecked(true);
                            checkBoxColor.setChecked(true);
                            checkBox.setChecked(true);
                        }

                        if ((buttonView.getId() == R.id.checkboxCutEX || buttonView.getId() == R.id.checkboxPolishEX || buttonView.getId() == R.id.checkboxSymmetryEX) && cut3XCheckBox.isChecked() && checkBoxColor.isChecked() && checkBox.isChecked()) {
                            cut3XBox.setChecked(true);
                        }
                    } else {
                        buttonView.setTextColor(Color.BLACK);
                        // Unchecking 3X unchecks the three EX boxes, setting the flag before each
                        // so their callbacks skip the linking. Their text color is set here
                        // because a suppressed callback does not set it.
                        if (buttonView.getId() == R.id.checkboxCut3X) {
                            suppressCheckChange = true;
                            cut3XCheckBox.setTextColor(Color.BLACK);
                            cut3XCheckBox.setChecked(false);
                            suppressCheckChange = true;
                            checkBoxColor.setTextColor(Color.BLACK);
                            checkBoxColor.setChecked(false);
                            suppressCheckChange = true;
                            checkBox.setTextColor(Color.BLACK);
                            checkBox.setChecked(false);
                        }

                        // Unchecking one EX box while 3X is checked unchecks 3X, with the flag set
                        // so 3X's callback does not uncheck the other two.
                        if (!suppressCheckChange && (buttonView.getId() == R.id.checkboxCutEX || buttonView.getId() == R.id.checkboxPolishEX || buttonView.getId() == R.id.checkboxSymmetryEX) && cut3XBox.isChecked()) {
                            suppressCheckChange = true;
                            cut3XBox.setTextColor(Color.BLACK);
                            cut3XBox.setChecked(false);
                        }
                    }
                }

                Log.e("cutCheckBoxList", "" + checkBoxes.size());
                int count = 0;
                // Counts from index 1, so the 3X box never adds to the cut badge: checking 3X
                // alone shows 3.
                for (int i = 1; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        ++count;
                    }
                }

                if (count == 0) {
                    cutCountText.setVisibility(View.GONE);
                } else {
                    cutCountText.setVisibility(View.VISIBLE);
                    cutCountText.setText(count + "");
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLin1:
                // Confirm action for the selection, run after a confirmation dialog, for signed-in
                // users with a network.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                    if (networkAvailable) {
                        new AlertDialog.Builder(mainActivity)
                                .setTitle("Confirm")
                                .setMessage("Are You Sure, You Want To Confirm This stone(s)?")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).
                                setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        String stoneID = "";
                                        boolean isonShow = false;
                                        boolean isnoavailable = false;
                                        // Any stone "In show" stops the loop with a message. Any
                                        // stone supplied by the signed-in user stops it with both
                                        // flags false, which leads to the own-stone toast.
                                        // Otherwise the IDs of the other suppliers' stones are
                                        // joined with commas for PurchaseFromResultTask.
                                        for (int i = 0; i < selectedIndexes.size(); i++) {
                                            try {
                                                JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                                String availablestatus = dataObj.has("availablestatus") && !dataObj.isNull("availablestatus") ? dataObj.getString("availablestatus") : "";
                                                if (availablestatus.equalsIgnoreCase("In show")) {
                                                    isonShow = true;
                                                    break;
                                                } else {
                                                    if (dataObj.getString("SupplierUserName").equals(UserDataPreferences.getUserName(mainActivity))) {
                                                        isonShow = false;
                                                        isnoavailable = false;
                                                        break;
                                                    } else {
                                                        isnoavailable = true;
                                                        if (stoneID.equals(""))
                                                            stoneID = dataObj.getString("ID");
                                                        else
                                                            stoneID = String.format("%s,%s", stoneID, dataObj.getString("ID"));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (isonShow) {
                                            messageView.showMessage("Some of the selected stone(s) those are on In show, so please select only available stone(s).", "You can't add data for confirmation.", 5000, 1);
                                        } else {
                                            try {
                                                if (isnoavailable) {
                                                    PurchaseFromResultTask task = new PurchaseFromResultTask(mainActivity, stoneID, userName, DiamondFragment.this);
                                                    task.execute();
                                                } else {
                                                    Toast.makeText(mainActivity, "Your can  purchase your own stone(s),so please select only other supplier's stone(s).", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                        ).setCancelable(true).show();
                    } else {
                        AppConstant.showNoInternetMessage(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin10:
                try {
                    // Requests a physical view of the selected stones, sent as comma-joined ID
                    // values; it needs a sign-in, a selection and a network.
                    String userData = UserDataPreferences.getUserInfo(getActivity());
                    JSONObject obj = new JSONObject(userData);
                    if (UserDataPreferences.isLoggedIn(mainActivity)) {
                        if (selectedIndexes != null && selectedIndexes.size() > 0) {
                            boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                            if (networkAvailable) {
                                String id = "";
                                for (int i = 0; i < selectedIndexes.size(); i++) {
                                    try {
                                        JSONObject obj1 = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                        if (id.equals("")) {
                                            id = obj1.getString("ID");
                                        } else {
                                            id = id + "," + obj1.getString("ID");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                AddToPhysicalView task = new AddToPhysicalView(mainActivity, "", id);
                                task.execute();
                            } else {
                                AppConstant.showNoInternetMessage(mainActivity);
                            }

                        } else {
                            messageView.showMessage("Please select Diamond", "Message", 3000, 1);
                        }
                    } else {
                        messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.backLin2:
                // Adds the selection to the cart. A stone already in the cart stops everything, an
                // "On Memo" stone blocks the request after the loop, and the other stones' stoneid
                // and ID values are joined with commas for AddToCart.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                    if(networkAvailable) {
                        boolean incart = false;
                        boolean available = false;
                        String cratID = "";
                        String stoneNo = "";
                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            try {
                                JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));

                                String availablestatus = dataObj.has("availablestatus") && !dataObj.isNull("availablestatus") ? dataObj.getString("availablestatus") : "";
                                String jsonText = "" + dataObj;
                                String incartN = dataObj.has("InCart") && !dataObj.isNull("InCart") ? dataObj.getString("InCart") : "";

                                // A row whose InCart value is missing gives "" here, fails
                                // Integer.parseInt and is skipped by the catch.
                                int incartvalue = Integer.parseInt(incartN);
                                if (incartvalue > 0) {
                                    incart = true;
                                    break;
                                } else {
                                    if (availablestatus.equalsIgnoreCase("On Memo")) {
                                        available = true;
                                    } else {
                                        if (cratID.equals(""))
                                            cratID = dataObj.getString("stoneid");
                                        else
                                            cratID = String.format("%s,%s", cratID, dataObj.getString("stoneid"));

                                        if (stoneNo.equals("")) stoneNo = dataObj.getString("ID");
                                        else
                                            stoneNo = String.format("%s,%s", stoneNo, dataObj.getString("ID"));

                                        String supName = dataObj.getString("ID");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (incart) {

                            messageView.showMessage("Some of the selected stone(s) are already in your Cart", "You can't add stone(s) to the Cart", 5000, 1);
                        } else if (available) {

                            messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);

                        } else {

                            try {
                                AddToCart task = new AddToCart(mainActivity, cratID, stoneNo, userName, this, null);
                                task.execute();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        AppConstant.showNoInternetMessage(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin3:
                // Tracking uses the same checks and comma-joined lists as the cart action, sent to
                // AddToTrack.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                    if (networkAvailable) {
                        boolean incart = false;
                        boolean available = false;
                        String cratID = "";
                        String stoneNo = "";


                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            try {
                                JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                String availablestatus = dataObj.has("availablestatus") && !dataObj.isNull("availablestatus") ? dataObj.getString("availablestatus") : "";
                                String cratidN = dataObj.getString("stoneid");
                                String supName = dataObj.getString("ID");
                                String incartN = dataObj.has("InCart") && !dataObj.isNull("InCart") ? dataObj.getString("InCart") : "";
                                int incartvalue = Integer.parseInt(incartN);

                                if (incartvalue > 0) {
                                    incart = true;
                                    break;
                                } else {
                                    if (availablestatus.equalsIgnoreCase("On Memo")) {
                                        available = true;
                                    } else {
                                        if (cratID.equals(""))
                                            cratID = dataObj.getString("stoneid");
                                        else
                                            cratID = String.format("%s,%s", cratID, dataObj.getString("stoneid"));

                                        if (stoneNo.equals("")) stoneNo = dataObj.getString("ID");
                                        else
                                            stoneNo = String.format("%s,%s", stoneNo, dataObj.getString("ID"));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (incart) {

                            messageView.showMessage("Some of the selected stone(s) are already in your Tracked Diamonds", "You can't add stone(s) to Tracked Diamonds", 5000, 1);
                        } else if (available) {

                            messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);

                        } else {

                            try {
                                AddToTrack task = new AddToTrack(mainActivity, cratID, stoneNo, this, null);
                                task.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppConstant.showNoInternetMessage(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin4:
                try {
                    // Comparison needs at least two stones in selectedStones, passed as a JSON
                    // array string to DiamondCompareActivity.
                    int count = selectedStones.length();
                    if (count > 1) {
                        Intent intent = new Intent(mainActivity, DiamondCompareActivity.class);
                        intent.putExtra("data", selectedStones.toString());
                        mainActivity.startActivity(intent);
                    } else {
                        messageView.showMessage("At least two Diamonds are required for comparison.", "Message", 3000, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.backLin5:
                // Offer route. Any stone from the signed-in user's own supply leads to the toast.
                // Otherwise availableForDeal opens DealActivity with the calculator's deal figures
                // under request code 2, and canBargain opens OfferActivity with the stones' JSON
                // under request code 1; both flags come from updateSelection.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean isonThisStone = false;
                    for (int i = 0; i < selectedIndexes.size(); i++) {
                        try {
                            JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                            Log.e("SupplierUserName", dataObj.getString("SupplierUserName"));
                            Log.e("username", UserDataPreferences.getUserName(mainActivity));
                            if (dataObj.getString("SupplierUserName").equals(UserDataPreferences.getUserName(mainActivity))) {
                                isonThisStone = false;

                                break;
                            } else {
                                isonThisStone = true;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isonThisStone) {
                        if (selectedStones.length() > 0) {
                            if (availableForDeal) {
                                Intent intent = new Intent(mainActivity, DealActivity.class);
                                intent.putExtra("dealPcs", dealPcs);
                                intent.putExtra("dealCts", dealCarats);
                                intent.putExtra("dealRapPrice", averagePrice);
                                intent.putExtra("dealDiscount", backDiscount);
                                intent.putExtra("dealPrice", dealPrice);
                                intent.putExtra("stockId", selectedIds);
                                UserDataPreferences.setResultCode(mainActivity, 2);
                                mainActivity.startActivityForResult(intent, 2);
                            } else if (canBargain) {
                                Intent intent = new Intent(mainActivity, OfferActivity.class);
                                intent.putExtra("data", selectedStones.toString());
                                UserDataPreferences.setResultCode(mainActivity, 1);
                                mainActivity.startActivityForResult(intent, 1);
                            } else {
                                messageView.showMessage("Some of the selected stone(s) those are on Under offer/In show, so please select only available stone(s).", "Message", 6000, 1);
                            }
                        }
                    } else {
                        Toast.makeText(mainActivity, "Your can not offer for your own stone(s),so please select only other supplier's stone(s).", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin6:
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                    if (networkAvailable) {

                        // Mails details of the selected stones; their comma-joined IDs go to
                        // showMailDialog.
                        String id = "";

                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            try {
                                JSONObject obj1 = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                if (id.equals(""))
                                    id = obj1.getString("ID");
                                else
                                    id = id + "," + obj1.getString("ID");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        showMailDialog(id);
                    } else {
                        AppConstant.showNoInternetMessage(mainActivity);
                    }
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin7:
                // Shares plain text describing each selected stone. Each stone's HTML block,
                // certificate link included, is rendered and appended to body, and the IDs are
                // joined into shareId. The cut, polish and symmetry texts are re-read by turning
                // their ISO-8859-1 bytes back into UTF-8 text.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                String body = "";
                String shareId = "";
                boolean networkAvailable=AppConstant.isNetworkAvailable(mainActivity);
                    if(networkAvailable) {
                    for (int i = 0; i < selectedIndexes.size(); i++) {
                        try {
                            JSONObject jsonData = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                            String imageLink = jsonData.has("ImageLink") && !jsonData.isNull("ImageLink") && !jsonData.getString("ImageLink").equals("") ? "Image:<br/>" + jsonData.getString("ImageLink") : "";
                            String jsonText = "" + jsonData;
                            String details = "Shape : " + jsonData.getString("shape")
                                    + "<br/>" + "Stoneid : " + jsonData.getString("stoneid") + "<br/>" + "Parameter : " + jsonData.getString("clarity") + "-" + jsonData.getString("color") + "<br/>" + "Carat : " + jsonData.getString("size") + "<br/>" + "Cut : " + new String(JSONData.optString(jsonData, "cut").getBytes("ISO-8859-1"), "utf-8") + "-" + new String(JSONData.optString(jsonData, "polish").getBytes("ISO-8859-1"), "utf-8") + "-" + new String(JSONData.optString(jsonData, "symmetry").getBytes("ISO-8859-1"), "utf-8")
                                    + "<br/>" + "Fluorescence : " + JSONData.optString(jsonData, "fluorescence") + "<br/>" + "Lab : " + JSONData.optString(jsonData, "lab") + "<br/>" + "Discount : " + JSONData.optString(jsonData, "O_rapnetdiscount") + "<br/>" + "Per carat : " + JSONData.optString(jsonData, "O_rapnetprice") + "<br/>" + "Total : " + JSONData.optString(jsonData, "O_rapnetamount")
                                    + "<br/><br/>" + imageLink + "<br/><br/>" + "Certificate:" + "<br/>";

                            // the whole stone text, certificate link included, is rendered from HTML before it is appended
                            body = body + Html.fromHtml(details + Constants.getCertificateUrl(JSONData.optString(jsonData, "lab"), jsonData.getString("CertificateNo"), jsonData.getDouble("size")) + "<br/><br/>");
                            if (shareId.equals(""))
                                shareId = jsonData.getString("ID");
                            else
                                shareId = shareId + "," + jsonData.getString("ID");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                        AppConstant.showNoInternetMessage(mainActivity);
                    }
                    Log.e("Body", "" + body);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Details");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(sharingIntent, ""));
                } else {
                    messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                }
                break;
            case R.id.backLin8:
                // Puts the selection on hold: stoneid and ID values are comma-joined for
                // AddToHold.
                try {
                    if (UserDataPreferences.isLoggedIn(mainActivity)) {
                        if (selectedIndexes != null && selectedIndexes.size() > 0) {
                            boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                            if (networkAvailable) {
                                String cratID = "";
                                String stoneNo = "";
                                for (int i = 0; i < selectedIndexes.size(); i++) {
                                    try {
                                        JSONObject dataObj = new JSONObject(diamondData.get(Integer.parseInt(selectedIndexes.get(i))));
                                        String cratidN = dataObj.getString("stoneid");
                                        String supName = dataObj.getString("ID");

                                        if (cratID.equals("")) {
                                            cratID = dataObj.getString("stoneid");
                                        } else {
                                            cratID = String.format("%s,%s", cratID, dataObj.getString("stoneid"));
                                        }

                                        if (stoneNo.equals("")) {
                                            stoneNo = dataObj.getString("ID");
                                        } else {
                                            stoneNo = String.format("%s,%s", stoneNo, dataObj.getString("ID"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                AddToHold task = new AddToHold(mainActivity, cratID, stoneNo, userName, this);
                                task.execute();
                            } else {
                                AppConstant.showNoInternetMessage(mainActivity);
                            }
                        } else {
                            messageView.showMessage("Please select Diamond", "Message", 3000, 1);
                        }

                    } else {
                        messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.frontLin1:
                // Front status tabs: each clears sorting and both sort icons, starts at page one,
                // sets currentStatus and reloads with the current filters. The cart tab also hides
                // the header row and the add-to-cart action; the others show them again.
                headerRow.setVisibility(View.VISIBLE);
                backLin2.setVisibility(View.VISIBLE);
                this.sortField = null;

                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "";
                highlightTab(frontLin1);
                loadSearchResults();
                break;
            case R.id.frontLin2:
                headerRow.setVisibility(View.VISIBLE);
                backLin2.setVisibility(View.VISIBLE);
                this.sortField = null;

                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "ON HOLD";
                highlightTab(frontLin2);
                loadSearchResults();
                break;
            case R.id.frontLin3:
                headerRow.setVisibility(View.VISIBLE);
                backLin2.setVisibility(View.VISIBLE);
                this.sortField = null;
                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "ON MEMO";
                highlightTab(frontLin3);
                loadSearchResults();
                break;
            case R.id.frontLin4:
                headerRow.setVisibility(View.GONE);
                backLin2.setVisibility(View.GONE);
                this.sortField = null;
                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "CART";
                highlightTab(frontLin4);
                loadSearchResults();
                break;
            case R.id.frontLin5:
                headerRow.setVisibility(View.VISIBLE);
                backLin2.setVisibility(View.VISIBLE);
                this.sortField = null;
                this.sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                pageNumber = 1;
                currentStatus = "NEW";
                highlightTab(frontLin5);
                loadSearchResults();
                break;
            case R.id.frontLin6:
                // With a filter query in force the discussion tab rebuilds that query through
                // runSearch, keeping the current sort; otherwise it reloads like the other tabs.
                if (hasResults) {
                    currentStatus = "IN DISCUSSION";
                    runSearch();
                    highlightTab(frontLin6);
                    break;
                } else {
                    this.sortField = null;
                    this.sortOrder = null;
                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    pageNumber = 1;
                    currentStatus = "IN DISCUSSION";
                    highlightTab(frontLin6);
                    loadSearchResults();
                    break;
                }
            case R.id.btnReset:
                // Reset falls into Apply, so the cleared filters are searched straight away.
                resetToDefaults();
                // falls through to apply the reset filters
            case R.id.btnApply:
                // Apply clears the list and the selection first. Hiding the front panel makes
                // updateSelection's empty-selection branch call flipPanel, which with the front
                // hidden plays the reversed flip.
                AppConstant.hideKeyboard(mainActivity, btnApply);
                boolean networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                 if(networkAvailable) {
            diamondAdapter.selectedItems.clear();
            diamondData.clear();
            bookends.notifyDataSetChanged();
                    layoutFront.setVisibility(View.GONE);
                    updateSelection(diamondAdapter.getSelectedItems(),false);
                    Log.e("FrrDate", ""+fromDateText);
                    Log.e("formattedDate", ""+formattedDate);
                    Log.e("TooDate", ""+toDateText);
                    // A date not picked is not checked. The list was already cleared above, so a
                    // rejected date leaves the results empty.
                    if(fromDate != null && toDate != null && toDate.before(fromDate) && !fromDateText.equals(toDateText)){
                        Toast.makeText(getActivity(), "Please select proper date", Toast.LENGTH_SHORT).show();
                    } else if(fromDate != null && fromDate.after(new Date())){
                        Toast.makeText(getActivity(), "Please select proper date", Toast.LENGTH_SHORT).show();
                    } else{
                        runSearch();
                    }


                }else{
                    AppConstant.showNoInternetMessage(mainActivity);
                 }
                break;
            case R.id.layoutSavedSearch:
                // Each tab row sets activeFilterType to the number restoreSelections later
                // switches on, then highlights its tab.
                activeFilterType = 9;
                selectFilterTab(layoutSavedSearch, filterSavedLayout, savedSearchIcon, R.drawable.f_icon_save_c,  savedSearchLabel);
                break;

            case R.id.layoutLocation:
                activeFilterType = 8;
                selectFilterTab(locationRow, filterLocationLayout, iconLocation, R.drawable.f_icon_location_c, locationLabel);
                break;
            case R.id.layoutFluo:
                activeFilterType = 7;
                selectFilterTab(fluoRow, filterFluoLayout, fluoIcon, R.drawable.f_icon_flurosence_c, fluoLabel);
                break;

            case R.id.layoutCut:
                activeFilterType = 5;
                selectFilterTab(cutRow, filterCutLayout, cutIcon, R.drawable.f_icon_cut_c, cutLabel);
                break;

            case R.id.layoutLab:
                activeFilterType = 4;
                selectFilterTab(labRow, filterLabLayout, labIcon, R.drawable.f_icon_lab_c, labLabel);
                break;
            case R.id.layoutAdvance:
                activeFilterType = 6;
                selectFilterTab(advanceRow, filterAdvanceLayout, advanceIcon, R.drawable.f_icon_cut_c, advanceLabel);
                break;
            case R.id.layoutClarity:
                activeFilterType = 3;
                selectFilterTab(clarityRow, clarityLayout, clarityIcon, R.drawable.f_icon_clarity_c, clarityLabel);
                break;
            case R.id.layoutColor:
                activeFilterType = 2;
                selectFilterTab(colorRow, colorLayout, colorIcon, R.drawable.f_icon_color_c, colorLabel);
                break;

            case R.id.layoutSize:
                activeFilterType = 1;
                selectFilterTab(sizeRow, caratLayout, sizeIcon, R.drawable.f_icon_carat_c, sizeLabel);
                break;


            case R.id.layoutShape:
                activeFilterType = 0;
                selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                break;

            case R.id.layoutAddWishList:
                selectFilterTab(layoutAddWishList, filterAddWishListLayout, addWishListIcon, R.drawable.wish, txtLabelAddWishList);
                break;

            case R.id.txtHeader3:
                // Sort by carat: the first tap, or a tap after sorting by discount, sorts
                // ascending, and each further tap flips between asc and desc. The discount icon is
                // reset and page one reloaded. Trace: three taps give asc, desc, asc.
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    if (this.sortField != null) {
                        if (this.sortField.equals("size")) {
                            if (this.sortOrder != null) {
                                if (this.sortOrder.equals("asc")) {
                                    this.sortOrder = "desc";
                                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
                                } else {
                                    this.sortOrder = "asc";
                                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                                }
                            } else {
                                this.sortOrder = "asc";
                                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                            }
                        } else {
                            this.sortField = "size";
                            this.sortOrder = "asc";
                            header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                        }
                    } else {
                        this.sortField = "size";
                        this.sortOrder = "asc";
                        header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                    }
                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    pageNumber = 1;
                    loadSearchResults();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                }

                break;
            case R.id.txtHeader6:
                // Sort by discount works the same way with the discount column key and resets the
                // carat icon.
                if (AppConstant.isNetworkAvailable(mainActivity)) {
                    if (this.sortField != null) {
                        if (this.sortField.equals("C_rapnetdiscount")) {
                            if (this.sortOrder != null) {
                                if (this.sortOrder.equals("asc")) {
                                    this.sortOrder = "desc";
                                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
                                } else {
                                    this.sortOrder = "asc";
                                    header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                                }
                            } else {
                                this.sortOrder = "asc";
                                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                            }
                        } else {
                            this.sortField = "C_rapnetdiscount";
                            this.sortOrder = "asc";
                            header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                        }
                    } else {
                        this.sortField = "C_rapnetdiscount";
                        this.sortOrder = "asc";
                        header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
                    }
                    header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                    pageNumber = 1;
                    loadSearchResults();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                }

                break;
            case R.id.txtNoResult:
                // The retry text reloads page one with the current filters.
                pageNumber = 1;

                networkAvailable = AppConstant.isNetworkAvailable(mainActivity);
                if (networkAvailable) {
                    searchTask = new GetSearchResult().execute();
                } else {
                    AppConstant.showNoInternetMessage(mainActivity);
                    if (diamondData.size() == 0) {
                        diamondRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);

                    }
                }

                break;


            case R.id.btnAdd:

                // Enters add-new mode: the edit buttons hide, the name row shows, and searchId
                // "Add New" is what the save request sends as SearchID.
                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);

                addNewLayout.setVisibility(View.VISIBLE);

                searchNameEdit.setText("");

                searchId = "Add New";

                break;

            case R.id.btnSave:

                Log.e("getFilter Data", "" + UserDataPreferences.hasFilterData(getActivity()));
                // Saves the current filters under the searchId set when a saved search was picked.
                addOrUpdateSavedSearch();

                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);


                break;
            case R.id.btnDelete:

                // Deleting asks first; GetDeleteWishList then removes the saved search with the
                // current searchId.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Confirmation")
                        .setMessage("Are you sure you want to delete this record?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


                                GetDeleteWishList deleteWishList = new GetDeleteWishList();
                                deleteWishList.execute();

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).show();

                break;
            case R.id.btnCancell:
                // Clears the stored filter preferences and every selection.
                UserDataPreferences.clearFilterPreferences(getActivity());
                resetToDefaults();

                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);

                break;

            case R.id.btnClear:

                try {
                    // Clear also empties the name and both carat edits, whose watchers then reset
                    // the seek bar thumbs.
                    resetToDefaults();
                    searchNameEdit.setText("");
                    caratFromEdit.setText("");
                    caratToEdit.setText("");

                    btnSave.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnCancelNew:
                resetToDefaults();
                addNewLayout.setVisibility(View.GONE);
                break;

            case R.id.btnSaveNew:
                // A blank name only shows a toast; otherwise the filters are saved under that name
                // with the current searchId.
                String searchTitle = searchNameEdit.getText().toString().trim();
                if (searchTitle.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Search Name", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("Marlow","Marlow");
                     saveSearchName = searchNameEdit.getText().toString();
                    Log.e("First er", saveSearchName);

                    addOrUpdateSavedSearch();
                }
                break;

            case R.id.btMilky:
                // Each selector opens showSelectionPopup with its preference list; both
                // girdle-thick buttons share the GirdleThick list.
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "Milky"), milkyButton, "Milky");

                break;

            case R.id.btTingle:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "Tinge"), tingeButton, "TINGE");

                break;

            case R.id.btCuletCondition:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "CuletCondition"), culetButton, "Culet Condition");
                break;
            case R.id.btGirdleCondition:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "GirdleCondition"), girdleConditionButton, "Girdle Condition");
                break;
            case R.id.btFromGirdle:

                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "GirdleThick"), girdleThickFromButton, "Girdle Thick From");
                break;
            case R.id.btToGirdle:
                showSelectionPopup(UserDataPreferences.getFilterValues(mainActivity, "GirdleThick"), girdleThickToButton, "Girlde Thick TO");
                break;

            case R.id.etWishlistFrDate:
                // A tap on the add dialog's from input opens the wish-list "from" picker through
                // showFromDatePicker.
                showFromDatePicker();
                dateSelectionPending = true;
                if (demandFromCalendar == null)
                    demandFromCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(mainActivity, this, demandFromCalendar.get(Calendar.YEAR), demandFromCalendar.get(Calendar.MONTH), demandFromCalendar.get(Calendar.DAY_OF_MONTH));
                if (demandToCalendar == null)
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                break;

            case R.id.etWishlistTooDate:
                showToDatePicker();
                dateSelectionPending= false;
                if(fromDateCalendar==null)
                    fromDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(
                        mainActivity, this, fromDateCalendar.get(Calendar.YEAR),
                        fromDateCalendar.get(Calendar.MONTH),fromDateCalendar.get(Calendar.DAY_OF_MONTH)
                );
                if (toDate == null)
                {
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                }else{
                    activeDatePicker.getDatePicker().setMaxDate(toDate.getTime());
                }
                break;
            case R.id.etWishListFromDate:
                // Wish-list dialog date inputs: each builds and shows a picker whose latest day is
                // today while no "to" day exists.
                dateSelectionPending = true;
                if (demandFromCalendar == null)
                    demandFromCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(
                        mainActivity, this, demandFromCalendar.get(Calendar.YEAR),
                        demandFromCalendar.get(Calendar.MONTH),
                        demandFromCalendar.get(Calendar.DAY_OF_MONTH));
                if (demandToCalendar == null)
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                activeDatePicker.show();
                break;
            case R.id.etWishListToDate:
                dateSelectionPending = false;

                if(fromDateCalendar==null)
                    fromDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(
                        mainActivity, this, fromDateCalendar.get(Calendar.YEAR),
                        fromDateCalendar.get(Calendar.MONTH),fromDateCalendar.get(Calendar.DAY_OF_MONTH)
                );
                if (toDate == null)
                {
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                }else{
                    activeDatePicker.getDatePicker().setMaxDate(toDate.getTime());
                }
                activeDatePicker.show();
                break;
            case R.id.btToDate:
                // Advanced upload dates: isDatePickerOpen false routes onDateSet to the buttons
                // and isFromDateSelected picks which one. The "to" picker runs from the chosen
                // "from" day, if any, to today; the "from" picker ends at today or at the chosen
                // "to" day.
                isFromDateSelected = false;
                isDatePickerOpen = false;
                if (toDateCalendar == null)
                    toDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(mainActivity, this, toDateCalendar.get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH), toDateCalendar.get(Calendar.DAY_OF_MONTH));
                if (fromDate != null)
                    activeDatePicker.getDatePicker().setMinDate(fromDate.getTime());
                activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                activeDatePicker.show();
                break;
            case R.id.btFromDate:
                isFromDateSelected = true;
                isDatePickerOpen = false;
                if (fromDateCalendar == null)
                    fromDateCalendar = Calendar.getInstance();
                activeDatePicker = new DatePickerDialog(mainActivity, this, fromDateCalendar.get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH), fromDateCalendar.get(Calendar.DAY_OF_MONTH));
                if (toDate == null)
                    activeDatePicker.getDatePicker().setMaxDate(new Date().getTime());
                else activeDatePicker.getDatePicker().setMaxDate(toDate.getTime());
                activeDatePicker.show();
                break;

            case R.id.btnWishListNeverRemind:
                // Stops future wish-list prompts. When a name and both demand dates exist the
                // query is rebuilt, but the result is not stored, so only the summary and the
                // parsed selection lists change.
                UserDataPreferences.setWishListSaved(mainActivity,false);
                wishListDialog.dismiss();
                if(wishListNameEdit.getText().length()>0&&demandToCalendar!=null&&demandFromCalendar!=null)
                    buildSearchQuery(true);
                break;
            case R.id.btnWishListOk:
                // The wish list is saved only when a name and both dates are present.
                if (wishListNameEdit.getText().toString().trim().length() > 0
                        && wishListFromDateEdit.getText().length() > 0 && wishListToDateEdit.getText().length() > 0) {
                    wishListName = wishListNameEdit.getText().toString();
                    wishListDialog.dismiss();
                    executeSearch();
                } else {
                    Toast.makeText(getActivity(), "Please Enter Wishlist Name and Dates", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnWishListCancel:
                wishListDialog.dismiss();
                break;
            case R.id.btnSaveWishList:
                // A wish-list name is needed before the add dialog opens; that name is read again
                // when the dialog is confirmed.
                if (etAddWishListName.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Wishlist Name", Toast.LENGTH_SHORT).show();
                }else {
                    showAddWishListDialog();

                }
                break;
            case R.id.btnCancelWishList:

                etAddWishListName.setText("");
                resetToDefaults();
                break;
            case R.id.btnAddWishListOk:
                try
                {

                    // Both date inputs must be filled and the to day may not precede the from day.
                    // startDateText and endDateText are parsed with dd-MMM-yyyy, matching the day,
                    // short month and year onDateSet writes; a parse failure leaves that date
                    // null.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = inputFormat.parse(startDateText);
                        date2 = inputFormat.parse(endDateText);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (primaryDateInput.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Enter From Date", Toast.LENGTH_SHORT).show();
                    }else if (secondaryDateInput.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Enter To Date", Toast.LENGTH_SHORT).show();
                    }else if ( date2.before(date1) ) {
                        Toast.makeText(getActivity(), "Please select proper date", Toast.LENGTH_SHORT).show();
                    }else {

                        String date = primaryDateInput.getText().toString().trim();
                        String weigth = secondaryDateInput.getText().toString().trim();
                        String name= searchEditText.getText().toString().trim();
                        wishListName = etAddWishListName.getText().toString();
                        String savesearch= searchEditText.getText().toString();
                        String wishfromdate=wishListDateEdit.getText().toString();
                        String savename=endDateText = secondaryDateInput.getText().toString();
                        String savename1=startDateText= primaryDateInput.getText().toString();
                        Log.e("First er", wishListName);


                        // Posts the current query with the demand dates under the wish-list name.
                        executeSearch();

                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.btnAddWishListCancel:

                addWishListDialog.dismiss();
                break;

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only the search and filter actions are shown on this screen.
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);

        // The search action opens SearchActivity with the app's transition animation.
        menu.findItem(R.id.itemSearchBtn).setVisible(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
                mainActivity.overridePendingTransition(R.anim.animation, R.anim.animation2);


                return false;


            }
        });

        // The menu item views only exist once the menu has been laid out
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contentView = mainActivity.findViewById(R.id.action_filter);
                searchMenuView = mainActivity.findViewById(R.id.itemSearchBtn);
            }
        });


        menu.findItem(R.id.action_filter).setVisible(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The filter action builds the dialog on first use and otherwise hides and resets
                // it. With a query in force the kept selections are put back, otherwise the shape
                // tab opens, and the dialog is shown either way.
                if (dialog == null) {
                    showFilterPopup();
                } else {
                    if (dialog.isShowing())
                        dialog.hide();
                    resetToDefaults();
                }
                if (hasResults) {
                    restoreSelections();
                } else {
                    selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                }


                dialog.show();


                return true;
            }
        });
        // The report action stays hidden but keeps its handler.
        menu.findItem(R.id.itemReport).setVisible(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {


                mainActivity.startActivity(new Intent(mainActivity, GiaReport.class));
                mainActivity.overridePendingTransition(R.anim.animation, R.anim.animation2);
                return false;
            }
        });


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Reads the four argument flags, inflates and binds the themed layout, restores a passed
        // wish-list search, then starts the first load. Online, the All tab is highlighted;
        // isAddWishList or isFilter opens the filter dialog, isNew loads the NEW status, and
        // otherwise page one loads on the thread pool. The front tab listeners are attached last.
        setHasOptionsMenu(true);

        exclusiveOnly = getArguments() == null ? false : getArguments().getBoolean("isExclusive");
        clarityLoaded = getArguments() == null ? false : getArguments().getBoolean("isFilter");
        isLoading = getArguments() == null ? false : getArguments().getBoolean("isNew");
        fluoLoaded = getArguments() == null ? false : getArguments().getBoolean("isAddWishList");

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today as day-month-year with a 1-based month.
        formattedDate = "" + day + "-" + (month + 1) + "-" + year;
        Log.e("formattedDate", "" + formattedDate);

        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        dateFormatter.format(calendar.getTime());
        Log.e("newformattedDate", "" + day + "-" + (month + 1) + "-" + year);


        // The layout is inflated through a clone of the inflater themed with PollsTheme.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(mainActivity, R.style.PollsTheme));
        rootView2 = localInflater.inflate(R.layout.diamond_fragment, container, false);
        messageView = new CustomMessageView(mainActivity);
        if (!UserDataPreferences.isLoggedIn(mainActivity)) {
            pageSize = 20;
        }

        savedSearches = new ArrayList<>();
        searchNames = new ArrayList<>();


        userName = UserDataPreferences.getUserName(getActivity());
        supplierId = UserDataPreferences.getUserName(getActivity());

        bindViews(rootView2);

        Bundle args = getArguments();

        // A passed wish-list search is restored before the first load, so that load already uses
        // its filters; hasWishListSearch keeps the empty-result prompt from appearing for it.
        if (args != null && args.containsKey("wishListSearchData")) {
            hasWishListSearch = true;
            restoreFromBundle(args);
        }


        if (AppConstant.isNetworkAvailable(mainActivity)) {

            currentStatus = "";
            highlightTab(frontLin1);
            // Both argument flags open the filter dialog the same way the filter menu action does.
            if (fluoLoaded) {

                if (dialog == null) {
                    showFilterPopup();
                } else {
                    if (dialog.isShowing())
                        dialog.hide();
                    resetToDefaults();
                }
                if (hasResults) {
                    restoreSelections();
                } else {
                    selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                }

                dialog.show();
            }
            if (clarityLoaded) {

                if (dialog == null) {
                    showFilterPopup();
                } else {
                    if (dialog.isShowing())
                        dialog.hide();
                    resetToDefaults();
                }
                if (hasResults) {
                    restoreSelections();
                } else {
                    selectFilterTab(shapeRow, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
                }


                dialog.show();
            }


            if (isLoading) {
                sortField = null;
                sortOrder = null;
                header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
                this.pageNumber = 1;
                currentStatus = "NEW";
                highlightTab(frontLin5);
                loadSearchResults();
            } else {
                // Runs on the thread pool so the first page does not wait behind other AsyncTasks.
                searchTask = new GetSearchResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

        } else {
            AppConstant.showNoInternetMessage(mainActivity);

            if (diamondData.size() == 0) {
                diamondRecycler.setVisibility(View.GONE);

                emptyMessageView.setVisibility(View.VISIBLE);
            }

        }

        frontLin1.setOnClickListener(this);

        frontLin2.setOnClickListener(this);
        frontLin3.setOnClickListener(this);
        frontLin4.setOnClickListener(this);
        frontLin5.setOnClickListener(this);
        frontLin6.setOnClickListener(this);

        return rootView2;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Receives every picker's result and routes it by flag: isDatePickerOpen false fills the
        // advanced panel's upload date buttons, true the wish-list date inputs.
        if (!isDatePickerOpen) {

            if (isFromDateSelected) {
                if (fromDate == null) {
                    fromDate = new Date();
                }
                // fromDateCalendar was created by btFromDate before its picker opened. The button
                // shows day-month-year with a 1-based month: day 5 of month index 2 gives "5-3-"
                // followed by the year, and fromDateText keeps that text for the Apply check.
                fromDateCalendar.set(year, monthOfYear, dayOfMonth);
                fromDate.setTime(fromDateCalendar.getTimeInMillis());

                fromDateButton.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                fromDateText = fromDateButton.getText().toString();
            } else {
                if (toDate == null) {
                    toDate = new Date();
                }
                // Same for the "to" button, with toDateCalendar created by btToDate and toDateText
                // kept for the Apply check.
                toDateCalendar.set(year, monthOfYear, dayOfMonth);
                toDate.setTime(toDateCalendar.getTimeInMillis());

                toDateButton.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                toDateText = toDateButton.getText().toString();
            }

            updateFilterCount();
        } else {
            // These inputs show the date with a short month name
            if (dateSelectionPending) {
                if (fromDate2 == null) {
                    fromDate2 = new Date();
                }
                // demandFromCalendar was created when the picker opened. The input gets the day,
                // the first three letters of the default-locale month name and the year, written
                // into whichever from input is on screen, the wish-list dialog's or the add
                // dialog's, and kept in startDateText.
                demandFromCalendar.set(year, monthOfYear, dayOfMonth);
                fromDate2.setTime(demandFromCalendar.getTimeInMillis());
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] months = dfs.getMonths();

                monthName = months[demandFromCalendar.get(Calendar.MONTH)];
                monthShortName = monthName.substring(0, 3);
                EditText fromInput = wishListDialog != null && wishListDialog.isShowing() ? wishListFromDateEdit : primaryDateInput;
                fromInput.setText((dayOfMonth) + "-" + monthShortName + "-" + year);
                startDateText = fromInput.getText().toString();
            } else {
                if (secondaryDate == null) {
                    secondaryDate = new Date();
                }
                // Same for the "to" day, kept in endDateText; demandToCalendar was created by
                // showToDatePicker.
                demandToCalendar.set(year, monthOfYear, dayOfMonth);
                secondaryDate.setTime(demandToCalendar.getTimeInMillis());
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] months = dfs.getMonths();

                monthName = months[demandToCalendar.get(Calendar.MONTH)];
                monthShortName = monthName.substring(0, 3);
                EditText toInput = wishListDialog != null && wishListDialog.isShowing() ? wishListToDateEdit : secondaryDateInput;
                toInput.setText((dayOfMonth) + "-" + monthShortName + "-" + year);
                endDateText = toInput.getText().toString();
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for each of the 26 advanced fields, keeping the advanced count current while
        // typing.
        updateFilterCount();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void handleWishListResult(int responseCode, boolean isAddWishListSuccess, String msg) {
        try {

            // Result of a wish-list call: success shows msg and reloads, any non-200 code shows
            // the server error, and a 200 failure shows msg.
            if (responseCode == 200 && isAddWishListSuccess) {

                messageView.showMessage("Success", msg, 5000, 0);
                resetSearch();


            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!isAddWishListSuccess) {
                messageView.showMessage(msg, "Message", 3000, 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleEmailResult(int responseCode, boolean isEmailSuccess) {
        try {
            // Closes the mail form before reporting; a successful send also reloads the list.
            emailDialog.dismiss();
            if (responseCode == 200 && isEmailSuccess) {
                messageView.showMessage("", "Email successfully sent", 3000, 0);
                if (emailDialog != null) {
                    resetSearch();

                }
            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!isEmailSuccess) {
                messageView.showMessage("An error occurred", "Message", 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSearchResult(int responseCode, boolean isSearchSuccess, String msg) {
        try {
            // Result of a search-related request: success shows msg and reloads, any non-200 code
            // shows the server error, and a 200 failure shows msg.
            if (responseCode == 200 && isSearchSuccess) {
                messageView.showMessage("", msg, 3000, 0);
                resetSearch();
            } else if (responseCode != 200) {
                AppConstant.showServerError(mainActivity);
            } else if (!isSearchSuccess) {
                messageView.showMessage(msg, "Message", 3000, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        // Form-encodes a query value as UTF-8; a null value is sent as the text "null". Trace: "a
        // b&c" gives "a+b%26c".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Below API 23 this overload also records the host; calling attachActivity twice only
        // stores the same reference again.
        if (Build.VERSION.SDK_INT < 23) {
            attachActivity(activity);
        }
    }


    public class GetDeleteWishList extends AsyncTask<Void, View, Void> {
        private int responseCode;

        @Override
        protected Void doInBackground(Void... params) {

            // Deletes the saved search with the current searchId. On a 200 it clears the filters,
            // hides the edit buttons and reloads the saved-search list; any other outcome shows
            // nothing.
            JSONParser parser = new JSONParser(mainActivity);
            try {
                // Signed-out users are sent as "Guest", and every value is URL-encoded.
                String[] resp= parser.makeGetRequest("https://service.example/WServices/GenerelService.svc/DeleteSavedSearch?userName="+encodeQueryValue(UserDataPreferences.isLoggedIn(mainActivity) ? UserDataPreferences.getUserName(mainActivity) : "Guest")+"&password="+encodeQueryValue(UserDataPreferences.getPassword(getContext()))+"&searchID="+ URLEncoder.encode(searchId, "UTF-8"));
                responseCode = Integer.valueOf(resp[0]);
                String codeText=""+responseCode;
                String bodyText=""+resp[1];
                if(responseCode==200)
                {

                    JSONObject json=new JSONObject(resp[1]);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (responseCode == 200) {
                Toast.makeText(getActivity(), "Record Deletd Successfully", Toast.LENGTH_SHORT).show();
                resetToDefaults();
                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                new GetSavedSearchList().execute();
            }
        }
    }


    public class AddToWishList extends AsyncTask<Void, Void, Void> {

        private int responseCode;
        String message = "";
        private final CustomProgressDialog progressDialog;
        String userName;


        /**
         * Posts jsonWriter under wishListName; on a 200 it shows the returned Value text, clears
         * the forms and dialogs, and moves to the wish-list screen unless the drawer already
         * points at it. If jsonWriter is null the request throws inside the try, responseCode
         * stays 0 and only the progress dialog closes.
         */
        public AddToWishList(Context context) {
            progressDialog = CustomProgressDialog.create(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser parser = new JSONParser(mainActivity);
            try {

                // Signed-out users are sent as "Guest".
                if (UserDataPreferences.isLoggedIn(mainActivity)) {
                    userName = UserDataPreferences.getUserName(mainActivity);
                } else {
                    userName = "Guest";
                }

                String[] resp1 = parser.makePostRequest("https://service.example/WServices/GenerelService.svc/" + "AddToWishList" + "?" + "userName=" + encodeQueryValue(userName) + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) + "&wishListName=" + encodeQueryValue(wishListName) + "", hasResults ? jsonWriter.toString() : jsonWriter.toString());
                responseCode = Integer.valueOf(resp1[0]);
                if (responseCode == 200) {
                    JSONObject json = new JSONObject(resp1[1]);

                    // The returned Value text becomes the toast message.
                    json.getBoolean("Key");
                    message = json.getString("Value");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {

                // The progress dialog closes whatever the outcome.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (responseCode == 200) {


                    Toast.makeText(mainActivity, "" + message, Toast.LENGTH_SHORT).show();

                    etAddWishListName.setText("");
                    if (addWishListDialog != null)
                        addWishListDialog.dismiss();
                    resetToDefaults();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Position 9 is the drawer position tied to WishlistFragment here; it is set
                    // before and after the fragment swap and the drawer list is refreshed.
                    if (MainActivity.selectedPosition != 9) {
                        MainActivity.selectedPosition = 9;
                        Bundle argsnew = new Bundle();
                        argsnew.putBoolean("isExclusive", true);
                        wishListFragment = new WishlistFragment();
                        wishListFragment.setArguments(argsnew);

                        replaceFragment(wishListFragment,
                                getResources().getString(R.string.WishList));
                        MainActivity.selectedPosition = 9;
                        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.WishList));
                        MainActivity.drawerAdapter.refresh();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class getAddtoUpdateSavedSearch extends AsyncTask<Void, Void, Void> {

        private int responseCode;
        String message = "";
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser parser = new JSONParser(mainActivity);
            try {
                // Saves jsonWriter under searchId and saveSearchName, sent as SearchID and
                // SearchName; the two demand edit flags are always false.
                String[] resp1 = parser.makePostRequest("https://service.example/WServices/GenerelService.svc/AddToSaveSearch?" + "userName=" + encodeQueryValue(UserDataPreferences.isLoggedIn(mainActivity) ? UserDataPreferences.getUserName(mainActivity) : "Guest") + "" + "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) + "&SearchID=" + URLEncoder.encode(searchId, "UTF-8") + "&SearchName=" + encodeQueryValue(saveSearchName) + "" + "&isDemandEdit=false&isDemandAdd=false", (hasResults ? jsonWriter.toString() : jsonWriter.toString()));
                Log.e("er", saveSearchName);
                responseCode = Integer.valueOf(resp1[0]);
                String codeText = "" + responseCode;
                String bodyText = "" + resp1[1];


                if (responseCode == 200) {

                    JSONObject json = new JSONObject(resp1[1]);
                    message = json.getString("Value");
                }
            } catch (Exception e) {
                e.printStackTrace();
                String err = "" + e;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // While the save runs, a cancelable progress dialog is shown and cancelling it
                // cancels the task; the result list and retry text are hidden.
                savedSearches.clear();
                String size = "" + savedSearches.size();
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                if (progressDialog != null) {
                    progressDialog.show();
                }

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        getAddtoUpdateSavedSearch.this.cancel(true);
                    }
                });
                emptyMessageView.setVisibility(View.GONE);
                diamondRecycler.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // On a 200 the name input clears, the returned Value is shown, the filters reset and
            // the saved-search list reloads.
            if (responseCode == 200) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                searchNameEdit.setText("");
                Toast.makeText(mainActivity, "" + message, Toast.LENGTH_SHORT).show();
                resetToDefaults();
                new GetSavedSearchList().execute();


            }
        }
    }

    public class GetSavedSearchDetails extends AsyncTask<Void, Void, Void> {
        JSONObject responseJson;
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Filters are cleared before loading, because restoreSelections only adds selections.
            resetToDefaults();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(mainActivity);
            try {
                // Loads one saved search by searchId; the saved form uses keys such as SizeGroup,
                // FromSize, FromPrice, Tinge and ShowOnly, unlike the bundle form
                // restoreFromBundle reads.
                String[] json = jsonParser.makeGetRequest(
                        "https://service.example/WServices/GenerelService.svc/GetSavedSearch?userName=" +
                                encodeQueryValue(UserDataPreferences.getUserName(getContext())) +
                                "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) +
                                "&SearchId=" + searchId);
                responseCode = Integer.valueOf(json[0]);
                if (responseCode == 200) {
                    responseJson = new JSONObject(json[1]);
                    Log.e("Data", responseJson.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (responseCode == 200) {
                try {
                    // The dialog must exist for restoreSelections and runSearch.
                    if (dialog == null) {
                        showFilterPopup();
                    }
                    searchDataJson = responseJson.toString();
                    hasResults = true;
                    JSONObject jsonObject = new JSONObject(searchDataJson);

                    try {
                        Log.e("Shape List Otside", "" + selectedShapes.size());

                        // Unlike restoreFromBundle, each list here is cleared before it is
                        // refilled.
                        selectedShapes.clear();
                        if (!JSONData.optString(jsonObject, "Shape").equals("")) {
                            selectedShapes.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Shape"), ","));
                            Log.e("Shape List Inside", "" + selectedShapes.size());
                        }

                        selectedLocationIndex = -1;
                        if (!JSONData.optString(jsonObject, "Country").isEmpty()) {
                            ArrayList<String> locationOptions = UserDataPreferences.getLocationOptions(mainActivity);
                            selectedLocationIndex = locationOptions.indexOf(JSONData.optString(jsonObject, "Country"));
                        }

                        // Same range matching as restoreFromBundle: each saved group selects the
                        // first preset containing it and narrows that preset to the saved bounds.
                        if (!JSONData.optString(jsonObject, "SizeGroup").equals("")) {
                            ArrayList<String> sizesfg = AppConstant.splitToList(JSONData.optString(jsonObject, "SizeGroup"), ",");
                            sizeAdapter.selectedPositions.clear();
                            for (int i = 0; i < sizesfg.size(); i++) {
                                String sgfldata = sizesfg.get(i);
                                String sizeitem[] = sgfldata.split("-");
                                // a malformed size group is skipped, the next one is still restored
                                try {
                                    for (int j = 0; j < fromSizes.size(); j++) {
                                        Double sizeFrom = Double.valueOf(fromSizes.get(j));
                                        Double sizeTo = Double.valueOf(items.get(j));
                                        Double groupFrom = Double.valueOf(sizeitem[0]);
                                        Double groupTo = Double.valueOf(sizeitem[1]);
                                        if (sizeFrom <= groupFrom && groupFrom < groupTo && sizeTo >= groupTo) {
                                            fromSizes.set(j, sizeitem[0]);
                                            items.set(j, sizeitem[1]);
                                            sizeAdapter.selectedPositions.add("" + j);
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Only the last value of a comma list stays in the edit: "1,2" leaves "2".
                        if (!JSONData.optString(jsonObject,"FromSize").equals("")){
                            ArrayList<String> from = AppConstant.splitToList(JSONData.optString(jsonObject, "FromSize"), ",");
                            for (int i = 0; i < from.size(); i++) {
                                String fromValue = from.get(i);
                                caratFromEdit.setText(fromValue);
                                Log.e("etFrom_Size", fromValue);
                            }
                        }
                        if (!JSONData.optString(jsonObject, "ToSize").equals("") ) {
                            ArrayList<String> to = AppConstant.splitToList(JSONData.optString(jsonObject, "ToSize"), ",");
                            for (int i = 0; i < to.size(); i++) {
                                String toValue = to.get(i);
                                caratToEdit.setText(toValue);
                                Log.e("etTo_Size", toValue);
                            }
                        }

                        // "N-" is mapped back to the "N - Z" grid label; fancy values are read
                        // only when no plain color is saved.
                        colorValues.clear();
                        if (!JSONData.optString(jsonObject, "Color").equals("")) {
                            colorValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Color"), ","));
                            if (colorValues.contains("N-"))
                                colorValues.set(colorValues.indexOf("N-"), "N - Z");
                        }else {
                            fancyColorValues.clear();
                            if (!JSONData.optString(jsonObject, "FancyColor").equals("")){
                                fancyColorValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "FancyColor"), ","));
                            }

                            fancyIntensities.clear();
                            if (!JSONData.optString(jsonObject, "FancyColorIntensity").equals("")){
                                fancyIntensities.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "FancyColorIntensity"), ","));
                            }

                            fancyOvertoneValues.clear();
                            if (!JSONData.optString(jsonObject, "FancyColorOvertone").equals("")){
                                fancyOvertoneValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "FancyColorOvertone"), ","));
                            }

                            mainActivity.currentFragment = fancyColorValues.size() + fancyIntensities.size() + fancyOvertoneValues.size();

                            if (mainActivity.currentFragment > 0)
                                descendingSort = true;
                            else
                                descendingSort = false;
                        }

                        clarities.clear();
                        if (!JSONData.optString(jsonObject, "Clarity").equals("")) {
                            clarities.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Clarity"), ","));
                        }

                        labValues.clear();
                        if (!JSONData.optString(jsonObject, "Lab").equals("")) {
                            labValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Lab"), ","));
                        }

                        cutValues.clear();
                        if (!JSONData.optString(jsonObject, "Cut").equals("")) {
                            cutValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Cut"), ","));
                            // Cut, polish and symmetry codes "G" and "F" are padded to " G " and "
                            // F " to match the box labels; only the first occurrence of each is
                            // replaced.
                            if (cutValues.contains("G"))
                                cutValues.set(cutValues.indexOf("G"), " G ");
                            if (cutValues.contains("F"))
                                cutValues.set(cutValues.indexOf("F"), " F ");
                        }

                        polishValues.clear();
                        if (!JSONData.optString(jsonObject, "Polish").equals("")) {
                            polishValues.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Polish"), ","));
                            if (polishValues.contains("G"))
                                polishValues.set(polishValues.indexOf("G"), " G ");
                            if (polishValues.contains("F"))
                                polishValues.set(polishValues.indexOf("F"), " F ");
                        }

                        selectedOptionsC.clear();
                        if (!JSONData.optString(jsonObject, "Symmetry").equals("")) {
                            selectedOptionsC.addAll(AppConstant.splitToList(JSONData.optString(jsonObject, "Symmetry"), ","));
                            if (selectedOptionsC.contains("G"))
                                selectedOptionsC.set(selectedOptionsC.indexOf("G"), " G ");
                            if (selectedOptionsC.contains("F"))
                                selectedOptionsC.set(selectedOptionsC.indexOf("F"), " F ");
                        }

                        // The fluorescence list is cleared only when the key is present, then
                        // refilled by substring match as in restoreFromBundle.
                        if (!JSONData.optString(jsonObject, "Fluorescence").equals("")) {
                            String fluorescence = JSONData.optString(jsonObject, "Fluorescence");
                            fluorescenceValues.clear();
                            if (fluorescence.contains("NONE"))
                                fluorescenceValues.add("NONE");
                            if (fluorescence.contains("FAINT"))
                                fluorescenceValues.add("FAINT");
                            if (fluorescence.contains("MEDIUM"))
                                fluorescenceValues.add("MEDIUM");
                            if (fluorescence.contains("STRONG"))
                                fluorescenceValues.add("STRONG");
                            if (fluorescence.contains("VST"))
                                fluorescenceValues.add("VST");
                        }

                        // fieldValues is emptied so restoreSelections keeps the field values
                        // written just below; indices follow the labelList order.
                        fieldValues.clear();
                        restoreFieldFromJson(0, jsonObject, "FromPrice");
                        restoreFieldFromJson(1, jsonObject, "ToPrice");

                        restoreFieldFromJson(2, jsonObject, "BackFrom");
                        restoreFieldFromJson(3, jsonObject, "BackTo");

                        restoreFieldFromJson(4, jsonObject, "TablePercentFrom");
                        restoreFieldFromJson(5, jsonObject, "TablePercentTo");
                        restoreFieldFromJson(6, jsonObject, "DepthPercentFrom");
                        restoreFieldFromJson(7, jsonObject, "DepthPercentTo");

                        restoreFieldFromJson(8, jsonObject, "LengthFrom");
                        restoreFieldFromJson(9, jsonObject, "LengthTo");
                        restoreFieldFromJson(10, jsonObject, "WidthFrom");
                        restoreFieldFromJson(11, jsonObject, "WidthTo");
                        restoreFieldFromJson(12, jsonObject, "DepthFrom");
                        restoreFieldFromJson(13, jsonObject, "DepthTo");

                        restoreFieldFromJson(14, jsonObject, "RatioFrom");
                        restoreFieldFromJson(15, jsonObject, "RatioTo");

                        restoreFieldFromJson(16, jsonObject, "CrownAngleFrom");
                        restoreFieldFromJson(17, jsonObject, "CrownAngleTo");
                        restoreFieldFromJson(18, jsonObject, "CrownHeightFrom");
                        restoreFieldFromJson(19, jsonObject, "CrownHeightTo");

                        restoreFieldFromJson(20, jsonObject, "PavilionAngleFrom");
                        restoreFieldFromJson(21, jsonObject, "PavilionAngleTo");
                        restoreFieldFromJson(22, jsonObject, "PavilionDepthFrom");
                        restoreFieldFromJson(23, jsonObject, "PavilionDepthTo");

                        restoreFieldFromJson(24, jsonObject, "GirdlePercentFrom");
                        restoreFieldFromJson(25, jsonObject, "GirdlePercentTo");

                        // Girdle thick from and to come from the GirdlePercentfrom and
                        // GirdlePercentto keys; null leaves the buttons as they are.
                        firstSelectedText = jsonObject.has("GirdlePercentfrom") && !jsonObject.isNull("GirdlePercentfrom")
                                ? jsonObject.getString("GirdlePercentfrom") : null;

                        girdleThickTo = jsonObject.has("GirdlePercentto") && !jsonObject.isNull("GirdlePercentto")
                                ? jsonObject.getString("GirdlePercentto") : null;

                        culetConditionText = jsonObject.has("CuletCondition") && !jsonObject.isNull("CuletCondition")
                                ? jsonObject.getString("CuletCondition") : null;

                        fourthSelectedText = jsonObject.has("GirdleCondition") && !jsonObject.isNull("GirdleCondition")
                                ? jsonObject.getString("GirdleCondition") : null;

                        fifthSelectedText = jsonObject.has("Tinge") && !jsonObject.isNull("Tinge")
                                ? jsonObject.getString("Tinge") : null;

                        // Tinge and milky texts are split on commas as in restoreFromBundle.
                        if (fifthSelectedText != null) {
                            girdleConditionValues.clear();
                            if (fifthSelectedText.contains(",")) {
                                String[] selectItems = fifthSelectedText.split(",");
                                for (int i = 0; i < selectItems.length; i++) {
                                    girdleConditionValues.add(selectItems[i]);
                                }
                            } else {
                                girdleConditionValues.add(fifthSelectedText);
                            }
                        }

                        milkyText = jsonObject.has("Milky") && !jsonObject.isNull("Milky")
                                ? jsonObject.getString("Milky") : null;

                        if (milkyText != null) {
                            milkies.clear();
                            if (milkyText.contains(",")) {
                                String[] selectItems = milkyText.split(",");
                                for (int i = 0; i < selectItems.length; i++) {
                                    milkies.add(selectItems[i]);
                                }
                            } else {
                                milkies.add(milkyText);
                            }
                        }

                        String fromDateRawLocal = jsonObject.has("UploadFromDate") && !jsonObject.isNull("UploadFromDate")
                                ? jsonObject.getString("UploadFromDate") : null;

                        if (fromDateRawLocal != null) {
                            // strip the "/Date(" prefix and ")/" suffix to get the milliseconds
                            fromDateRawLocal = fromDateRawLocal.substring(6, fromDateRawLocal.length() - 2);

                            firstDateSource = Calendar.getInstance();
                            firstDateSource.setTimeInMillis(Long.parseLong(fromDateRawLocal));

                            firstDateValue = new Date();
                            firstDateValue.setTime(Long.parseLong(fromDateRawLocal));
                            fromDateButtonText = firstDateSource.get(Calendar.DAY_OF_MONTH) + "-" + (firstDateSource.get(Calendar.MONTH) + 1) + "-" + firstDateSource.get(Calendar.YEAR);
                        }

                        String toDateRawLocal = jsonObject.has("UploadToDate") && !jsonObject.isNull("UploadToDate")
                                ? jsonObject.getString("UploadToDate") : null;

                        if (toDateRawLocal != null) {
                            toDateRawLocal = toDateRawLocal.substring(6, toDateRawLocal.length() - 2);

                            secondDateSource = Calendar.getInstance();
                            secondDateSource.setTimeInMillis(Long.parseLong(toDateRawLocal));

                            secondDateValue = new Date();
                            secondDateValue.setTime(Long.parseLong(toDateRawLocal));
                            toDateButtonText = secondDateSource.get(Calendar.DAY_OF_MONTH) + "-" + (secondDateSource.get(Calendar.MONTH) + 1) + "-" + secondDateSource.get(Calendar.YEAR);
                        }

                        // ShowOnly is a "~"-separated list of flags:
                        // "LatestList=True~InShow=False" checks latest listing only. A missing key
                        // gives one empty item, so both stay false.
                        List myList = Arrays.asList((jsonObject.has("ShowOnly") && !jsonObject.isNull("ShowOnly")
                                ? jsonObject.getString("ShowOnly") : "").split("~"));
                        cartChecked = myList.contains("LatestList=True");
                        inShow = myList.contains("InShow=True");

                        // The heart-and-arrows and no-BGM flags are plain booleans, false when
                        // absent.
                        heartAndArrow = jsonObject.has("IsHandA") && !jsonObject.isNull("IsHandA")
                                ? jsonObject.getBoolean("IsHandA") : false;
                        noBgm = jsonObject.has("NOBGM") && !jsonObject.isNull("NOBGM")
                                ? jsonObject.getBoolean("NOBGM") : false;

                        // Applies the parsed values; runSearch then rebuilds the query from the
                        // controls, starts page one and hides the filter dialog.
                        restoreSelections();
                        runSearch();
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = "" + e;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = "" + e;
                }
            }

        }
    }


    public class GetSearchResult extends AsyncTask<Void, Void, Void> {

        private int responseCode;
        private JSONArray rows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Fetches one page for the current filters, status and sort. Page one hides the list
            // and retry text behind a full-screen spinner and later replaces diamondData; later
            // pages show a footer row and append. pageNumber names the page to request.
            if (pageNumber == 1) {
                progressBarr.setVisibility(View.VISIBLE);
                emptyMessageView.setVisibility(View.GONE);
                diamondRecycler.setVisibility(View.GONE);

            } else {
                addListFooter();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(mainActivity);

            try {


                String langId = String.valueOf(0);
                String userName;
                JSONObject jsonObject = null;
                JSONStringer stringer;

                if (UserDataPreferences.isLoggedIn(mainActivity))
                {
                    userName = UserDataPreferences.getUserName(mainActivity);
                }
                else
                {
                    userName="Guest";
                }

                Log.e("UserName_mst",""+userName);

                // With a query in force its object is copied and given the user name,
                // isFancySearch, and the status and exclusive flags when set. isFancySearch is
                // true when any fancy key is present and forced true while the fancy radio is
                // checked. jsonWriter must be set whenever hasResults is true.
                if (hasResults) {
                    jsonObject = new JSONObject(jsonWriter.toString());
                    jsonObject.put("SearchUserName", userName);

                    boolean isFancySearch = jsonObject.has("strFancyColor")
                            || jsonObject.has("strFancyColorIntensity")
                            || jsonObject.has("strFancyColorOvertone");
                    jsonObject.put("isFancySearch", isFancySearch);

                    if (fancyFilterActive) {
                        jsonObject.put("isFancySearch", true);
                        stringer = new JSONStringer().object().key("isFancySearch").value(true);
                    } else {
                        stringer = null;
                    }
                    if (!currentStatus.equals("")) {
                        jsonObject.put("StoneStatus", currentStatus);
                    }
                    if (exclusiveOnly) {
                        jsonObject.put("IsExclusive", exclusiveOnly);
                    }
                } else {
                    // Without a query the body holds only the user name, isFancySearch false, and
                    // StoneStatus and IsExclusive when set.
                    if (!currentStatus.equals("")) {
                        stringer = new JSONStringer().object()
                                .key("SearchUserName").value(userName)
                                .key("isFancySearch").value(false)
                                .key("StoneStatus").value(currentStatus);
                    } else {
                        stringer = new JSONStringer().object()
                                .key("SearchUserName").value(userName)
                                .key("isFancySearch").value(false);
                    }
                    if (exclusiveOnly) {
                        stringer.key("IsExclusive").value(true);
                    }
                    stringer.endObject();
                }

                String[] response;
                // Sort parameters are added only when a sort is set; page and rows are always
                // sent.
                if (sortField != null || sortOrder != null)
                {
                    response = jsonParser.makePostRequest("https://diamondservice.example/WServices/GenerelService.svc/GetSearchResult?" +
                                    "userName=" + encodeQueryValue(UserDataPreferences.getUserName(getContext())) +
                                    "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) +
                                    "&sidx=" + sortField +
                                    "&sord=" + sortOrder +
                                    "&page=" + pageNumber +
                                    "&rows=" + pageSize +
                                    "&loginUserName="+encodeQueryValue(userName)+
                                    "&P_lang=" + langId,
                            hasResults ? jsonObject.toString() : stringer.toString());
                }
                else
                {
                    response = jsonParser.makePostRequest("https://diamondservice.example/WServices/GenerelService.svc/GetSearchResult?" +
                                    "userName=" + encodeQueryValue(UserDataPreferences.getUserName(getContext())) +
                                    "&password=" + encodeQueryValue(UserDataPreferences.getPassword(getContext())) +
                                    "&page=" + pageNumber +
                                    "&rows=" + pageSize +
                                    "&loginUserName="+encodeQueryValue(userName)+
                                    "&P_lang=" + langId,
                            hasResults ? jsonObject.toString() : stringer.toString());
                }

                // The response is a code and a body; only a 200 body is parsed, giving the page
                // number, the total on page one, and the rows.
                responseCode = Integer.valueOf(response[0]);
                String content = response[1];

                if (responseCode == 200) {
                    JSONObject rootObject = new JSONObject(content);
                    int currentPage = Integer.parseInt(rootObject.getString("page"));
                    // the total count is only read from the first page
                    if (currentPage == 1) {
                        totalRecords = Integer.parseInt(rootObject.getString("records"));
                    }
                    rows = JSONData.optJSONArray(rootObject, "rows");
                }
            } catch (Exception e) {
                Log.e("exception",e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Page one hides the spinner; later pages clear the pending flag and remove the
                // footer so the scroll listener can request the next page.
                if (pageNumber == 1) {
                    progressBarr.setVisibility(View.GONE);
                } else {
                    hasPendingSearch = false;
                    refreshBookends();
                }
                if (responseCode == 200) {
                    if (pageNumber == 1) {
                        // fillList replaces the rows on page one and appendList adds after them on
                        // later pages.
                        AppConstant.fillList(rows, diamondData);
                    } else {
                        AppConstant.appendList(rows, diamondData);
                    }
                    // Incremented only after a 200, so a failed page is requested again by the
                    // next scroll.
                    pageNumber++;
                    if (diamondData.size() > 0) {
                        emptyMessageView.setVisibility(View.GONE);
                        diamondRecycler.setVisibility(View.VISIBLE);

                        // A fresh page one drops any previous selection, since selection positions
                        // referred to the replaced rows.
                        if (diamondAdapter.selectedItems.size() > 0 && pageNumber == 2) {
                            diamondAdapter.selectedItems.clear();
                            updateSelection(diamondAdapter.getSelectedItems(), false);
                        }
                        bookends.notifyDataSetChanged();
                        showTutorial();
                    } else {
                        if (UserDataPreferences.isLoggedIn(mainActivity))
                        {
                            // An empty first page of a filtered, non-exclusive search offers the
                            // wish-list dialog to signed-in users, except right after opening with
                            // wish-list data; that exception is used up by the first empty result.
                            if (!exclusiveOnly && hasResults && pageNumber == 2 && !hasWishListSearch) {
                                showWishListDialog();
                            }
                            hasWishListSearch = false;

                        }

                        emptyMessageView.setVisibility(View.VISIBLE);
                        diamondAdapter.selectedItems.clear();
                        updateSelection(diamondAdapter.getSelectedItems(), false);
                    }
                } else {
                    // A failed first page empties the list and shows the retry text; a failed
                    // later page leaves the loaded rows.
                    if (pageNumber == 1) {
                        diamondData.clear();
                        diamondRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public class GetSavedSearchList extends AsyncTask<Void, Void, Void> {
        private int responseCode;
        String userName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Loads the user's saved searches into savedSearches and, on a 200, builds a new
            // adapter over them whose pick callback either starts a new saved search or loads the
            // picked one.
            savedSearches.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {


                userName = UserDataPreferences.getUserName(mainActivity);

                // A null user name is sent as "GUEST".
                if (userName==null) {
                    userName = "GUEST";
                }

                JSONParser parser = new JSONParser(mainActivity);

                String[] response = parser.makeGetRequest("https://diamondservice.example/WServices/GenerelService.svc/GetSaveSearchList?userName="+encodeQueryValue(userName)+"&password="+encodeQueryValue(UserDataPreferences.getPassword(getContext())));

                responseCode = Integer.parseInt(response[0]);
                String content = response[1];
                if (responseCode == 200) {
                    JSONArray jsonArray = new JSONArray(content);
                    // Each entry's Name and SearchID become one list item.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        get_savedList savedList = new get_savedList();
                        JSONObject object = jsonArray.getJSONObject(i);
                        savedList.setListName(object.getString("Name"));
                        savedList.setListId(object.getString("SearchID"));
                        savedSearches.add(savedList);
                        String pages = "" + savedSearches.size();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (responseCode == 200) {
                    savedSearchAdapter = new SavedSearchAdapter(mainActivity, savedSearchText,savedSearches);
                    savedRecyclerView.setAdapter(savedSearchAdapter);
                    savedSearchAdapter.notifyDataSetChanged();
                    savedSearchAdapter.setOnCheckListener(new SavedSearchAdapter.OnCheckListerner() {
                        @Override
                        public void onCheck(String sID, int position) {
                            searchId = sID;
                            // The "Add New" entry clears the stored preferences and every filter
                            // and shows the name row. Any other entry shows Save, Cancel and
                            // Delete, records its position for restoreSelections and loads its
                            // details with GetSavedSearchDetails.
                            if (searchId.equalsIgnoreCase(mainActivity.getResources().getString(com.lemon.dsexport.R.string.AddNew))) {
                                searchNameEdit.setText("");
                                UserDataPreferences.clearFilterPreferences(getActivity());
                                clearSearchData();
                                resetToDefaults();
                                addNewLayout.setVisibility(View.VISIBLE);
                                btnSave.setVisibility(View.GONE);
                                btnCancel.setVisibility(View.GONE);
                                btnDelete.setVisibility(View.GONE);

                            } else {
                                addNewLayout.setVisibility(View.GONE);
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnDelete.setVisibility(View.VISIBLE);
                                selectedPosition = position;
                                selectedIndex = position;

                                String idCount = "" + position;
                                pendingFilters.clear();
                                String pages = "" + diamondData.size();
                                new GetSavedSearchDetails().execute();
                            }
                        }
                    });
                } else {
                    emptyMessageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
