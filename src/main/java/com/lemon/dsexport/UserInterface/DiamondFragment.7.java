package com.lemon.dsexport.UserInterface;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lemon.dsexport.Adapter.ColorChoiceAdapter;
import com.lemon.dsexport.Adapter.LocationChoiceAdapter;
import com.lemon.dsexport.Adapter.MultipleChoiceAdapter;
import com.lemon.dsexport.Adapter.SavedSearchAdapter;
import com.lemon.dsexport.Adapter.ShapeChoiceAdapter;
import com.lemon.dsexport.Adapter.SizeMultipleChoiceAdapter;
import com.lemon.dsexport.AsynkTask.MailToOther;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.lemon.dsexport.customcontroll.FloatLabel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONObject;
import org.json.JSONStringer;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * The fragment serves as its own listener for clicks, check changes, date picks and text changes,
 * so shared handlers must tell sources apart by view.
 */
public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		DatePickerDialog.OnDateSetListener, TextWatcher
{
	View rootView;
	private View headerView;
	// widgets
	private LinearLayout allStonesTab;
	private LinearLayout offerTab;
	private LinearLayout colorFilterLayout;
	private LinearLayout cartTab;
	private LinearLayout frontRow5;
	private LinearLayout frontRow6;

	private LinearLayout filterShapeLayout;
	private LinearLayout caratLayout;
	private LinearLayout colorLayout;
	private LinearLayout clarityLayout;
	private LinearLayout filterLabLayout;
	private LinearLayout containerLayout;
	private LinearLayout advanceList;
	private LinearLayout filterFluoLayout;
	private LinearLayout filterLocationLayout;
	private LinearLayout filterSavedLayout;
	private LinearLayout filterAddWishListLayout;

	private EditText searchEditText;

	private RecyclerView diamondRecycler;

	private RadioButton colorRadio;
	private RadioButton fancyRadio;

	private TextView finalAmountText;
	private TextView totalAmountText;

	// Adapter
	private MultipleChoiceAdapter cutAdapter;
	private MultipleChoiceAdapter colorAdapter2;
	private MultipleChoiceAdapter clarityAdapter;
	private SizeMultipleChoiceAdapter sizeAdapter;
	private ShapeChoiceAdapter shapeAdapter;
	private ColorChoiceAdapter colorAdapter;
	private ColorChoiceAdapter fancyIntensityAdapter;
	private ColorChoiceAdapter fancyOvertoneAdapter;
	private ShapeChoiceAdapter labAdapter;
	private LocationChoiceAdapter locationAdapter;
	private SavedSearchAdapter savedSearchAdapter;

	// List
	private ArrayList<String> diamondData;
	private ArrayList<String> selectedShapes = new ArrayList<String>();
	private ArrayList<String> selectedSizes = new ArrayList<String>();
	private ArrayList<String> colorValues = new ArrayList<String>();
	private ArrayList<String> fancyColorValues = new ArrayList<String>();
	private ArrayList<String> fancyIntensities = new ArrayList<String>();
	private ArrayList<String> fancyOvertoneValues = new ArrayList<String>();
	private ArrayList<String> clarities = new ArrayList<String>();
	private ArrayList<String> labValues = new ArrayList<String>();
	private ArrayList<String> cutValues = new ArrayList<String>();
	private ArrayList<String> polishValues = new ArrayList<String>();
	private ArrayList<String> selectedOptionsC = new ArrayList<String>();
	
	private ArrayList<String> fluorescenceValues = new ArrayList<String>();
	private ArrayList<FloatLabel> labelList = new ArrayList<FloatLabel>();
	private ArrayList<String> savedLabSelections;
	private ArrayList<String> girdleConditionSelections;
	private ArrayList<String> fieldValues = new ArrayList<String>();
	private ArrayList<String> girdleConditionValues = new ArrayList<String>();
	private ArrayList<String> milkies = new ArrayList<String>();

	// common
	private TextView advanceLabel, caratLabel, clarityLabel, colorLabel, cutLabel, fluorescenceLabel, labLabel, shapeLabel;
	/**
	 * This holds the running search so the next request can cancel it.
	 */
	private AsyncTask<Void, Void, Void> searchTask;
	private JSONStringer jsonWriter;
	private boolean isLoading;
	private boolean hasPendingSearch;
	private boolean isDatePickerOpen = false;
	private int resultCount;
	private RelativeLayout filterPanel;
	private RelativeLayout caratRow;
	private RelativeLayout colorLayout2;
	private RelativeLayout clarityLayout2;
	private RelativeLayout labLayout;
	private RelativeLayout fluorescenceLayout;
	private RelativeLayout advanceLayout;
	private RelativeLayout cutLayout;
	private RelativeLayout layoutSavedSearch;

	private ImageView iconLocation, iconAddWishList, savedSearchIcon,cutGradeIcon;
	private TextView txtLabelAddWishList;
	private TextView labSummaryLabel;
	private RelativeLayout labSummaryRow;
	private RelativeLayout layoutAddWishList;
	private CheckBox cartCheck, heartAndArrowCheckBox, noBgmBox, inShowBox, cutPBox, clarityCheckBox,colorCheckBox , checkBoxSize , milkyCheckBox, asscherCheckBox , checkBoxClarity, checkBoxLab;
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	/**
	 * A value of -1 means no location or saved search is selected. The adapters receive it as-is
	 * in restoreSelections.
	 */
	private int selectedLocationIndex = -1, selectedIndex = -1;

	private TextView savedSearchLabel;
	
	private int activeFilterType = 0;

	private MainActivity mainActivity;


	// wish list
	private Dialog wishListDialog;
	private Dialog addWishListDialog;
	private TextView emptyMessageView, filterCountText;
	private RecyclerView wishListRecycler;
	private Dialog emailDialog;

	private EditText wishListNameEdit, wishListToDateEdit, wishListFromDateEdit, primaryDateInput, secondaryDateInput,wishListDateEdit;

	private ImageView shapeIcon;
	private ImageView caratIcon;
	private ImageView colorIcon;
	private ImageView clarityIcon;
	private ImageView labIcon;
	private ImageView cutIcon;
	private ImageView fluorescenceIcon;

	private Button addWishListOkButton, addWishListCancelButton, girdleThickFromButton, girdleThickToButton,
			culetButton, girdleConditionButton, tingeButton, milkyButton, fromDateButton, toDateButton;
	private CheckBox fancyColor;
	private boolean cartChecked, inShow, noBgm, heartAndArrow;
	private Date fromDate;
	private Date toDate;
	private String firstSelectedText, fourthSelectedText, fifthSelectedText, girdleThickTo, culetConditionText,
			milkyText, fromDateButtonText, toDateButtonText;
	private Date firstDateValue, secondDateValue , fromDate2;

	private Calendar demandFromCalendar, demandToCalendar;
	private int activeFilterCount;
	private boolean discountApplied , descendingSort;

	// Date Picker
	private DatePickerDialog activeDatePicker;
	private Calendar fromDateCalendar;
	private Calendar toDateCalendar;
	private Calendar firstDateSource;
	private Calendar secondDateSource;
	private boolean dateSelectionPending;
	private boolean fancyFilterActive = false;
	private CustomMessageView messageView;
	
	/**
	 * Opens the "to" date picker, starting from today when no to date exists yet. The picker
	 * reports back through this fragment's onDateSet.
	 */
	private void showToDatePicker() {
		dateSelectionPending = false;
		isDatePickerOpen = true;
		if (demandToCalendar == null) {
			demandToCalendar = Calendar.getInstance();
		}
		activeDatePicker = new DatePickerDialog(mainActivity, this, demandToCalendar.get(Calendar.YEAR),
				demandToCalendar.get(Calendar.MONTH), demandToCalendar.get(Calendar.DAY_OF_MONTH));
		// the "to" date may not lie before the chosen "from" date
		if (demandFromCalendar != null) {
			// The minimum comes from fromDate2, so fromDate2 must be set whenever
			// demandFromCalendar is.
			activeDatePicker.getDatePicker().setMinDate(fromDate2.getTime());
		} else {
			// With no from date, the minimum is the picker's own start date, so earlier days can't
			// be picked.
			activeDatePicker.getDatePicker().setMinDate(demandToCalendar.getTimeInMillis());
		}
		activeDatePicker.setTitle("To Date");
		activeDatePicker.show();

	}

	/**
	 * Only one search runs at a time. Starting a new one first cancels the previous task,
	 * interrupting it, so stale results can't arrive after newer ones.
	 */
	private void loadSearchResults() {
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
			AppConstant.showNoNetworkMessage(mainActivity);
			// When offline, results already shown stay visible. The empty view only replaces the
			// list when nothing has loaded yet.
			if (diamondData.size() == 0) {
				diamondRecycler.setVisibility(View.GONE);
				emptyMessageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Counts active advanced filters for the badge: each non-empty text field, each button whose
	 * text differs from "- Select -", and the four flag checkboxes. For example, two filled
	 * fields, a chosen culet and a checked cart give 4. The badge is hidden at 0. The placeholder
	 * text must match the buttons' default text exactly, or untouched buttons are counted.
	 */
	private void updateFilterCount() {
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
		
		filterCountText.setText(activeFilterCount + "");
		if (activeFilterCount == 0) {
			filterCountText.setVisibility(View.GONE);
		} else {
			filterCountText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills text field i from a JSON key. An absent key or a JSON null leaves the field's current
	 * text as it is. Any failure, including a bad index, is printed and swallowed.
	 */
	private void restoreFieldFromJson(int i , JSONObject jsonObj , String key) {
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
	/**
	 * Resets all six tabs to the normal colour before marking the chosen one, so exactly one looks
	 * pressed as long as baseLayout is one of those six.
	 */
	private void highlightTab(LinearLayout baseLayout) {
		allStonesTab.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		offerTab.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		colorFilterLayout.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		cartTab.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontRow5.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		frontRow6.setBackgroundColor(getResources().getColor(R.color.light_actionbar));
		baseLayout.setBackgroundColor(getResources().getColor(R.color.action_press));
	}
	/**
	 * Reapplies the saved filter state to freshly bound views. The tab is chosen by resultCount: 0
	 * to 10 each open one filter panel, and any other value leaves every panel unselected. Every
	 * adapter, checkbox and button used below must already be bound before this runs.
	 */
	private void restoreSelections() {
		// restore the last selected filter tab
		activeFilterType = new Integer(resultCount);
		String selectedParamText = "selected_filterParam==>" + activeFilterType;
		String finalParamText = "final_selected_param==>" + resultCount;
		switch (resultCount) {
		case 0:
			// set shape
			selectFilterTab(filterPanel, filterShapeLayout, shapeIcon, R.drawable.f_icon_shape_c, shapeLabel);
			break;

		case 1:
			// set carat
			selectFilterTab(caratRow, caratLayout, caratIcon, R.drawable.f_icon_carat_c, caratLabel);
			break;

		case 2:
			// set color
			selectFilterTab(colorLayout2, colorLayout, colorIcon, R.drawable.f_icon_color_c, colorLabel);
			break;

		case 3:
			// set clarity
			selectFilterTab(clarityLayout2, clarityLayout, clarityIcon, R.drawable.f_icon_clarity_c, clarityLabel);
			break;

		case 4:
			// set lab
			selectFilterTab(labLayout, filterLabLayout, labIcon, R.drawable.f_icon_lab_c, labLabel);
			break;

		case 5:
			// set cut
			selectFilterTab(cutLayout, containerLayout, cutIcon, R.drawable.f_icon_cut_c, cutLabel);
			break;

		case 6:
			// set advance
			selectFilterTab(advanceLayout, advanceList, cutGradeIcon, R.drawable.f_icon_cut_c, advanceLabel);
			break;

		case 7:
			// set Fluo
			selectFilterTab(fluorescenceLayout, filterFluoLayout, fluorescenceIcon, R.drawable.f_icon_flurosence_c, fluorescenceLabel);
			break;
			
		case 8:
			// set Location
			selectFilterTab(labSummaryRow, filterLocationLayout, iconLocation, R.drawable.f_icon_lab_c, labSummaryLabel);
			break;
			
		case 9:
			// set Saved Search
			selectFilterTab(layoutSavedSearch, filterSavedLayout, savedSearchIcon, R.drawable.savesear, savedSearchLabel);
			break;
			
		case 10:
			// set Add to whish list
			selectFilterTab(layoutAddWishList, filterAddWishListLayout, iconAddWishList, R.drawable.wish, txtLabelAddWishList);
			break;

		default:
			break;
		}
		shapeAdapter.setSelectedItems(selectedShapes);
		sizeAdapter.addSelections(selectedSizes);
		locationAdapter.setSelectedPosition(selectedLocationIndex);
		savedSearchAdapter.setSelectedPosition(selectedIndex);
		if (descendingSort == true) {
			fancyRadio.setChecked(true);
		} else {
			colorRadio.setChecked(true);
		}

		// White colours and fancy colours are treated as exclusive. When any white colour is
		// saved, the fancy selections are not restored at all.
		if (colorValues.size() > 0) {
			colorAdapter2.setSelectedItems(colorValues);
		} else {
			// For example, 2 fancy colours, 1 intensity and 0 overtones give 3.
			int totalSum = fancyColorValues.size() + fancyIntensities.size() + fancyOvertoneValues.size();
			mainActivity.currentFragment = totalSum;
			colorAdapter.addSelectedItems(fancyColorValues);
			fancyIntensityAdapter.addSelectedItems(fancyIntensities);
			fancyOvertoneAdapter.addSelectedItems(fancyOvertoneValues);
		}

		clarityAdapter.setSelectedItems(clarities);
		labAdapter.setSelectedItems(labValues);

		// The checkBoxes list is read in fixed blocks: 1 to 4 match cut values, 5 to 8 polish
		// values and 9 to 12 selectedOptionsC. Index 0 is never restored here. Reordering that
		// list shifts every block.
		for (int i = 1; i < 5; i++) {
			if (cutValues.contains(checkBoxes.get(i).getText().toString())) {
				checkBoxes.get(i).setChecked(true);
			}

		}
		for (int i = 5; i < 9; i++) {
			if (polishValues.contains(checkBoxes.get(i).getText().toString())) {
				checkBoxes.get(i).setChecked(true);
			}

		}
		for (int i = 9; i < 13; i++) {
			if (selectedOptionsC.contains(checkBoxes.get(i).getText().toString())) {
				checkBoxes.get(i).setChecked(true);
			}

		}
		cutAdapter.setSelectedItems(fluorescenceValues);
		
		// restore the text fields
		for (int i = 0; i < fieldValues.size(); i++) {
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
		// Girdle condition selections are only copied back when tinge text was saved.
		if (fifthSelectedText != null) {
			tingeButton.setText(fifthSelectedText);
			girdleConditionSelections = new ArrayList<>();
			girdleConditionSelections.addAll(girdleConditionValues);
		}
		// The lab selections copy is tied to the milky text being present.
		if (milkyText != null) {
			milkyButton.setText(milkyText);
			savedLabSelections = new ArrayList<String>();
			savedLabSelections.addAll(milkies);
		}

		// Only a real date is restored, never the placeholder. The time is copied into a new
		// Calendar and Date, so editing them later leaves firstDateSource and firstDateValue
		// untouched. When the text is set, both of those sources must be non-null.
		if (fromDateButtonText != null) {
			if (!fromDateButtonText.equals("- Select -")) {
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

		cartCheck.setChecked(cartChecked);
		inShowBox.setChecked(inShow);
		heartAndArrowCheckBox.setChecked(heartAndArrow);
		noBgmBox.setChecked(noBgm);

		updateFilterCount();
	}

	/** Add wishList Dialog */
	private void showAddWishListDialog() {
		// The no-title feature is requested before setContentView, since a window feature can't be
		// requested after content is set.
		addWishListDialog = new Dialog(mainActivity, R.style.AlertDialogCustom);
		addWishListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		addWishListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		addWishListDialog.setContentView(R.layout.addwishlist_dialog);
		addWishListDialog.setCancelable(true);
		addWishListDialog.show();

		secondaryDateInput = (EditText) addWishListDialog.findViewById(R.id.etWishlistTooDate);
		primaryDateInput = (EditText) addWishListDialog.findViewById(R.id.etWishlistFrDate);
		wishListDateEdit = (EditText) addWishListDialog.findViewById(R.id.etWishlistPieces);
		// This replaces the earlier searchEditText reference with the dialog's remark field.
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
		// The "to" picker opens only once a "from" date has been entered. Otherwise a message asks
		// for the from date first.
		secondaryDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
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

		// Clicks on the date fields also go to onClick, so a picker can be reopened even when the
		// field already has focus.
		primaryDateInput.setOnClickListener(this);
		secondaryDateInput.setOnClickListener(this);

	}

	/**
	 * The str value is passed through unchanged to MailToOther as the mail body content.
	 */
	private void showMailDialog(final String str) {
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
					// All three fields are required. Message and subject are trimmed before the
					// check, but the address is not, so an address with spaces fails the pattern
					// below.
					if (addressEdit.getText().length() > 0 && messageEdit.getText().toString().trim().length() > 0
							&& subjectEdit.getText().toString().trim().length() > 0) {
						if (addressEdit.getText().toString()
								.matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
							new MailToOther(mainActivity, DiamondFragment.this, messageEdit.getText().toString(), str,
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
					AppConstant.showNoNetworkMessage(mainActivity);
				}

			}
		});

	}

	/** show wishlist dialogue */
	private void showWishListDialog() {
		// The dialog is built only when a wish list is saved. Otherwise wishListDialog is set to
		// null, so later code can test it for null before use.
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
						// The same from-before-to rule as the add dialog: the to date needs a from
						// date first.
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
		ShowcaseConfig config = new ShowcaseConfig();
		config.f(10L);

		// The sequence ID "backbottom" lets the library show this walkthrough only once per
		// install. Items appear in the order they are added.
		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mainActivity, "backbottom");
		sequence.setConfig(config);
		sequence.addSequenceItem(backRow1, "Add Diamond(s) to Confirm.", "GOT IT");
		sequence.addSequenceItem(backRow2, "Add Diamond(s) to Cart.", "GOT IT");
		sequence.addSequenceItem(backRow3, "Add Diamond(s) to Track.", "GOT IT");
		sequence.addSequenceItem(backRow4, "Use it to compare multiple Diamonds.", "GOT IT");
		sequence.addSequenceItem(backRow5, "Use it to add your offer for Diamond(s).", "GOT IT");
		sequence.addSequenceItem(backRow6, "Request mail for details of selected Diamond(s).", "GOT IT");
		sequence.addSequenceItem(filterHeaderLayout, "Click to Hide/Show Calculator.", "GOT IT");
		sequence.addSequenceItem(header3Text, "Click to Sort Diamonds using carat", "GOT IT");
		sequence.addSequenceItem(header6Text, "Click to Sort Diamonds using Discount", "GOT IT");
		sequence.addSequenceItem(contentView, "Click to Filter Diamonds", "GOT IT");
		sequence.addSequenceItem(searchMenuView, "Click to Search Diamonds", "GOT IT");

		sequence.h();
	}

	
	private void showFrontBottomShowcase() {
		ShowcaseConfig config = new ShowcaseConfig();
		config.f(10L);

		// This uses a separate ID from the back walkthrough, so each is tracked and shown on its
		// own.
		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mainActivity, "frontbottom");
		sequence.setConfig(config);
		sequence.addSequenceItem(allStonesTab, "Will show all Diamonds", "GOT IT");
		sequence.addSequenceItem(offerTab, "Will show Diamonds that are offer permitted", "GOT IT");
		sequence.addSequenceItem(colorFilterLayout, "Will show Diamonds that are On Memo", "GOT IT");
		sequence.addSequenceItem(cartTab, "Will show Diamonds that are in Cart", "GOT IT");
		sequence.addSequenceItem(frontRow5, "Will show Diamonds that are in New", "GOT IT");
		sequence.h();
	}

}
