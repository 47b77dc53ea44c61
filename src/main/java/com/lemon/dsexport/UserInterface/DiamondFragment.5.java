package com.lemon.dsexport.UserInterface;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.Bookends;
import com.lemon.dsexport.Util.UserDataPreferences;
import java.util.ArrayList;

public class DiamondFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TextWatcher {

    private MainActivity mainActivity;
    private ImageView backButton;
    private View headerRowView1;
    private TextView emptyMessageView;
    private TextView header3Text, header6Text;
    View rootView;
    private RecyclerView diamondRecycler;
    private RecyclerView.LayoutManager layoutManager2;
    private DiamondSwipeAdapter diamondAdapter;
    private Bookends<DiamondSwipeAdapter> bookends;
    private ArrayList<String> diamondData;
    private int pageSize = 20;
    private int pageNumber = 1;
    private boolean hasPendingSearch, isLoading;
    private int visibleCount, firstVisiblePosition;
    private int savedSearchPosition, totalRecords;
    private AsyncTask<Void, Void, Void> searchTask;
    private FrameLayout frameMain, frameBottom;
    private LinearLayout detailsLayout;
    private TextView txtNoOfStone, txtPricePerCarat, txtTotalCarat, txtDiscount, txtAvgPrice,
            txtTotalAmount, txtRapPrice, txtFinalAmount;
    private TextView txtBackDisc, txtOnline, txtVolumeDisc, filterDataText;
    private LinearLayout layoutFront, layoutBack;
    private LinearLayout frontLin1, frontLin2, frontLin3, frontLin4, frontLin5, frontLin6;
    private LinearLayout backLin1, backLin2, backLin3, backLin4, backLin5, backLin6, backLin7, backLin8, backLin10;
    ImageView progressBarr;
    private RadioButton radioButton;
    private CheckBox checkBox;
    private Button button;

    private LinearLayout filterHeaderImgLayout;

    /**
     * Looks up and wires every view of the fragment layout. mainActivity must already be set,
     * because the layout manager, Glide and both inflations use it.
     */
    private void bindViews(View fragmentView) {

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
        // A TextView only runs a marquee while it is selected.
        filterDataText.setSelected(true);

        frameMain = fragmentView.findViewById(R.id.frameLayoutMain);
        diamondRecycler = fragmentView.findViewById(R.id.diamondRecyclerView);
        // The list's own size does not depend on its contents, so item changes skip a full
        // relayout of the RecyclerView.
        diamondRecycler.setHasFixedSize(true);
        layoutManager2 = new LinearLayoutManager(mainActivity);
        diamondRecycler.setLayoutManager(layoutManager2);
        progressBarr = fragmentView.findViewById(R.id.progressBarr);

        Glide.with(mainActivity).load(Uri.parse("file:///android_asset/loading_pd.gif"))
                .into(progressBarr);

        emptyMessageView = fragmentView.findViewById(R.id.txtNoResult);
        // The empty-result message doubles as the retry control, as its text says.
        emptyMessageView.setOnClickListener(this);
        emptyMessageView.setText("No Result found." + "\n" + "Tap here to retry");
        // Inflated with no parent, so the root's layout params from XML are not applied yet.
        headerRowView1 = mainActivity.getLayoutInflater().inflate(R.layout.diamond_header_row, null);
        header3Text = fragmentView.findViewById(R.id.txtHeader3);
        header6Text = fragmentView.findViewById(R.id.txtHeader6);
        // Both sortable headers start with the disabled sort icon on their left side.
        header3Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
        header6Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_disable, 0, 0, 0);
        header3Text.setOnClickListener(this);
        header6Text.setOnClickListener(this);

        rootView = mainActivity.getLayoutInflater().inflate(R.layout.list_footer_progress_bar, null);
        diamondData = new ArrayList<>();
        // The adapter is built on diamondData, which starts empty until results arrive.
        diamondAdapter = new DiamondSwipeAdapter(diamondData, mainActivity, this);
        bookends = new Bookends<>(diamondAdapter);
        // The RecyclerView gets the Bookends wrapper, not diamondAdapter directly.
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

                // Paging is only attempted for a logged-in user. Otherwise scrolling to the end
                // does nothing.
                if (UserDataPreferences.isLoggedIn(mainActivity)) {

                    visibleCount = layoutManager2.getChildCount();
                    // Despite its name, this holds the adapter's total item count here.
                    savedSearchPosition = layoutManager2.getItemCount();
                    firstVisiblePosition = ((LinearLayoutManager) layoutManager2).findFirstVisibleItemPosition();

                    // True once the last item is on screen. For example, 8 children visible from
                    // position 12 with 20 items gives 8 + 12 >= 20, so the next page is
                    // considered.
                    if (visibleCount + firstVisiblePosition >= savedSearchPosition) {

                        // Only asks for more while the server total exceeds the records covered by
                        // earlier pages. With pageSize 20 and pageNumber 3 that is 40, so 45
                        // records still load and 40 do not. With pageNumber 1 the bound is 0, so a
                        // total of 0 never loads.
                        if (totalRecords > (pageNumber - 1) * pageSize) {
                            // Scroll-state changes arrive several times per gesture, so this flag
                            // keeps a second request from starting while one is pending.
                            if (!hasPendingSearch) {

                                if (AppConstant.isNetworkAvailable(mainActivity)) {
                                    // Set before the task is created so any scroll event that
                                    // follows is already blocked.
                                    hasPendingSearch = true;
                                    // Only one search task is held at a time, so the previous one
                                    // is cancelled before its reference is replaced.
                                    if (searchTask != null)
                                        searchTask.cancel(true);

                                    // The thread pool executor runs this in parallel instead of
                                    // queuing it behind other AsyncTasks on the default serial
                                    // executor.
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

                updateEligibilityView();
            }
        });

    }
}
