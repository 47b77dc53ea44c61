/*
 * A search-results screen that lists diamonds, totals and prices the stones the user selects, and
 * sends that selection to server tasks (confirm, cart, track, hold, mail and physical view) or to
 * the compare, deal, offer and share screens. onCreateView reads the result array from the
 * arguments into stoneJsons, which backs the list through a Bookends wrapper. updateSummary
 * receives the selected positions, rebuilds selectedStones and stockIds, fills the price header
 * and decides dealMode and canBargain. onClick reads that shared selection state for each action
 * button and starts the matching task or activity, passing customerId, which the admin-only
 * customer spinner sets. onPurchaseResult, onMailResult, onTrackResult and onCartResult turn a
 * status code and flag into a message, and on success pop the back stack.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Adapter.SearchAdapter;
import com.lemon.dsexport.AsynkTask.AddToCart;
import com.lemon.dsexport.AsynkTask.AddToHold;
import com.lemon.dsexport.AsynkTask.AddToPhysicalView;
import com.lemon.dsexport.AsynkTask.AddToTrack;
import com.lemon.dsexport.AsynkTask.MailToOther;
import com.lemon.dsexport.AsynkTask.PurchaseFromResultTask;
import com.lemon.dsexport.Model.KamUsersCustomers;
import com.lemon.dsexport.Server.Retro;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.Constants;
import com.lemon.dsexport.Util.JSONData;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.CustomMessageView;
import com.lemon.dsexport.customcontroll.TypefacedEditText;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment hosted by a SearchActivity and used as its own click listener for the retry text and
 * the nine back-bar action layouts, which onClick tells apart by view id.
 */
public class SearchDiamondFragment extends Fragment implements View.OnClickListener {
	/**
	 * Shows an animated GIF that Glide loads from the app assets in initViews.
	 */
	ImageView progressBar;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Set in attachActivity only when the host context is a SearchActivity, and used as the
	 * Context for dialogs, preferences, tasks and intents.
	 */
	private SearchActivity activity;
	private SearchAdapter searchAdapter;
	private Bookends<SearchAdapter> bookends;
	/**
	 * Holds each search result as a JSON string. Selection ids are decimal indexes into this list,
	 * and the adapter was given this same list object.
	 */
	private ArrayList<String> stoneJsons;
	/**
	 * headerInitialized lets updateSummary show the header only on the first selection while
	 * logged in. filterExpanded records whether toggleHeader last opened or closed the header.
	 */
	private boolean headerInitialized = false, filterExpanded = false;
	Dialog trackDialog;
	private LinearLayout layoutBack,filterHeaderLayout,headerLayout;
	private LinearLayout backLin1Layout,backLin2Layout,backLin3Layout,backLin4Layout,backLin5Layout,backLin6Layout,backLin7Layout,backLin8Layout,backLin10Layout;
	private TextView filterDataText,stoneCountText,totalCaratText,avgPriceText,
			otherPriceText, rapPriceText, backDiscText, onlineText,
			volumeDiscText, discountText, totalAmountText, noResultText,pricePerCaratText;
	private View headerRowView;
	private RecyclerView diamondRecyclerView;
	private EditText trackNameInput;
	private Button saveTrackButton,cancelTrackButton;
	private Dialog mailDialog;
	/**
	 * The selection list passed to updateSummary, kept as the same object. onClick walks it to
	 * build comma-joined id strings.
	 */
	private ArrayList<String> selectedIds;
	/**
	 * JSONObjects parsed from stoneJsons for the current selection, in selection order. They go to
	 * the compare and offer screens as one JSON array string.
	 */
	private JSONArray selectedStones;
	/**
	 * updateSummary decides dealMode and canBargain, and together they choose the Offer button's
	 * target. resultsShown marks that the current selection is non-empty, so header visibility is
	 * decided once per run of selections.
	 */
	private boolean dealMode, canBargain, resultsShown;
	/**
	 * Comma-joined ID values of the selected stones, rebuilt by updateSummary and sent to
	 * DealActivity.
	 */
	private String stockIds;
	CustomMessageView messageView;
	/**
	 * Shown only for admins. Its selection sets customerId.
	 */
	SearchableSpinner clientSpinner;
	/**
	 * customers and customerNames run in parallel, with names shifted one place by the placeholder
	 * at index 0.
	 */
	List<KamUsersCustomers> customers;
	List<String> customerNames;
	/**
	 * Called from both onAttach overloads. Running it again only assigns the same reference.
	 */
	protected void attachActivity(Context context) {
		if (context instanceof SearchActivity) {
			this.activity = (SearchActivity) context;
		}
	}

	private void hideHeader(){
		  headerLayout.setVisibility(View.GONE);
	}
	/**
	 * Rounds to two decimals half-up and returns the text, so 2.345 becomes "2.35" and -10.0
	 * becomes "-10.00". NaN, infinite or null input makes the BigDecimal step throw, and the
	 * method then returns null. Callers that wrap the result in Double.valueOf then throw as well.
	 */
	private String formatAmount(Double value){
		String price = null;
		try {
			price = String.valueOf(BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return price;
	}

	/**
	 * Binds the header labels, list, action layouts and spinner from the inflated layout, and
	 * creates stoneJsons, the adapter and its Bookends wrapper. It must run before anything reads
	 * those fields, so onCreateView calls it before filling the list.
	 */
	private void initViews(View view) {
		headerLayout = (LinearLayout) view.findViewById(R.id.layoutHeader);
		stoneCountText = (TextView) view.findViewById(R.id.txtNoOfStone);
		pricePerCaratText = (TextView) view.findViewById(R.id.txtPricePerCarat);
		totalCaratText = (TextView) view.findViewById(R.id.txtTotalCarat);
		discountText = (TextView) view.findViewById(R.id.txtDiscount);
		avgPriceText = (TextView) view.findViewById(R.id.txtAvgPrice);
		totalAmountText = (TextView) view.findViewById(R.id.txtTotalAmount);
		rapPriceText = (TextView) view.findViewById(R.id.txtRapPrice);
		otherPriceText = (TextView) view.findViewById(R.id.txtOtherPrice);
		backDiscText = (TextView) view.findViewById(R.id.txtBackDisc);
		onlineText = (TextView) view.findViewById(R.id.txtOnline);
		volumeDiscText = (TextView) view.findViewById(R.id.txtVolumeDisc);

		filterDataText = (TextView) view.findViewById(R.id.filterData); filterDataText.setSelected(true);
		diamondRecyclerView = view.findViewById(R.id.diamondRecyclerView);
		// Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
		// full layout pass on them.
		diamondRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(activity);
		diamondRecyclerView.setLayoutManager(layoutManager);
		progressBar = (ImageView) view.findViewById(R.id.progressBarr);
		Glide.with(activity).load(Uri.parse("file:///android_asset/loading_dh.gif"))
				.into(progressBar);
		noResultText = (TextView) view.findViewById(R.id.txtNoResult);
		noResultText.setOnClickListener(this);
		noResultText.setText("No Result found.\nTap here to retry");
		headerRowView = activity.getLayoutInflater().inflate(
				R.layout.diamond_header_row, null);
		stoneJsons = new ArrayList<>();
		searchAdapter = new SearchAdapter(stoneJsons, activity, this);
		// The Bookends wrapper, not the SearchAdapter, is what the RecyclerView sees, so list
		// changes must be announced on bookends.
		bookends = new Bookends<>(searchAdapter);
		diamondRecyclerView.setAdapter(bookends);
		filterHeaderLayout = (LinearLayout) view.findViewById(R.id.filterHeaderImgLayout);
		LinearLayout  frontLayout = (LinearLayout) view.findViewById(R.id.layoutFront);
		// The front layout and the no-result text both start hidden.
		frontLayout.setVisibility(View.GONE);
		
		noResultText.setVisibility(View.GONE);
		layoutBack = (LinearLayout) view.findViewById(R.id.layoutBack);
		
		// layoutBack, the action bar, starts hidden for every role. updateSummary shows it once a
		// selection is non-empty and hides it again when the selection empties.
		String userFlag = UserDataPreferences.getRoleName(getActivity());
		if (!userFlag.equalsIgnoreCase("ADMIN")) {
			layoutBack.setVisibility(View.GONE);
		}else
		{
			layoutBack.setVisibility(View.GONE);
		}

		backLin1Layout = (LinearLayout) view.findViewById(R.id.backLin1);
		backLin2Layout = (LinearLayout) view.findViewById(R.id.backLin2);
		backLin3Layout = (LinearLayout) view.findViewById(R.id.backLin3);
		backLin4Layout = (LinearLayout) view.findViewById(R.id.backLin4);
		backLin5Layout = (LinearLayout) view.findViewById(R.id.backLin5);
		backLin6Layout = (LinearLayout) view.findViewById(R.id.backLin6);
		backLin7Layout = (LinearLayout) view.findViewById(R.id.backLin7);
		backLin8Layout = (LinearLayout) view.findViewById(R.id.backLin8);
		backLin10Layout = (LinearLayout) view.findViewById(R.id.backLin10);
		// Each action layout routes to onClick, which switches on the view id.
		backLin1Layout.setOnClickListener(this);
		backLin2Layout.setOnClickListener(this);
		backLin3Layout.setOnClickListener(this);
		backLin4Layout.setOnClickListener(this);
		backLin5Layout.setOnClickListener(this);
		backLin6Layout.setOnClickListener(this);
		backLin7Layout.setOnClickListener(this);
		backLin8Layout.setOnClickListener(this);
		backLin10Layout.setOnClickListener(this);
		
		ImageView frontImage2 = (ImageView) view.findViewById(R.id.frontImag2);
		// MULTIPLY tints each front icon by its colour resource.
		frontImage2.setColorFilter(getResources().getColor(R.color.lingreen), android.graphics.PorterDuff.Mode.MULTIPLY);
		ImageView frontImage3 = (ImageView) view.findViewById(R.id.frontImag3);
		frontImage3.setColorFilter(getResources().getColor(R.color.linorange), android.graphics.PorterDuff.Mode.MULTIPLY);
		ImageView frontImage4 = (ImageView) view.findViewById(R.id.frontImag4);
		frontImage4.setColorFilter(getResources().getColor(R.color.linyellowdark), android.graphics.PorterDuff.Mode.MULTIPLY);
		
		ImageView frontImage5 = (ImageView) view.findViewById(R.id.frontImag5);
		frontImage5.setColorFilter(getResources().getColor(R.color.linred), android.graphics.PorterDuff.Mode.MULTIPLY);
		
		// Tapping the filter header flips the summary header through toggleHeader.
		filterHeaderLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleHeader();
			}

		});

		clientSpinner = view.findViewById(R.id.spClient);
		clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the "Select Customer" placeholder that loadCustomers puts first,
				// so position n maps to customers[n-1]. The placeholder falls back to the user's
				// own name, which the cart, track and hold cases read as no customer chosen.
				if(position>0){
					customerId = customers.get(position-1).getKey();
				}else {
					customerId = UserDataPreferences.getUserName(getActivity());
				}
				((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Created empty here and filled by loadCustomers.
		customers = new ArrayList<>();
		customerNames = new ArrayList<>();
	}

	/**
	 * Called after a successful purchase, mail, track or cart result to leave the results screen.
	 */
	private void popBackStack(){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			// With POP_BACK_STACK_INCLUSIVE the SearchDiamonds entry and
			// everything above it are popped. Nothing happens while the stack holds one entry or
			// fewer.
			fm.popBackStack("SearchDiamonds", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
	
	/**
	 * Opens a full-screen transparent dialog. Its OK button checks the network, checks that
	 * recipient, message and subject are all non-empty, and checks that the recipient matches an
	 * address pattern; only then does it start MailToOther with the comma-joined stone ids. The
	 * dialog is stored in mailDialog so onMailResult can dismiss it.
	 */
	private void showMailDialog(final String stoneIds) {
		mailDialog = new Dialog(activity,
				R.style.MyAppTheme);
		mailDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Window features must be requested before setContentView adds content.
		mailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mailDialog.setContentView(R.layout.mail_dialog);
		mailDialog.setCancelable(true);
		mailDialog.show();

		final EditText mailTo = (EditText) mailDialog
				.findViewById(R.id.etMailAddress);
		final EditText mailMessage = (EditText) mailDialog
				.findViewById(R.id.etMailMessage);
		final EditText mailSubject = (EditText) mailDialog
				.findViewById(R.id.etMailSubject);
		Button mailOk = (Button) mailDialog.findViewById(R.id.btnMailOk);
		mailOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConstant.isNetworkAvailable(activity)) {
					if (mailTo.getText().length() > 0
							&& mailMessage.getText().length() > 0
							&& mailSubject.getText().length() > 0) {

						if (mailTo.getText()
								.toString()
								.matches(
										"^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {

							new MailToOther(activity,
									SearchDiamondFragment.this,
									mailMessage.getText().toString(), stoneIds,mailSubject.getText().toString(),
									mailTo.getText().toString()).execute();
						} else
							messageView.showMessage("Please enter valid Email Address.", "Message", 2000, 1);
					} else
						messageView.showMessage("Please fill all the necessary fields.", "Message", 3000, 1);
				} else {
					AppConstant.showNoInternetMessage(activity);
				}
			}
		});
		
	}

	/**
	 * Opens the track-name dialog. Save sends AddToTrack with the stone ids, the stock ids and
	 * customerId, and cancel only dismisses the dialog.
	 */
	private void showTrackDialog(final String stoneIds, final String stockIdList) {
		Log.e("StoneId",stoneIds);
		Log.e("LstStockId",stockIdList);
		trackDialog = new Dialog(activity, R.style.MyAppTheme);
		trackDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		trackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		trackDialog.setContentView(R.layout.track_dialog);
		trackDialog.setCancelable(true);
		trackDialog.show();

		trackNameInput = (TypefacedEditText) trackDialog
				.findViewById(R.id.etTrackName);
		saveTrackButton = (Button) trackDialog
				.findViewById(R.id.btnSaveTrack);
		cancelTrackButton = (Button) trackDialog
				.findViewById(R.id.btnCancelTrack);

		saveTrackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// customerId is read when save is tapped, so a spinner change made while the
				// dialog is open is the one sent.
				new AddToTrack(activity, stoneIds,stockIdList, customerId,
						SearchDiamondFragment.this).execute();
			}
		});
		
		cancelTrackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackDialog.dismiss();
			}
		});
	}

	/**
	 * The customer that confirm, cart, track and hold requests act for. It is empty until
	 * onCreateView sets it to the user's own name, and the spinner choice then replaces it.
	 */
	String customerId = "";
	/**
	 * Fetches the customer list for the logged-in user name through Retrofit's asynchronous
	 * enqueue, whose Android callbacks run on the main thread, so the spinner can be set directly.
	 * onResponse puts the placeholder at index 0 and appends each customer's value, so names[i+1]
	 * matches customers[i]. It sets the spinner adapter only when the body is non-null, and a
	 * failure shows the error text in a toast.
	 */
	public  void loadCustomers(){
		String userName = UserDataPreferences.getUserName(getActivity());
		Retro.createService().getKamUsers(userName).enqueue(new Callback<List<KamUsersCustomers>>() {
			@Override
			public void onResponse(Call<List<KamUsersCustomers>> call, Response<List<KamUsersCustomers>> response) {
				customerNames.add(0,"Select Customer");
				if(response.body()!=null){
					customers.addAll(response.body());
					for(int i=0;i<response.body().size();i++){
						customerNames.add(customers.get(i).getValue());
					}

					ArrayAdapter<String> clientAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_dropdown_item, customerNames);
					clientSpinner.setAdapter(clientAdapter);
				}
			}

			@Override
			public void onFailure(Call<List<KamUsersCustomers>> call, Throwable t) {
				Toast.makeText(activity,t.getMessage(),Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** The selection is no deal; bargaining stays only when its carats meet the minimum. */
	private void dropDealMode(double carat) {
		dealMode = false;
		// With MinCaratForDiscussion at 1.0 and 0.8 carats selected, canBargain turns false; at
		// 1.2 carats it keeps its value.
		if (canBargain && UserDataPreferences.getSysConfigValue(activity, "MinCaratForDiscussion") > carat) {
			canBargain = false;
		}
	}

	/**
	 * Recomputes the price header for the selected stones. Each id is a decimal index into
	 * stoneJsons. That stone is parsed, added to selectedStones and its ID appended to stockIds,
	 * and its size and per-carat prices are summed into carat, rapNet and netPrice.
	 */
	public void updateSummary(ArrayList<String> ids) {
		selectedIds = new ArrayList<String>();
		selectedIds = ids;
		if (ids.size() > 0) {
			layoutBack.setVisibility(View.VISIBLE);
			// The header is decided only on the first non-empty selection after an empty one. A
			// logged-out user always gets it hidden, and a logged-in user gets it shown only the
			// first time, because headerInitialized then stays true.
			if (resultsShown == false) {
				resultsShown = true;
				if (!UserDataPreferences.isLoggedIn(activity)) {
					headerLayout.setVisibility(View.GONE);
				} else if (!headerInitialized) {
					headerInitialized = true;
					headerLayout.setVisibility(View.VISIBLE);
				}
			}

			double carat = 0.0, rapNet = 0.0, netPrice = 0.0;
			try {
				stockIds = "";
				selectedStones = new JSONArray();
				for (int i = 0; i < ids.size(); i++) {
					try {
						// A non-numeric id or an index outside stoneJsons throws here. The inner
						// catch logs it, and that stone adds nothing to the totals or lists.
						JSONObject jsonObject = new JSONObject(stoneJsons.get(Integer.parseInt(ids.get(i))));
						selectedStones.put(jsonObject);
						// A missing or null ID still adds a comma, giving an empty segment such as
						// "A1,,B3". The trailing comma is cut after the loop.
						stockIds += (jsonObject.has("ID") && !jsonObject.isNull("ID")? jsonObject.getString("ID") : "") + ",";
						// Only the first stone, and later stones reached while dealMode is still
						// true, are checked. dealMode ends true only if every stone has a
						// non-empty status other than "In show" or "In discussion", and canBargain
						// then follows the last stone's CanBargain flag. With statuses Available,
						// In show, Available, dealMode goes true, then false, and the third stone
						// is skipped, leaving both flags false.
						if (i == 0 || dealMode) {
							String availableStatus ="";
							if(jsonObject.has("availablestatus") && !jsonObject.isNull("availablestatus")){
								availableStatus= jsonObject.getString("availablestatus");
							}
							if (!availableStatus.equals("") &&!availableStatus.equalsIgnoreCase("In show") && !availableStatus.equalsIgnoreCase("In discussion")) {
								dealMode = true;
								if(jsonObject.has("CanBargain") && !jsonObject.isNull("CanBargain") && jsonObject.getBoolean("CanBargain")){
									canBargain = true;
								}
								else
									canBargain = false;
							} else {
								canBargain = false;
								dealMode = false;
							}
						}
						// Missing or null size and price fields count as 0.
						double caratValue = 0.0, rapNetValue = 0.0, netPriceValue =0.0;
						if(jsonObject.has("size") && !jsonObject.isNull("size")){
							caratValue = jsonObject.getDouble("size");
						}
						if(jsonObject.has("rapnetcaratprice") && !jsonObject.isNull("rapnetcaratprice")){
							rapNetValue = jsonObject.getDouble("rapnetcaratprice");
						}
						if(jsonObject.has("C_rapnetprice") && !jsonObject.isNull("C_rapnetprice")){
							netPriceValue = jsonObject.getDouble("C_rapnetprice");
						}
						// Per-stone values are rounded half-even before summing
						carat += Double.valueOf(String.valueOf(BigDecimal.valueOf(caratValue).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
						// Each stone's price is its per-carat price times its carat, rounded to
						// cents. For example, 1.5 ct at 4000 adds 6000.00 to rapNet.
						rapNet += Double.valueOf(String.valueOf(BigDecimal.valueOf(caratValue*rapNetValue).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
						netPrice += Double.valueOf(String.valueOf(BigDecimal.valueOf(caratValue*netPriceValue).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(!stockIds.equals(""))
					stockIds = stockIds.substring(0, stockIds.length() - 1);
				
				// Gives the overall discount against rap in percent: net 9000 against rap 10000
				// gives 9000/10000*100-100 = -10.00. If rapNet is 0 the ratio is not finite, so
				// formatAmount returns null and Double.valueOf throws. The outer catch then drops
				// deal mode, and the labels keep their earlier values.
				Double discount = Double.valueOf(formatAmount(netPrice / rapNet * 100 - 100));
				Double online = Double.valueOf(formatAmount(UserDataPreferences.getOnlineDiscount(activity)));
				Double oldDisc = Double.valueOf(formatAmount(UserDataPreferences.getCashDiscount(activity)));
				Double newDisc = Double.valueOf(formatAmount(UserDataPreferences.getCustomerDiscount(activity)));
				stoneCountText.setText(ids.size() + "");
				totalCaratText.setText(formatAmount(Double.valueOf(carat)));
				// The average and rap per-carat labels both show rapNet divided by carat.
				AppConstant.setPriceText(activity, avgPriceText, Double.valueOf(formatAmount(rapNet / carat)));
				AppConstant.setPriceText(activity, rapPriceText, Double.valueOf(formatAmount(rapNet / carat)));
				
				// Gives the price per carat at the overall discount: rapNet 10000, discount -10
				// and 2 carats give 10000*90/(2*100) = 4500.
				Double currentPrice = Double.valueOf(formatAmount(rapNet))*(100+discount)/(carat*100);
				
				// These snapshot values are what the Offer button passes to DealActivity.
				stoneCount = ids.size();
				totalCarats = carat;
				rapPricePerCarat = rapNet/carat;
				dealPrice = currentPrice;
				rapDiscount = discount;
				
				AppConstant.setPriceText(activity, otherPriceText, Double.valueOf(formatAmount(currentPrice)));
				backDiscText.setText(formatAmount(discount));
				onlineText.setText(formatAmount(online));
				// Applies the online and cash discounts in turn as percentages: 4500 with online 2
				// and cash 0 gives 4500*102/100 = 4590.
				currentPrice = currentPrice * (100 + online) / 100 * (100 + oldDisc ) / 100;
				// Only a zero or negative customer discount is applied. With -1 the price becomes
				// 4590*99/100 = 4544.10, while a positive value leaves it unchanged.
				if (newDisc <= 0) {
					currentPrice = currentPrice * (100 + newDisc) / 100;
				}
				// The tier lookups below use the selection total plus the amount from
				// getPastPurchaseDiscount. A selection reaches a tier only together with that amount.
				Double minPrice = currentPrice * carat;
				minPrice = minPrice + UserDataPreferences.getPastPurchaseDiscount(activity);
				// A non-null result holds a percentage at index 0 and an amount at index 1, which
				// the message offers as the extra discount and its minimum order. In Indian
				// currency the amount is multiplied by the stored dollar value and shown in
				// rupees.
				Double[] extraDic = UserDataPreferences.getVolumeDiscountRange(activity, minPrice);
				if (extraDic != null) {
					if(UserDataPreferences.isIndianCurrency(activity)){
						messageView.showMessage("You will be eligible for an extra "+ formatAmount(extraDic[0]) +"% discount, if your minimum amount is equal or greater than \u20b9" + formatAmount(Double.valueOf(formatAmount(extraDic[1])) * UserDataPreferences.getDollarValue(activity)), "Message", 5000, 2);
					}else{
						messageView.showMessage("You will be eligible for an extra "+ formatAmount(extraDic[0]) +"% discount, if your minimum amount is equal or greater than $" + formatAmount(extraDic[1]), "Message", 5000, 2);
					}
				}
				// The volume discount percent for the same total is negated, so 1 becomes -1 and
				// 4544.10 drops to 4544.10*99/100 = 4498.66 per carat.
				Double voulemeDis = -Double.valueOf(formatAmount(UserDataPreferences.getVolumeDiscountPercent(activity, minPrice)));
				volumeDiscText.setText(formatAmount(voulemeDis));
				currentPrice = currentPrice * (100 + voulemeDis) / 100;
				AppConstant.setPriceText(activity, pricePerCaratText, Double.valueOf(formatAmount(currentPrice)));
				// The total is the rounded per-carat price times the carat, for example 4498.66*2
				// = 8997.32.
				AppConstant.setPriceText(activity, totalAmountText, (Double.valueOf(formatAmount(currentPrice)) * carat));
				// Gives the final discount against rap after all adjustments:
				// 100*4498.659*2/10000-100 = -10.03 %.
				discountText.setText(formatAmount(100 * currentPrice * carat / rapNet - 100) + " %");

				// A selection that passed the status checks stays a deal only when carats, stone
				// count and total all reach the MinCaratForDiscussion, MinStoneForDiscussion and
				// TotalminAmountForDeal settings. A kept deal turns canBargain off, and a miss
				// falls back to dropDealMode. For example, a minimum of 3 stones with 2 selected
				// drops the deal.
				if (dealMode) {
					if (UserDataPreferences.getSysConfigValue(activity, "MinCaratForDiscussion") > carat
							|| UserDataPreferences.getSysConfigValue(activity, "MinStoneForDiscussion") > ids
							.size()
							|| UserDataPreferences.getSysConfigValue(activity, "TotalminAmountForDeal") > (Double.valueOf
							(formatAmount(currentPrice)) * carat)) {
						dropDealMode(carat);
					} else {
						dealMode = true;
						canBargain = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while computing the totals ends deal mode the same way.
				dropDealMode(carat);
			}
		} else {
			// An empty selection zeroes every label, hides the action bar and header, and clears
			// resultsShown, so the next selection runs the header step again.
			stoneCountText.setText("0");
			totalCaratText.setText("0.00");
			avgPriceText.setText("0.00");
			rapPriceText.setText("0.00");
			otherPriceText.setText("0.00");
			backDiscText.setText("0.00");
			onlineText.setText("0.00");
			volumeDiscText.setText("0.00");
			pricePerCaratText.setText("0.00");
			totalAmountText.setText("0.00");
			discountText.setText("0.00 %");
			layoutBack.setVisibility(View.GONE);
			resultsShown = false;
			hideHeader();
		}
	}

	/**
	 * Flips the header between shown and hidden on each tap. A logged-out user always gets it
	 * hidden with filterExpanded reset. updateSummary can show the header without changing
	 * filterExpanded.
	 */
	public void toggleHeader() {
		if (!UserDataPreferences.isLoggedIn(activity)) {
			filterExpanded = false;
			hideHeader();
			return;
		}

		if (filterExpanded == false) {
			filterExpanded = true;
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			filterExpanded = false;
			hideHeader();
		}
	}


	/**
	 * Snapshot from the last updateSummary that reached the totals, read by the Offer case for
	 * DealActivity.
	 */
	Double totalCarats,dealPrice,rapDiscount,rapPricePerCarat;
	int stoneCount;

	/**
	 * Runs on every API level when the host attaches. The TargetApi annotation only silences lint.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		attachActivity(activity);
	}

	/**
	 * Dispatches on the clicked view id. Each case checks its own mix of login, network, selection
	 * and customer rules before acting, and shows a message for the first rule that fails.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id)
		{
		case R.id.backLin1:
			// Confirm needs login, network and a selection, then asks in a dialog. On OK the IDs
			// are joined and PurchaseFromResultTask starts for customerId, unless a selected stone
			// is "In show", which stops the loop and shows a message instead.
			if(UserDataPreferences.isLoggedIn(activity)) {
				if (AppConstant.isNetworkAvailable(activity)) {
					if (selectedStones != null) {
						new AlertDialog.Builder(activity)
								.setTitle("Confirm")
								.setMessage("Are You Sure, You Want To Confirm This stone(s)?")
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
									}
								})
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();

										String stockid = "";
										boolean flagForInShow = false;
										// For example, two available stones with IDs 11 and 12
										// give stockid "11,12".
										for (int x = 0; x < selectedIds.size(); x++) {
											try {
												JSONObject jb = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(x))));
												String avlStatus = jb.has("availablestatus") && !jb.isNull("availablestatus")?  jb.getString("availablestatus") : "";
												if (avlStatus.equalsIgnoreCase("In show")) {

													flagForInShow = true;
													break;
												}
												if (stockid.equals("")) {
													stockid = jb.getString("ID");
												} else {
													stockid += "," + jb.getString("ID");
												}

											} catch (Exception e) {
												e.printStackTrace();
											}

										}

										if(flagForInShow){

											messageView.showMessage("Some of the selected stone(s) those are on In show, so please select only available stone(s).","You can't add data for confirmation.",5000,1);
											return;

										}else {
											new PurchaseFromResultTask(activity, stockid,customerId,SearchDiamondFragment.this).execute();

										}

									}
								})
								.setCancelable(true)
								.show();
					} else
						messageView.showMessage("Please select Diamond", "Message", 3000, 1);
				}
				else {
					AppConstant.showNoInternetMessage(activity);
				}
			}
			else {
				messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
			}
			break;
		case R.id.backLin2:
			// When the customer spinner is shown and customerId still equals the user's own name,
			// the placeholder is selected, so the request is refused with a toast.
			if(clientSpinner.getVisibility()==View.VISIBLE && customerId.equalsIgnoreCase(UserDataPreferences.getUserName(getActivity()))){
				Toast.makeText(activity,"Select Customer",Toast.LENGTH_SHORT).show();
			}else if(UserDataPreferences.isLoggedIn(activity)) {
				if (AppConstant.isNetworkAvailable(activity)) {
					if (selectedIds != null) {
						if (selectedIds.size() > 0) {
							String instCartString = "";
							String instStockIds = "";
							boolean isInCart = false;
							boolean isOnMemo = false;
							// A stone with InCart above zero stops the scan and blocks the whole
							// request. "On Memo" stones only set a flag and are left out of the
							// lists, and that flag blocks the request after the scan. Other stones
							// append stoneid to one list and ID to the other, in the same order.
							for (int x=0;x<selectedIds.size();x++)
							{
								try
								{
									JSONObject jb = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(x))));
									String avlStatus = jb.has("availablestatus") && !jb.isNull("availablestatus")? jb.getString("availablestatus") : "";
									int incart = Integer.parseInt(jb.has("InCart") && !jb.isNull("InCart") ? jb.getString("InCart") : "");
									if(incart>0){
										isInCart =  true;
										break;

									}
									else if(avlStatus.equalsIgnoreCase("On Memo")){
										isOnMemo =  true;
									}
									else {
										if (instCartString.equals(""))
											instCartString = jb.getString("stoneid");
										else
											instCartString += "," + jb.getString("stoneid");

										if (instStockIds.equals(""))
											instStockIds = jb.getString("ID");
										else
											instStockIds += "," + jb.getString("ID");

										jb.getString("ID");
									}
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
							if(isInCart) {
								messageView.showMessage("Some of the selected stone(s) are already in your Cart", "You can't add stone(s) to the Cart", 5000, 1);
								return;

							}
							else if(isOnMemo) {
								messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);
								return;

							}
							else {
								new AddToCart(activity, instCartString, instStockIds,customerId,  SearchDiamondFragment.this).execute();

							}
						} else
							messageView.showMessage("Please select Diamond", "Message", 3000, 1);
					} else
						messageView.showMessage("Please select Diamond", "Message", 3000, 1);
				} else
					AppConstant.showNoInternetMessage(activity);
			}
			else {
				messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
			}
			break;
		case R.id.backLin3://Add To Track Diamond
			if(clientSpinner.getVisibility()==View.VISIBLE && customerId.equalsIgnoreCase(UserDataPreferences.getUserName(getActivity()))){
				Toast.makeText(activity,"Select Customer",Toast.LENGTH_SHORT).show();
			}else
			if(UserDataPreferences.isLoggedIn(activity)) {
				if (AppConstant.isNetworkAvailable(activity)) {
					if (selectedIds != null) {
						if (selectedIds.size() > 0) {
							String trackingString = "";
							String lstTrackingIds = "";
							boolean isInCart = false;
							boolean isOnMemo = false;
							// Uses the same scan as the cart case: a carted stone blocks the
							// request, "On Memo" stones block it after the scan, and the rest
							// build the stone id and ID lists passed to the track dialog.
							for (int x=0;x<selectedIds.size();x++)
							{
								try
								{
									JSONObject jb = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(x))));
									String avlStatus = jb.has("availablestatus") && !jb.isNull("availablestatus")? jb.getString("availablestatus") : "";
									jb.getString("stoneid");
									jb.getString("ID");

									int incart = Integer.parseInt(jb.has("InCart") && !jb.isNull("InCart") ? jb.getString("InCart") : "");

									if(incart>0){
										isInCart =  true;
										break;

									}
									else if(avlStatus.equalsIgnoreCase("On Memo")){
										isOnMemo =  true;
									}
									else{
										if (trackingString.equals(""))
											trackingString = jb.getString("stoneid");
										else
											trackingString += "," + jb.getString("stoneid");

										if (lstTrackingIds.equals(""))
											lstTrackingIds = jb.getString("ID");
										else
											lstTrackingIds += "," + jb.getString("ID");
									}
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
							if(isInCart) {
								messageView.showMessage("Some of the selected stone(s) are already in your Tracked Diamonds", "You can't add stone(s) to Tracked Diamonds", 5000, 1);
								return;

							}
							else if(isOnMemo) {
								messageView.showMessage("Some of the selected stone(s) those are on hold/on confirm, so please select only available stone(s).", "You can't add Diamond to the Cart", 5000, 1);
								return;

							}
							else {
								// The dialog opens, and its save button sends the track request
								// with these ids and customerId.
								showTrackDialog(trackingString, lstTrackingIds);
							}
						} else
							messageView.showMessage("Please select Diamond", "Message", 3000, 1);
					} else
						messageView.showMessage("Please select Diamond", "Message", 3000, 1);
				} else {
					AppConstant.showNoInternetMessage(activity);
				}
			}
			else {
				messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
			}
			break;
		case R.id.backLin4://Compare
			if (selectedStones != null) {
				// Comparison needs at least two stones. The whole selection goes to
				// DiamondCompareActivity as one JSON array string.
				if(selectedStones.length()>1) {
					Intent compareIntent = new Intent(getActivity(),DiamondCompareActivity.class);
					compareIntent.putExtra("data", selectedStones.toString());
					getActivity().startActivity(compareIntent);
				}
				else{
					messageView.showMessage("At least two Diamonds are required for comparison.", "Message", 3000, 1);
				}

			} else
				messageView.showMessage("At least two Diamonds are required for comparison.", "Message", 3000, 1);
			break;

		case R.id.backLin5://Offer
			if(UserDataPreferences.isLoggedIn(activity)) {
				if (selectedStones != null) {
					if (selectedStones.length() > 0) {
						// dealMode and canBargain from updateSummary choose the target. A deal
						// opens DealActivity with the summary snapshot and stockIds, a bargain
						// opens OfferActivity with the selection JSON, and neither shows the
						// availability message. Request codes 2 and 1 are also stored through
						// setResultCode, and the host activity starts the screen, so results go to
						// the activity. An empty selectedStones array does nothing.
						if (dealMode) {
							Intent dealIntent = new Intent(activity, DealActivity.class);
							dealIntent.putExtra("dealPcs", stoneCount);
							dealIntent.putExtra("dealCts", totalCarats);
							dealIntent.putExtra("dealRapPrice", rapPricePerCarat);
							dealIntent.putExtra("dealDiscount", rapDiscount);
							dealIntent.putExtra("dealPrice", dealPrice);
							dealIntent.putExtra("stockId", stockIds);
							UserDataPreferences.setResultCode(activity,2);
							activity.startActivityForResult(dealIntent, 2);

						} else if (canBargain) {
							Intent makeAnOfferIntent = new Intent(activity,OfferActivity.class);
							makeAnOfferIntent.putExtra("data", selectedStones.toString());
							UserDataPreferences.setResultCode(activity,1);
							activity.startActivityForResult(makeAnOfferIntent,1);

						} else{
							messageView.showMessage("Some of the selected stone(s) those are on Under offer/In show, so please select only available stone(s).", "Message", 6000, 1);

						}


					}
				} else
					messageView.showMessage("Please select Diamond", "Message", 3000, 1);
			}
			else {
				messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
			}
			break;
		case R.id.backLin6://Mail


			if(UserDataPreferences.isLoggedIn(activity)){
				if (selectedStones != null) {
					if (AppConstant.isNetworkAvailable(activity)) {
						String stoneIDDATA="";
						// The IDs are comma-joined for the mail dialog. The case returns right
						// after opening the dialog or showing the no-internet message.
						for(int x=0;x<selectedIds.size();x++)
						{
							JSONObject jsonobject;
							try {
								jsonobject = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(x))));
								stoneIDDATA = stoneIDDATA.equals("")?jsonobject.getString("ID"):stoneIDDATA+","+jsonobject.getString("ID");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						showMailDialog(stoneIDDATA);
						return;
					} else {
						AppConstant.showNoInternetMessage(activity);
						return;
					}
				} else
					messageView.showMessage("Please select Diamond", "Message", 3000, 1);
			}
			else {
				messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
			}
			break;
		case R.id.backLin7://Share
		{
			// Share builds a plain-text body. Each stone's fields are laid out in HTML,
			// Html.fromHtml turns the br tags into line breaks, and appending the result to a
			// String keeps only its text.
			String bodyData = "";
			
			if(UserDataPreferences.isLoggedIn(activity))
			{
				if (AppConstant.isNetworkAvailable(activity)) {
					
					String idsList = "";
					for (int x = 0; x < selectedIds.size(); x++) {
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(x))));
							
							String imgData = (jsonobject.has("ImageLink") && !jsonobject.isNull("ImageLink") && !jsonobject.getString("ImageLink").equals(""))?("Image:<br/>" + jsonobject.getString("ImageLink")): "";
							String jsonText = "" + jsonobject;
							bodyData += Html.fromHtml("Shape : " + jsonobject.getString("shape")
							+ "<br/>Stoneid : " + jsonobject.getString("stoneid")
							+ "<br/>Parameter : " + jsonobject.getString("clarity") + "-" + jsonobject.getString("color")
							+ "<br/>Carat : " + jsonobject.getString("size")
							+ "<br/>Cut : " + new String(JSONData.optString(jsonobject, "cut").getBytes("ISO-8859-1"), "utf-8")
							+ "-" + new String(JSONData.optString(jsonobject, "polish").getBytes("ISO-8859-1"), "utf-8")
							+ "-" + new String(JSONData.optString(jsonobject, "symmetry").getBytes("ISO-8859-1"), "utf-8")
							+ "<br/>Fluorescence : " + JSONData.optString(jsonobject, "fluorescence")
							+ "<br/>Lab : " + JSONData.optString(jsonobject, "lab")
							+ "<br/>Discount : " + JSONData.optString(jsonobject, "O_rapnetdiscount")
							+ "<br/>Per carat : " + JSONData.optString(jsonobject, "O_rapnetprice")
							+ "<br/>Total : " + JSONData.optString(jsonobject, "O_rapnetamount")
							+ "<br/><br/>" + imgData + "<br/><br/>Certificate:<br/>" + Constants.getCertificateUrl(JSONData.optString(jsonobject, "lab"),jsonobject.getString("CertificateNo"),jsonobject.getDouble("size"))+"<br/><br/>");

							idsList = idsList.equals("") ? jsonobject.getString("ID") : idsList + "," +jsonobject.getString("ID");
							
						} catch (Exception e) {
							// A stone missing a required field such as shape or CertificateNo
							// throws. Its text is left out, and the other stones still appear.
							e.printStackTrace();
						}
					}
					
					
				} else {
					AppConstant.showNoInternetMessage(activity);
				}

			}
			else
			{
				messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
				return;
			}
			
			Log.e("Body", "" + bodyData);
			
			// The body goes out through the system share chooser as plain text with a fixed
			// subject.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Details");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "" + bodyData);
			startActivity(Intent.createChooser(emailIntent, ""));
		}
		 	break;
		case R.id.backLin10://Physical view
			try{
				// The stored user info must parse as JSON. If it does not, the outer catch ends
				// the case without a message.
				String jsonString = UserDataPreferences.getUserInfo(getActivity());
				JSONObject json = new JSONObject(jsonString);
				if(UserDataPreferences.isLoggedIn(activity))
				{
					if(selectedIds!= null){
						if(selectedIds.size()>0){
							if (AppConstant.isNetworkAvailable(activity)) {
								JSONObject jsonobject = null;
								String stoneId ="";
								for(int position= 0;position<selectedIds.size();position++) {
									try {

										jsonobject = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(position))));
										stoneId = stoneId.equals("")?jsonobject.getString("ID"):stoneId+","+jsonobject.getString("ID");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// AddToPhysicalView gets an empty first argument and the
								// comma-joined IDs.
								new AddToPhysicalView(activity,"", stoneId).execute();
							} else
								AppConstant.showNoInternetMessage(activity);
						}
						else
							messageView.showMessage("Please select Diamond", "Message", 3000, 1);
					}
					else
						messageView.showMessage("Please select Diamond", "Message", 3000, 1);
				}
				else
					messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.backLin8:
			// Hold uses the same customer check as cart and track, then sends the comma-joined
			// stoneid and ID lists to AddToHold for customerId. onCreateView hides this button for
			// users who are neither admin nor Authenticated.
			if(clientSpinner.getVisibility()==View.VISIBLE && customerId.equalsIgnoreCase(UserDataPreferences.getUserName(getActivity()))){
				Toast.makeText(activity,"Select Customer",Toast.LENGTH_SHORT).show();
			}
			else {
				if(UserDataPreferences.isLoggedIn(activity)) {
					if (AppConstant.isNetworkAvailable(activity)) {
						String stockId = "", idsList = "";

						for (int x = 0; x < selectedIds.size(); x++) {
							JSONObject jsonobject;
							try {
								jsonobject = new JSONObject(stoneJsons.get(Integer.parseInt(selectedIds.get(x))));

								jsonobject.getString("stoneid");
								jsonobject.getString("ID");


								stockId = stockId.equals("") ? jsonobject.getString("stoneid") : stockId + "," + jsonobject.getString("stoneid");
								idsList = idsList.equals("") ? jsonobject.getString("ID") : idsList + "," + jsonobject.getString("ID");

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						new AddToHold(activity, stockId, idsList,customerId,SearchDiamondFragment.this).execute();

					} else
						AppConstant.showNoInternetMessage(activity);
				}
				else {
					messageView.showMessage("Please Login to use this feature", "Message", 3000, 1);
				}
			}
			break;

		}
	
	}

	/**
	 * Inflates the layout under the PollsTheme style, binds the views and sets up the role-based
	 * spinner. It then fills stoneJsons from the "searchArray" argument, and a string that is not
	 * valid JSON leaves the list empty.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cloning the inflater with a theme wrapper applies PollsTheme to this layout only.
		Context contextThemeWrapper = new ContextThemeWrapper(activity,
				R.style.PollsTheme);
		LayoutInflater localInflater = inflater
				.cloneInContext(contextThemeWrapper);
		View view = localInflater.inflate(R.layout.diamond_fragment, container,
				false);
		
		messageView = new CustomMessageView(activity);
		String searchArray = getArguments().getString("searchArray");
		initViews(view);

		String userFlag = UserDataPreferences.getUserType(getActivity());
		// customerId defaults to the user's own name. For admins, a spinner choice later replaces
		// it with that customer's key.
		customerId = UserDataPreferences.getUserName(getActivity());
		// Admins load the customer list and get the spinner, which the shared layout hides.
		// Authenticated users lose the spinner, and anyone else also loses the hold action.
		if(userFlag.equalsIgnoreCase("Authenticated") || userFlag.equalsIgnoreCase("admin")) {
			if(userFlag.equalsIgnoreCase("admin")){
				clientSpinner.setVisibility(View.VISIBLE);
				loadCustomers();
			}else {
				clientSpinner.setVisibility(View.GONE);
			}
		}else{
			clientSpinner.setVisibility(View.GONE);
			backLin8Layout.setVisibility(View.GONE);
		}

		try {
			// The parsed array and stoneJsons go to AppConstant.fillList. The change is announced
			// through bookends, because that is the adapter the RecyclerView uses.
			AppConstant.fillList(new JSONArray(searchArray), stoneJsons);
			bookends.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Status 200 with purchased true shows a success message with the description and pops the
	 * results off the back stack. Any other status shows the server error, and 200 with purchased
	 * false shows the description as a message. Exceptions while showing are logged.
	 */
	public void onPurchaseResult(int statusCode, boolean purchased,String resultDescription) {
		try {
			if (statusCode == 200 && purchased) {
				messageView.showMessage("Success", resultDescription, 5000, 0);
				popBackStack();
			} else if (statusCode != 200) {
				AppConstant.showServerError(activity);
			} else if (!purchased) {
				messageView.showMessage(resultDescription, "Message", 3000, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dismisses the mail dialog first, then follows the same three-way split on status and send
	 * flag as the other result handlers.
	 */
	public void onMailResult(int statusCode, boolean send) {
		try {
			mailDialog.dismiss();
			if (statusCode == 200 && send) {
				messageView.showMessage("", "Email successfully sent", 3000,
						0);
				if (mailDialog != null) {
					popBackStack();
				}
			} else if (statusCode != 200) {
				AppConstant.showServerError(activity);
			} else if (!send) {
				messageView.showMessage("An error occurred", "Message", 3000,
						1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same split for a track request. On success it shows the description and pops the
	 * screen.
	 */
	public void onTrackResult(int statusCode, boolean trackAdded,
			String resultDescription) {
		try {
			if (statusCode == 200 && trackAdded) {
				messageView.showMessage("", resultDescription, 3000,
						0);
				popBackStack();
			} else if (statusCode != 200) {
				AppConstant.showServerError(activity);
			} else if (!trackAdded) {
				messageView.showMessage(resultDescription, "Message", 3000,
						1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same split for a cart request. The success message notes that adding to the cart
	 * does not confirm a purchase.
	 */
	public void onCartResult(int statusCode, boolean cartAdded,
			String resultDescription) {
		try {
			if (statusCode == 200 && cartAdded) {
				messageView.showMessage("Addition to Cart does not Confirm your buy. Please add stone(s) to Confirm to Confirm.", resultDescription, 5000, 0);
				popBackStack();
			} else if (statusCode != 200) {
				AppConstant.showServerError(activity);
			} else if (!cartAdded) {
				messageView.showMessage(resultDescription, "Message", 3000,
						1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deprecated Activity overload. It attaches only below API 23 (M), leaving newer levels to the
	 * Context overload.
	 */
	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			attachActivity(activity);
		}
		
	}

}
