/*
 * Static helpers the screens share, in several groups. Some wrap platform services: connectivity,
 * dialogs and the keyboard. Others format values: two-decimal numbers, service dates and prices in
 * the chosen currency. fillList and appendList turn JSON arrays into row lists, with an optional
 * selection map keyed by row position. The rest covers the per-activity loading footer and the
 * expand and collapse panel animations. Two static fields pass the current stone's data to the
 * detail screen; they live for the whole process, so the last call to storeDiamondData wins.
 */
package com.lemon.dsexport.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lemon.dsexport.Model.KamUsersCustomers;
import com.lemon.dsexport.Server.Retro;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: network check and messages, number formatting, list filling,
 * the list footer, panels, sizes and titles.
 */
public class AppConstant {

    /**
     * The stone the detail screen opens with, as the text of its QR code: "Label :value" lines when
     * GetStones looks the stone up by id, else the data storeDiamondData is given.
     */
    public static String stoneDetails = "";
    /** The diamond data handed to the detail screen last. */
    public static String diamondData;

    // One loading footer per activity, so callers can add and later remove the same view.
    private static final Map<Context, WeakReference<View>> loadingFooters = new WeakHashMap<>();

    /**
     * True only when the system reports an active network that is connected; a missing
     * connectivity service or no active network both give false. It checks the link, not whether
     * the server answers.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetMessage(Context context) {
        showAlertDialog(context, "No Internet", "Please check your internet connection and try again.");
    }

    public static void showServerError(Context context) {
        showAlertDialog(context, "Error", "Unable to connect Server.Please try again.");
    }

    /**
     * Fills an admin's client picker from GetKamUsers: "Select Customer" (the user himself) first,
     * then the user's clients, which are added to clients in the same order.
     */
    public static void loadClients(final Activity activity, final Spinner spinner, final List<KamUsersCustomers> clients) {
        // The call is asynchronous, so the spinner stays as it was and clients doesn't grow until
        // the answer arrives. clients is appended to, not cleared. Starting from an empty list,
        // spinner position p (p ≥ 1) is clients.get(p - 1), and position 0 is the "Select
        // Customer" row. A response without a body changes nothing and shows no error; only a
        // failed call shows the server error.
        Retro.createService().getKamUsers(UserDataPreferences.getUserName(activity)).enqueue(new Callback<List<KamUsersCustomers>>() {
            @Override
            public void onResponse(Call<List<KamUsersCustomers>> call, Response<List<KamUsersCustomers>> response) {
                if (response.body() != null) {
                    List<String> names = new ArrayList<>();
                    names.add("Select Customer");
                    for (KamUsersCustomers client : response.body()) {
                        clients.add(client);
                        names.add(client.getValue());
                    }
                    spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
                }
            }

            @Override
            public void onFailure(Call<List<KamUsersCustomers>> call, Throwable t) {
                showServerError(activity);
            }
        });
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Needs a context that can show a window, such as a running activity; the OK button only
        // dismisses.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showAlertDialog(Context context, String message) {
        showAlertDialog(context, "Message", message);
    }

    public static boolean isValidEmail(String email) {
        // Null and empty are rejected before the pattern runs. The platform pattern checks the
        // address's form only.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int dpToPx(int dp, Context context) {
        // Scales by the screen density and rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, so 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context, WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel height of the window manager's default display as getMetrics reports it.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view attached to that window works. A
        // missing service or a null view makes this a no-op.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The action-bar title in the app's title style (bold). */
    public static CharSequence getStyledTitle(String title, Context context) {
        // A null title becomes empty text instead of failing. The bold span covers every character
        // from 0 to the length.
        SpannableString styled = new SpannableString(title == null ? "" : title);
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /** Gives a plain TextView (a spinner row, a message) the app's text face. */
    public static void styleTextView(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    /** The number with two decimals (half up) and no grouping, so it can be parsed back; null gives null. */
    public static String formatDecimal(Double value) {
        try {
            // valueOf goes through the double's shortest text, so 2.675 rounds to "2.68", not the
            // "2.67" its binary value would give. toPlainString avoids exponents: 1e7 gives
            // "10000000.00" and 1234.5 gives "1234.50". A null value fails on unboxing, which the
            // catch turns into the null return.
            return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The number rounded as formatDecimal shows it, for a JSON number value. */
    public static double toJsonNumber(Double value) {
        // Round-trips through formatDecimal so the double carries at most two decimals, for
        // example 3.14159 becomes 3.14.
        return Double.valueOf(formatDecimal(value));
    }

    /** A service date "/Date(ms)/" as day-month-year; any other text is returned as it is. */
    public static String formatDate(String date) {
        // Anything not wrapped as /Date(…)/, null included, passes through unchanged, so already
        // formatted text can be handed in.
        if (date == null || !date.startsWith("/Date(") || !date.endsWith(")/")) {
            return date;
        }
        try {
            // Cuts off the six-character "/Date(" prefix and the two-character ")/" suffix.
            String millis = date.substring(6, date.length() - 2);
            // A time-zone suffix such as "+0530" follows the milliseconds in some dates.
            int zone = Math.max(millis.indexOf('+', 1), millis.indexOf('-', 1));
            if (zone > 0) {
                millis = millis.substring(0, zone);
            }
            // The instant is shown in the device's default time zone. Calendar months start at 0,
            // hence the +1, and nothing is zero-padded, so day and month may have one digit.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(millis));
            return calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /** A dollar amount shown in the chosen currency, with its sign: "$1234.50" or "₹…" at the stored rate. */
    public static void setPriceText(Context context, TextView textView, Double amount) {
        // With the Indian currency setting, the dollar amount is multiplied by the stored rate
        // before formatting: 100.0 at a rate of 74.5 shows "₹7450.00".
        if (UserDataPreferences.isIndianCurrency(context)) {
            textView.setText("\u20b9" + formatDecimal(amount * UserDataPreferences.getDollarValue(context)));
        } else {
            textView.setText("$" + formatDecimal(amount));
        }
    }

    /** A dollar amount put into an input in the chosen currency, as a bare number the screen parses back. */
    public static void setPriceEditText(Context context, EditText editText, Double amount) {
        // No currency sign is written, so the text parses back as a number. With the Indian
        // setting on, that number is in rupees, not dollars.
        if (UserDataPreferences.isIndianCurrency(context)) {
            editText.setText(formatDecimal(amount * UserDataPreferences.getDollarValue(context)));
        } else {
            editText.setText(formatDecimal(amount));
        }
    }

    /** Replaces the list's rows with the array's elements, as JSON text. */
    public static void fillList(JSONArray array, ArrayList<String> list) {
        // Clears first so a reload doesn't duplicate rows. The same list object is kept, so an
        // adapter holding it sees the new rows once notified.
        list.clear();
        appendList(array, list);
    }

    /** Replaces the rows and their selection: every new row is unselected, keyed by its position. */
    public static void fillList(JSONArray array, ArrayList<String> list, HashMap<String, Boolean> selection) {
        // Both are cleared together so the selection keys, which are list positions, start again
        // at "0".
        list.clear();
        selection.clear();
        appendList(array, list, selection);
    }

    /** Adds the array's elements, as JSON text, after the list's rows. */
    public static void appendList(JSONArray array, ArrayList<String> list) {
        appendList(array, list, null);
    }

    /** Adds the rows and an unselected entry for each, keyed by its position in the list. */
    public static void appendList(JSONArray array, ArrayList<String> list, HashMap<String, Boolean> selection) {
        // A null array leaves the list, and the selection, unchanged.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element is stored as its JSON text, so an object becomes its string form.
                String row = array.get(i).toString();
                if (selection != null) {
                    // The key is the size before the add, which is the new row's position:
                    // appending two rows to a list of 3 adds keys "3" and "4". Nothing is written
                    // until get succeeds, so a failing element adds neither a row nor a key and
                    // the two stay aligned.
                    selection.put(String.valueOf(list.size()), false);
                }
                list.add(row);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<String> splitToList(String text, String separator) {
        // Pattern.quote makes the separator literal, so "|" or "." splits on that character. split
        // drops trailing empty parts: "a,b,," gives [a, b], while "" gives one empty element. A
        // null text throws.
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }

    /** The activity's "loading more" footer: one view per activity, so the same one can be removed. */
    public static View getLoadingFooter(Context context) {
        // The map holds the context weakly and the view through a WeakReference. A strong value
        // would keep the activity reachable through the view's own context, so the entry would
        // never go. When the view has been collected, a new one is built and stored, and later
        // calls return that one.
        WeakReference<View> footerRef = loadingFooters.get(context);
        View footer = footerRef == null ? null : footerRef.get();
        if (footer == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dpToPx(8, context);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            footer = layout;
            loadingFooters.put(context, new WeakReference<>(footer));
        }
        return footer;
    }

    /** Shows the panel, growing it from no height to its full height. */
    public static void expand(final View view) {
        // Measures at the parent's current width with unlimited height to learn the full height
        // before anything shows. The parent must already be laid out, or its width is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Shrunk before becoming visible, so the first frame doesn't show the whole panel.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height follows the interpolated fraction, so a 240 px panel is 120 px halfway.
                // At the end it goes back to WRAP_CONTENT, so later content changes resize the
                // panel instead of leaving it at the measured height.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Shrinks the panel to no height, then hides it. */
    public static void collapse(final View view) {
        // Starts from the last measured height, so the view must have been laid out.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // Resets to WRAP_CONTENT after hiding, so a later expand measures the natural
                    // height again.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Fades the selected view in, to mark the selection. */
    public static void animateView(Context context, View view) {
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Starts what the screens share: the image loader that shows stone images. */
    public static void initAppData(Context context) {
        // Only the first call configures the loader; later calls leave it as it is. The
        // application context keeps the singleton from holding an activity.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Keeps the diamond data handed to the detail screen; its QR code shows it. */
    public static void storeDiamondData(String data) {
        // Both statics get the same value and keep it for the whole process until the next call.
        diamondData = data;
        stoneDetails = data;
    }
}
