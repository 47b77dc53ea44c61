/*
 * Robolectric tests that drive the diamond list screen as a user would. Each test logs in through
 * TestServer, ticks rows, taps filter dialogs and action buttons, then waits on list counts or on
 * text appearing. The static helpers carry most of the work: openDiamonds returns the fragment
 * once its first page is in; list, layOut and choose act on rows; stone reads a row's JSON field
 * through the fragment's private adapter; screenText, shown and waitFor search the window, the
 * showing dialogs and the latest toast for a message. Expected counts and stone ids match the data
 * the test server serves, so tests that change server state act as their own user or on their own
 * stones. Tests that need choices the app fetches at start call TestServer.start and run
 * SplashActivity before logging in.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.Adapter.DiamondSwipeAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.customcontroll.FloatLabel;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric, so activities, dialogs, toasts and the main looper are simulated in the
 * JVM and inspected through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondFragmentTest {

    /** Logs in and opens the Diamonds screen from the drawer, with its first page loaded. */
    static DiamondFragment openDiamonds(String user, String password) {
        MainActivity main = TestServer.logIn(user, password);
        RecyclerView drawer = main.findViewById(R.id.kgDrawer);
        // Position 1 of the drawer list is the entry that opens DiamondFragment, as the wait below
        // checks; findViewHolderForAdapterPosition returns null for a row that has not been laid
        // out, and then this line throws.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The fragment is swapped into the content frame by a transaction that is not run at once,
        // so the lookup is polled until it finds a DiamondFragment.
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe) instanceof DiamondFragment);
        DiamondFragment diamonds = (DiamondFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe);
        // The first page comes from the server after the fragment appears, so callers get the
        // fragment only once at least one row is in the adapter.
        TestServer.waitUntil(() -> list(diamonds).getAdapter().getItemCount() > 0);
        return diamonds;
    }

    static RecyclerView list(DiamondFragment diamonds) {
        // getView is null until the fragment has created its view, so this is only called after
        // openDiamonds or the guest entry has shown it.
        return diamonds.getView().findViewById(R.id.diamondRecyclerView);
    }

    /** A field of the stone shown at a position of the list. */
    static String stone(DiamondFragment diamonds, int position, String key) {
        try {
            // The adapter is read from the private field named diamondAdapter, so renaming that
            // field breaks every test that reads a stone.
            java.lang.reflect.Field adapter = DiamondFragment.class.getDeclaredField("diamondAdapter");
            adapter.setAccessible(true);
            // optString returns an empty string for a missing key, so a wrong key makes
            // comparisons fail instead of throwing.
            return ((DiamondSwipeAdapter) adapter.get(diamonds)).getStoneObject(position).optString(key);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures, so the calling test fails rather than
            // needing to declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Lays a list out tall enough to show every row. */
    static void layOut(RecyclerView list) {
        // RecyclerView only binds rows that fit inside its bounds; an exact height of 100000
        // pixels lets every loaded row be bound, so findViewHolderForAdapterPosition finds any
        // position and the last row counts as visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
    }

    /** Lays the list out and reports the end of a scroll. */
    static void scrollToEnd(RecyclerView list) {
        layOut(list);
        try {
            // mScrollListeners is RecyclerView's private list of listeners added with
            // addOnScrollListener; each is told the scroll has settled, as at the end of a real
            // scroll, so a listener that loads more on reaching the last row runs its check.
            java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
            listeners.setAccessible(true);
            for (Object listener : (java.util.List<?>) listeners.get(list)) {
                ((RecyclerView.OnScrollListener) listener).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void browsePagesStatusTabsAndSorting() {
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        RecyclerView list = list(diamonds);
        // The first page holds 20 stones; the scroll must bring a second page that grows the list
        // past 20.
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 20);

        // The frontLin3 tab narrows the list to 4 stones, the first of them on memo.
        diamonds.getView().findViewById(R.id.frontLin3).performClick();
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("On Memo", stone(diamonds, 0, "availablestatus"));

        // frontLin1 returns to the 20-row page; the txtHeader3 header then sorts it, and the wait
        // passes once the first stone's size starts with 0.3.
        diamonds.getView().findViewById(R.id.frontLin1).performClick();
        diamonds.getView().findViewById(R.id.txtHeader3).performClick();
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 20 && stone(diamonds, 0, "size").startsWith("0.3"));
    }

    /** Every text on the screen, to find the app's message banner. */
    static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        // EditText and Button extend TextView, so typed input and button captions are collected as
        // well as labels.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth first, so the text comes in view-tree order, one line per
        // TextView.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(screenText(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Ticks the row checkbox of the stone at a position of the list. */
    static void choose(DiamondFragment diamonds, int position) {
        RecyclerView list = list(diamonds);
        // The list is laid out first because rows are bound only during layout; performClick
        // toggles the box, so choosing the same row twice unticks it.
        layOut(list);
        ((CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_item)).performClick();
        // The condition is already true, so this only gives whatever waitUntil runs before its
        // first check a chance to happen.
        TestServer.waitUntil(() -> true);
    }

    static Dialog openFilter(DiamondFragment diamonds) {
        ((Toolbar) diamonds.getActivity().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_filter, 0);
        // The filter opens as a plain Dialog, so the latest shown dialog is polled until it is
        // showing.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void filterPopupSearchesWithSummaryAndResets() {
        // The app's start stores the filter choices (shapes, colours, ...) that the popup lists.
        TestServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        Dialog filter = openFilter(diamonds);
        RecyclerView shapes = filter.findViewById(R.id.shapeRecyclerView);
        layOut(shapes);
        // The shape is read from its checkbox's text, so the test does not depend on which shape
        // the stored choices list first.
        CheckBox first = shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox);
        String shape = first.getText().toString();
        first.performClick();
        // The shape count on the popup updates on the tick itself, before any search is sent.
        assertEquals("1", ((TextView) filter.findViewById(R.id.txtShapeCount)).getText().toString());
        filter.findViewById(R.id.btnApply).performClick();
        // A search for the first shape returns 4 stones; row 3 is the last of them.
        TestServer.waitUntil(() -> list(diamonds).getAdapter().getItemCount() == 4);
        assertTrue(stone(diamonds, 3, "shape").equalsIgnoreCase(shape));
        TextView summary = diamonds.getView().findViewById(R.id.filterData);
        // Each part of the summary is a label, a colon, the value and four spaces, so one shape
        // gives "Shape:" plus the name plus four spaces.
        assertEquals("Shape:" + shape + "    ", summary.getText().toString());

        filter = openFilter(diamonds);
        // Reset clears the choices and searches again, bringing back the full 20-row first page
        // and the "All Diamonds" summary.
        filter.findViewById(R.id.btnReset).performClick();
        TestServer.waitUntil(() -> list(diamonds).getAdapter().getItemCount() == 20);
        assertEquals("All Diamonds", summary.getText().toString());

        // cut, polish and symmetry have five grades each: a symmetry box searches by symmetry
        filter = openFilter(diamonds);
        filter.findViewById(R.id.checkboxSymmetryG).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        // The G symmetry box alone matches 12 stones, and the first of them has symmetry G.
        TestServer.waitUntil(() -> list(diamonds).getAdapter().getItemCount() == 12);
        assertEquals("G", stone(diamonds, 0, "symmetry"));
    }

    @Test
    public void chosenStonesFillThePriceCalculator() {
        // The app's start stores the volume discount tiers.
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without this wait the discount tiers might not be stored when the calculator reads them,
        // and the hint checked below would not appear.
        TestServer.waitUntil(() -> splash.getSharedPreferences("volumeDiscPreference", 0).contains("volumeDisc"));
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        // S1002 alone comes to $8,611, near the tier that gives 1% more from $10,000
        assertEquals("S1002", stone(diamonds, 1, "stoneid"));
        choose(diamonds, 1);
        // The hint shows after S1002 alone is chosen, before a second stone is added.
        waitFor(diamonds, "You will be eligible for an extra 1.00% discount, if your minimum amount is equal or greater than $10000.00");
        choose(diamonds, 0);
        View screen = diamonds.getView();
        // With stones 0 and 1 chosen the count reads 2 and the carat total is the sum of their
        // sizes; the 0.005 tolerance allows for rounding to two decimals.
        assertEquals("2", ((TextView) screen.findViewById(R.id.txtNoOfStone)).getText().toString());
        double carats = Double.parseDouble(stone(diamonds, 0, "size")) + Double.parseDouble(stone(diamonds, 1, "size"));
        assertEquals(carats, Double.parseDouble(((TextView) screen.findViewById(R.id.txtTotalCarat)).getText().toString()), 0.005);
        // Once a stone is chosen the back panel with the actions on chosen stones is shown.
        assertTrue(screen.findViewById(R.id.layoutBack).getVisibility() == View.VISIBLE);
    }

    @Test
    public void actionsOnChosenStonesAndTheirRefusals() {
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        choose(diamonds, 0);
        View screen = diamonds.getView();
        screen.findViewById(R.id.backLin4).performClick();
        // The comparison is refused without a server call, so the message is checked at once with
        // no wait.
        assertTrue(screenText(diamonds.getActivity().getWindow().getDecorView()).contains("At least two Diamonds are required for comparison."));

        screen.findViewById(R.id.backLin2).performClick();
        // Adding the one chosen stone to the cart shows "Addition to Cart"; the frontLin4 tab then
        // lists a single stone.
        TestServer.waitUntil(() -> screenText(diamonds.getActivity().getWindow().getDecorView()).contains("Addition to Cart"));
        screen.findViewById(R.id.frontLin4).performClick();
        TestServer.waitUntil(() -> list(diamonds).getAdapter().getItemCount() == 1);
    }

    /** The text of the screen and of every dialog showing on it. */
    static String shown(DiamondFragment diamonds) {
        StringBuilder text = new StringBuilder(screenText(diamonds.getActivity().getWindow().getDecorView()));
        // getShownDialogs includes dialogs already dismissed, so only those still showing are
        // read; each dialog has its own window, which the activity's decor view does not contain.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                text.append(screenText(dialog.getWindow().getDecorView()));
            }
        }
        return text.toString();
    }

    static void waitFor(DiamondFragment diamonds, String text) {
        try {
            // getTextOfLatestToast is null when no toast has shown, and String.valueOf turns that
            // into the text "null" instead of throwing.
            TestServer.waitUntil(() -> shown(diamonds).contains(text) || String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        } catch (AssertionError e) {
            // On timeout the failure repeats the text found, with line breaks turned into bars so
            // it reads on one line, plus the latest toast.
            throw new AssertionError("\"" + text + "\" not shown: " + shown(diamonds).replace('\n', '|')
                    + " toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The position of a stone in the list, found by its stone id. */
    static int at(DiamondFragment diamonds, String stoneId) {
        // Only rows already loaded are searched, so a stone on a later page is reported as not
        // listed.
        for (int i = 0; i < list(diamonds).getAdapter().getItemCount(); i++) {
            if (stone(diamonds, i, "stoneid").equals(stoneId)) {
                return i;
            }
        }
        throw new AssertionError(stoneId + " not listed");
    }

    /** Waits until the list has loaded again after an action reset the search. */
    static void reloaded(DiamondFragment diamonds) {
        // The progress bar must be hidden as well as rows present, so a count that is still above
        // zero does not alone end the wait.
        TestServer.waitUntil(() -> diamonds.getView().findViewById(R.id.progressBarr).getVisibility() != View.VISIBLE
                && list(diamonds).getAdapter().getItemCount() > 0);
    }

    /** Taps a row of a list in a dialog (the view with the given id in that row). */
    static void tapRow(RecyclerView list, int position, int id) {
        // The dialog's list is laid out first, since rows are bound only during layout.
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void savedSearchesAreSavedUsedUpdatedAndDeleted() {
        TestServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // buyer2 is used here so the saved searches made do not show up for the tests that log in
        // as buyer1.
        DiamondFragment diamonds = openDiamonds("buyer2", "buyer234");
        Dialog filter = openFilter(diamonds);
        RecyclerView shapes = filter.findViewById(R.id.shapeRecyclerView);
        tapRow(shapes, 0, R.id.checkbox);
        // layoutSavedSearch opens the saved-search panel; btnAdd shows the name field that
        // btnSaveNew saves under.
        filter.findViewById(R.id.layoutSavedSearch).performClick();
        filter.findViewById(R.id.btnAdd).performClick();
        ((EditText) filter.findViewById(R.id.etSearchName)).setText("First shape");
        filter.findViewById(R.id.btnSaveNew).performClick();
        waitFor(diamonds, "Search First shape saved.");
        RecyclerView saved = filter.findViewById(R.id.savedRecyclerView);
        // Each new save adds one row to the saved list, giving 1 here and 2 after the second save.
        TestServer.waitUntil(() -> saved.getAdapter().getItemCount() == 1);
        // a second new search, with a girdle percentage and thickness: the update of the first
        // below keeps the first's name
        ((FloatLabel) filter.findViewById(R.id.etToGirdlePercentage)).getEditText().setText("4.5");
        ((Button) filter.findViewById(R.id.btToGirdle)).setText("Thick");
        filter.findViewById(R.id.btnAdd).performClick();
        ((EditText) filter.findViewById(R.id.etSearchName)).setText("Second");
        filter.findViewById(R.id.btnSaveNew).performClick();
        waitFor(diamonds, "Search Second saved.");
        TestServer.waitUntil(() -> saved.getAdapter().getItemCount() == 2);

        // the save reset the filters; using the saved search brings the shape back and searches
        tapRow(saved, 0, R.id.checkboxOne);
        // Ticking the first saved search applies it and searches, returning the 4 stones of the
        // first shape.
        TestServer.waitUntil(() -> list(diamonds).getVisibility() == View.VISIBLE && list(diamonds).getAdapter().getItemCount() == 4);
        assertEquals("1", ((TextView) filter.findViewById(R.id.txtShapeCount)).getText().toString());

        filter = openFilter(diamonds);
        // btnSave updates the saved search that was last applied, so the message names "First
        // shape" and the list stays at 2 rows.
        filter.findViewById(R.id.btnSave).performClick();
        waitFor(diamonds, "Search First shape updated.");
        TestServer.waitUntil(() -> saved.getAdapter().getItemCount() == 2);
        tapRow(saved, 0, R.id.checkboxOne);
        // The delete waits on a confirmation alert; its positive button removes the applied
        // search, leaving only "Second".
        filter.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(diamonds, "Record Deletd Successfully");
        TestServer.waitUntil(() -> saved.getAdapter().getItemCount() == 1);

        // the second brings back its girdle thickness apart from its girdle percentage
        tapRow(saved, 0, R.id.checkboxOne);
        Button thickTo = filter.findViewById(R.id.btToGirdle);
        // The button reads "- Select -" until the saved thickness is put back, so the wait ends
        // when it changes.
        TestServer.waitUntil(() -> !thickTo.getText().toString().equals("- Select -"));
        assertEquals("Thick", thickTo.getText().toString());
        assertEquals("4.5", ((FloatLabel) filter.findViewById(R.id.etToGirdlePercentage)).getEditText().getText().toString());
    }

    /** Picks today in the date picker that a tap on the field opens. */
    static void pickToday(View field) {
        // Both a click and focus are sent, so the picker opens whether the field reacts to clicks
        // or to gaining focus.
        field.performClick();
        field.requestFocus();
        // The positive button accepts the date the picker opened on, which fills the field.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> true);
    }

    /** Searches for stones of 50 to 60 carat, which the stock has none of; returns the wish offered. */
    static Dialog searchForNothing(DiamondFragment diamonds) {
        Dialog filter = openFilter(diamonds);
        ((EditText) filter.findViewById(R.id.etFrom_Size)).setText("50");
        ((EditText) filter.findViewById(R.id.etTo_Size)).setText("60");
        filter.findViewById(R.id.btnApply).performClick();
        // The wait is for the dialog holding etWishListName, the wish offer, rather than for any
        // dialog.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etWishListName) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the wishlist screen that a saved wish leads to, and checks the wish was named. */
    static void wishSaved(MainActivity main, String name) {
        TestServer.waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_contentframe) instanceof WishlistFragment);
        // The toast text is also the assertion's message, so a failure shows what the toast said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(name));
    }

    @Test
    public void aWishIsMadeFromTheFilterAndSuggestedWhenNothingIsFound() {
        DiamondFragment diamonds = openDiamonds("buyer2", "buyer234");
        MainActivity main = (MainActivity) diamonds.getActivity();
        Dialog filter = openFilter(diamonds);
        // layoutAddWishList opens the wish name field on the filter; saving it opens a further
        // dialog for the wish's date range.
        filter.findViewById(R.id.layoutAddWishList).performClick();
        ((EditText) filter.findViewById(R.id.etAddWishListName)).setText("Big ones");
        filter.findViewById(R.id.btnSaveWishList).performClick();
        Dialog wish = ShadowDialog.getLatestDialog();
        pickToday(wish.findViewById(R.id.etWishlistFrDate));
        pickToday(wish.findViewById(R.id.etWishlistTooDate));
        wish.findViewById(R.id.btnAddWishListOk).performClick();
        wishSaved(main, "Big ones");

        // with the setting "wishlist" on, a search that finds nothing offers to make a wish
        UserDataPreferences.setWishListSaved(main, true);
        // Opening the screen again logs in anew with a new MainActivity, while the wishlist
        // setting stays in the preferences.
        DiamondFragment again = openDiamonds("buyer2", "buyer234");
        MainActivity second = (MainActivity) again.getActivity();
        Dialog suggested = searchForNothing(again);
        ((EditText) suggested.findViewById(R.id.etWishListName)).setText("Huge");
        pickToday(suggested.findViewById(R.id.etWishListFromDate));
        pickToday(suggested.findViewById(R.id.etWishListToDate));
        suggested.findViewById(R.id.btnWishListOk).performClick();
        wishSaved(second, "Huge");

        DiamondFragment third = openDiamonds("buyer2", "buyer234");
        // "Never remind" on the offer turns the wishlist setting off again, as the check below
        // shows.
        searchForNothing(third).findViewById(R.id.btnWishListNeverRemind).performClick();
        assertFalse(UserDataPreferences.isWishListSaved(third.getActivity()));
    }

    @Test
    public void theGuidedTourIsShownOnce() {
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        // The list is laid out so the rows the coach marks point at exist when the tour starts.
        layOut(list(diamonds));
        waitFor(diamonds, "Click to select Diamond.");
        // Sorting by txtHeader3 reloads the list, after which the tour shows its marks in the
        // order listed below.
        diamonds.getView().findViewById(R.id.txtHeader3).performClick();
        reloaded(diamonds);
        layOut(list(diamonds));
        for (String mark : new String[] {"Click to select Diamond.", "Swipe from left to right", "Will show all Diamonds"}) {
            waitFor(diamonds, mark);
            gotIt(diamonds);
        }
        // After the three named marks, "GOT IT" must be tapped 4 more times before no mark is
        // left.
        int taps = 0;
        while (shown(diamonds).contains("GOT IT")) {
            gotIt(diamonds);
            taps++;
        }
        assertEquals(4, taps);
        // A fresh login and screen show no mark, so completing the tour once keeps it from showing
        // again.
        DiamondFragment again = openDiamonds("buyer1", "buyer123");
        layOut(list(again));
        TestServer.waitUntil(() -> true);
        assertFalse(shown(again).contains("GOT IT"));
    }

    /** Taps "GOT IT" on the coach mark shown. */
    static void gotIt(DiamondFragment diamonds) {
        android.view.ViewGroup window = (android.view.ViewGroup) diamonds.getActivity().getWindow().getDecorView();
        // The coach mark is taken as the last child of the decor view, that is, the view added on
        // top most recently.
        View mark = window.getChildAt(window.getChildCount() - 1);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // get(0) throws if the mark has no such button.
        mark.findViewsWithText(found, "GOT IT", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Main-looper work due within the next 50 ms is run, so a following mark can appear before
        // the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    @Test
    public void confirmTrackHoldViewMailAndShareChosenStones() {
        // kam1 is a user no other test acts for; the stones are ones no other test counts on
        DiamondFragment diamonds = openDiamonds("kam1", "kam12345");
        View screen = diamonds.getView();
        // Each action is preceded by choosing a stone again, because after the action the search
        // is reset and reloaded.
        choose(diamonds, at(diamonds, "S1006"));
        screen.findViewById(R.id.backLin1).performClick();
        // Confirming asks first in an alert; its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(diamonds, "Success");
        reloaded(diamonds);

        choose(diamonds, at(diamonds, "S1012"));
        screen.findViewById(R.id.backLin3).performClick();
        waitFor(diamonds, "added to your watch list: S1012");
        reloaded(diamonds);
        choose(diamonds, at(diamonds, "S1015"));
        screen.findViewById(R.id.backLin8).performClick();
        waitFor(diamonds, "put on hold: S1015");
        reloaded(diamonds);
        choose(diamonds, at(diamonds, "S1019"));
        screen.findViewById(R.id.backLin10).performClick();
        waitFor(diamonds, "Your request to view");

        // The mail is sent without choosing again after the viewing request and without waiting
        // for a reload.
        screen.findViewById(R.id.backLin6).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.etMailAddress)).setText("friend@example.com");
        ((EditText) mail.findViewById(R.id.etMailSubject)).setText("Stones");
        ((EditText) mail.findViewById(R.id.etMailMessage)).setText("Have a look");
        mail.findViewById(R.id.btnMailOk).performClick();
        waitFor(diamonds, "Email successfully sent");
        reloaded(diamonds);

        choose(diamonds, at(diamonds, "S1003"));
        screen.findViewById(R.id.backLin7).performClick();
        Intent chooser = shadowOf(diamonds.getActivity()).getNextStartedActivity();
        // The share goes through a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Stoneid : S1003"));
    }

    @Test
    public void aDealOrOfferOnChosenStones() {
        DiamondFragment diamonds = openDiamonds("kam1", "kam12345");
        choose(diamonds, at(diamonds, "S1003"));
        diamonds.getView().findViewById(R.id.backLin5).performClick();
        Intent offer = shadowOf(diamonds.getActivity()).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        // The chosen stones are passed as text in the "data" extra, in which the stone id appears
        // in double quotes.
        assertTrue(offer.getStringExtra("data").contains("\"S1003\""));
    }

    @Test
    public void stonesOnMemoInShowOrInTheCartAreRefused() {
        DiamondFragment diamonds = openDiamonds("kam1", "kam12345");
        View screen = diamonds.getView();
        choose(diamonds, at(diamonds, "S1008"));
        screen.findViewById(R.id.backLin2).performClick();
        // The cart refuses S1008 with this message and leaves it chosen, so the next tick on S1008
        // unticks it.
        waitFor(diamonds, "so please select only available stone(s).");
        choose(diamonds, at(diamonds, "S1008"));
        choose(diamonds, at(diamonds, "S1009"));
        screen.findViewById(R.id.backLin1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // S1009, chosen alone, is refused for confirmation.
        waitFor(diamonds, "You can't add data for confirmation.");
        choose(diamonds, at(diamonds, "S1009"));
        choose(diamonds, at(diamonds, "S1007"));
        screen.findViewById(R.id.backLin2).performClick();
        waitFor(diamonds, "Addition to Cart");
        reloaded(diamonds);
        // After S1007 has gone into the cart, the same stone is chosen again to show that a second
        // addition is refused.
        choose(diamonds, at(diamonds, "S1007"));
        screen.findViewById(R.id.backLin2).performClick();
        waitFor(diamonds, "Some of the selected stone(s) are already in your Cart");
    }

    @Test
    public void ownStonesAndGuestsAreRefused() {
        // supplier1 logs in as the owner of S1008, so both an offer and a purchase on it are
        // refused.
        DiamondFragment diamonds = openDiamonds("supplier1", "supply123");
        choose(diamonds, at(diamonds, "S1008"));
        diamonds.getView().findViewById(R.id.backLin5).performClick();
        // The offer is refused with a toast at once, before any server call, so no wait is needed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Your can not offer for your own stone(s)"));
        diamonds.getView().findViewById(R.id.backLin1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your can  purchase your own stone(s)"));

        MainActivity guest = TestServer.enterAsGuest();
        // A guest lands straight on DiamondFragment, as the login tests show, so no drawer tap is
        // needed.
        DiamondFragment asGuest = (DiamondFragment) guest.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe);
        TestServer.waitUntil(() -> list(asGuest).getAdapter().getItemCount() > 0);
        choose(asGuest, 0);
        asGuest.getView().findViewById(R.id.backLin2).performClick();
        waitFor(asGuest, "Please Login to use this feature");
    }

    @Test
    public void aStoneTickedAgainIsNoLongerChosen() {
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        TextView count = diamonds.getView().findViewById(R.id.txtNoOfStone);
        choose(diamonds, 0);
        assertEquals("1", count.getText().toString());
        choose(diamonds, 0);
        assertEquals("0", count.getText().toString());
        // With no stone chosen, the front panel with the status tabs is shown again.
        assertEquals(View.VISIBLE, diamonds.getView().findViewById(R.id.layoutFront).getVisibility());
    }

    /** Taps a date button of the filter and sets a day of the given month, as its picker does. */
    static void setDate(DiamondFragment diamonds, Dialog filter, int button, Calendar month, int day) {
        filter.findViewById(button).performClick();
        // The fragment's onDateSet is called directly, as the picker would call it on OK; the view
        // argument is null and the month is zero-based, as Calendar gives it.
        diamonds.onDateSet(null, month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
        // The picker dialog opened by the tap is dismissed so it does not stay on top of the
        // filter.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void uploadDatesAreComparedAsDates() {
        DiamondFragment diamonds = openDiamonds("buyer1", "buyer123");
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // Calendar's MONTH is zero-based while the summary shows it one-based, so a MONTH value of
        // 2 gives "-3-" followed by the year.
        String monthYear = "-" + (month.get(Calendar.MONTH) + 1) + "-" + month.get(Calendar.YEAR);
        Dialog filter = openFilter(diamonds);
        setDate(diamonds, filter, R.id.btFromDate, month, 9);
        setDate(diamonds, filter, R.id.btToDate, month, 15);
        filter.findViewById(R.id.btnApply).performClick();
        // Both dates go into the summary, each followed by four spaces, with the day not
        // zero-padded.
        waitFor(diamonds, "Upload From Date:9" + monthYear + "    Upload To Date:15" + monthYear);

        // the to-date is before the from-date, though as text it reads later
        filter = openFilter(diamonds);
        setDate(diamonds, filter, R.id.btFromDate, month, 10);
        setDate(diamonds, filter, R.id.btToDate, month, 5);
        filter.findViewById(R.id.btnApply).performClick();
        waitFor(diamonds, "Please select proper date");
    }
}
