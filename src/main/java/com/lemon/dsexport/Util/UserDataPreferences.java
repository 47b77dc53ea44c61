/*
 * Stores and reads user, login, filter and discount settings through Android SharedPreferences, as
 * static helpers that each open one named preference file per call. Three files hold JSON text
 * saved by callers: filter_data in the filter file, discount in the auth file and volumeDisc in
 * the volume discount file. The lookup methods re-parse that text on every call and scan arrays
 * for the first entry whose Key, Parametervalue, Order or amount range matches, falling back to
 * 0.0, null, false or an empty list when nothing matches or parsing fails. The filter file also
 * holds Gson-encoded string arrays that resetFilterDefaults writes and getStoredStringList reads.
 * Some setters clear their whole file before writing, so call order matters, and every write goes
 * through commit, which is synchronous and blocks the calling thread.
 */
package com.lemon.dsexport.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataPreferences {
    /**
     * Names of the preference files. Methods that share a name share one file, so clearing a file
     * removes every value any of them wrote there. The dollar rate file is named inline in
     * saveDollarValue and getDollarValue instead.
     */
    public static String endArnPrefName = "EndArnPref";
    private static String authPrefName = "AuthPref";
    private static String authTypePrefName = "AuthType";
    private static String locationPrefName = "LocationPref";
    private static String kgDailyPrefName = "KgDaily";
    private static String filterPrefName = "FilterPreference";
    private static String volumeDiscPrefName = "volumeDiscPreference";
    private static String currencyPrefName = "CurrencyPref";
    private static String wishListPrefName = "WishListPref";


    /**
     * Returns {DiscPer, FromTotalAmt} for the first volumeDisc entry where SuggestionAmount <=
     * totalAmount < FromTotalAmt, else null. For example, an entry with FromTotalAmt 5000,
     * SuggestionAmount 4000 and DiscPer 3 gives {3.0, 5000.0} for a total of 4500. For 5000 or
     * 3999 it gives nothing. The same stored array also feeds getVolumeDiscountPercent, which
     * reads ToTotalAmt instead of SuggestionAmount.
     */
    public static Double[] getVolumeDiscountRange(Context context, Double totalAmount) {
        SharedPreferences sp = context.getSharedPreferences(volumeDiscPrefName, Context.MODE_PRIVATE);
        try {
            if (sp.contains("volumeDisc")) {
                JSONArray mJsonArray = new JSONArray(sp.getString("volumeDisc", null));
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);

                    // Storing each json item in variable
                    Double fromRange = 0.0;
                    if (mJsonObj.has("FromTotalAmt") && !mJsonObj.isNull("FromTotalAmt"))
                        fromRange = mJsonObj.getDouble("FromTotalAmt");
                    Double toRange = 0.0;
                    if (mJsonObj.has("SuggestionAmount") && !mJsonObj.isNull("SuggestionAmount"))
                        toRange = mJsonObj.getDouble("SuggestionAmount");
                    // An absent or null bound stays 0.0, and the entry is skipped. So an entry
                    // whose FromTotalAmt or SuggestionAmount is really 0 can never match.
                    if (fromRange != 0 && toRange != 0) {
                        if (totalAmount < fromRange && totalAmount >= toRange) {
                            Double finalPercentage = 0.0;
                            if (mJsonObj.has("DiscPer") && !mJsonObj.isNull("DiscPer"))
                                finalPercentage = mJsonObj.getDouble("DiscPer");
                                // This return sits inside the range block, not under the DiscPer
                                // check. A matching entry with no DiscPer still returns, with 0.0
                                // as the percentage.
                                return new Double[]{finalPercentage, fromRange};
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when volumeDisc was never saved, when no entry matches, or when the stored text
        // is not a JSON array of objects.
        return null;
    }

    /**
     * Finds the Order of the first entry under filter_data[Key] whose Parametervalue equals
     * ParameterValue. It returns null when filter_data is absent, when Key is missing, when no
     * entry matches, or when an entry before the match lacks either field, since getString then
     * throws.
     */
    public static String getOrderByParameterValue(Context context, String Key, String ParameterValue) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        if (pref.contains("filter_data")) {
            try {
                JSONArray jsonArray = (new JSONObject(pref.getString("filter_data", null))).getJSONArray(Key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String param = obj.getString("Parametervalue");
                    if(param.equals(ParameterValue)){
                        return obj.getString("Order");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reverse of getOrderByParameterValue: matches on Order and returns Parametervalue. The
     * comparison is String.equals, so "1" and "01" do not match.
     */
    public static String getParameterValueByOrder(Context context, String Key, String Order) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        if (pref.contains("filter_data")) {
            try {
                JSONArray jsonArray = (new JSONObject(pref.getString("filter_data", null))).getJSONArray(Key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String param = obj.getString("Order");
                    if(param.equals(Order)){
                        return obj.getString("Parametervalue");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scans filter_data.SysConfig for the ConsiderExtraDiscInDeal key. It gives false if that key,
     * its Value or filter_data is absent, or if the JSON fails to parse.
     */
    public static boolean isExtraDiscConsidered(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        try {
            if (pref.contains("filter_data")) {
                JSONArray mJsonArray = new JSONObject(pref.getString("filter_data", null)).getJSONArray("SysConfig");
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    // Storing each json item in variable
                    String param = "";
                    if (mJsonObj.has("Key") && !mJsonObj.isNull("Key"))
                        param = mJsonObj.getString("Key");
                    if (param.equals("ConsiderExtraDiscInDeal")) {
                        boolean value = false;
                        if (mJsonObj.has("Value") && !mJsonObj.isNull("Value"))
                            value = mJsonObj.getString("Value").equals("yes");
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isFromLogin(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        return pref.getBoolean("fromLogin", false);
    }

    public static Boolean isIndianCurrency(Context context) {
        SharedPreferences pref = context.getSharedPreferences(currencyPrefName, Context.MODE_PRIVATE);
        return pref.getBoolean("indianCurrency", false);
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        return pref.getBoolean("loginStatus", false);
    }

    public static boolean isFingerPrintLogin(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        return pref.getBoolean("LoginFingerPrint", false);
    }

    public static Boolean isWishListSaved(Context context) {
        SharedPreferences pref = context.getSharedPreferences(wishListPrefName, Context.MODE_PRIVATE);
        return pref.getBoolean("isWishListSaved", false);
    }

    /**
     * Wipes the whole auth file: login status, fingerprint flag, password, user name, user info,
     * discount, result code and fromLogin. It has the same effect as clearAuthPreferences. User
     * type lives in its own file and survives.
     */
    public static void logout(Context context) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE).edit()
                .clear().commit();
    }

    /**
     * Expects a JSON array of {Key, Value} objects. getCashDiscount, getCustomerDiscount and
     * getPastPurchaseDiscount parse it on each call.
     */
    public static void saveDiscount(Context context, String discount) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE).edit().putString("discount", discount).commit();
    }

    /**
     * Stored as text and parsed by getDollarValue, so the value must be a number Double.valueOf
     * accepts, such as "82.5".
     */
    public static void saveDollarValue(Context context, String value) {
        context.getSharedPreferences("DollarPref", Context.MODE_PRIVATE).edit()
                .putString("dollarVal", value)
                .commit();
    }

    /**
     * Rewrites the four default filter lists (shape, color, clarity, lab) as Gson JSON string
     * arrays for getStoredStringList. Other keys in the filter file, including filter_data, are
     * left untouched.
     */
    public static void resetFilterDefaults(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("shape");
        editor.remove("color");
        editor.remove("clarity");
        editor.remove("lab");
        ArrayList list = new ArrayList();
        list.add("Round");
        list.add("Oval");
        list.add("Pear");
        list.add("Marquise");
        list.add("Cushion");
        list.add("Radiant");
        list.add("Princess");
        list.add("Emerald");
        list.add("Heart");
        list.add("Asscher");
        list.add("Baguette");
        list.add("Triangle");
        editor.putString("shape", gson.toJson(list));
        // Reusing the list is fine because gson.toJson has already turned its contents into a
        // String before clear runs.
        list.clear();
        list.add("D");
        list.add("E");
        list.add("F");
        list.add("G");
        list.add("H");
        list.add("I");
        list.add("J");
        list.add("K");
        list.add("L");
        list.add("M");
        list.add("N");
        list.add("N - Z");
        editor.putString("color", gson.toJson(list));
        list.clear();
        list.add("FL");
        list.add("IF");
        list.add("VVS1");
        list.add("VVS2");
        list.add("VS1");
        list.add("VS2");
        list.add("SI1");
        list.add("SI2");
        editor.putString("clarity", gson.toJson(list));
        list.clear();
        list.add("GIA");
        list.add("IGI");
        list.add("FM");
        list.add("None");
        editor.putString("lab", gson.toJson(list));
        editor.commit();

    }

    /**
     * The text must be a JSON object whose arrays are read by the filter getters, such as Size,
     * KeyPerson and SysConfig. Any other key holds objects with Parametervalue and Order.
     */
    public static void saveFilterData(Context context, String filterData) {
        context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE).edit()
                .putString("filter_data", filterData).commit();
    }

    public static void setFromLogin(Context context, boolean value) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE)
                .edit().putBoolean("fromLogin", value).commit();
    }

    /**
     * Only hour and minute are set, so seconds and milliseconds keep the values from the moment of
     * the call. The stored millis therefore differ slightly between calls on the same day.
     */
    public static void saveKgDailyTime(Context context) {
        Calendar calendar = Calendar.getInstance();
        // today at 00:09
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 9);
        context.getSharedPreferences(kgDailyPrefName,Context.MODE_PRIVATE)
                .edit().putLong("time",calendar.getTimeInMillis()).commit();
    }

    /**
     * Shares the location file with setSgi; neither clears the file, so the two values are
     * independent.
     */
    public static void setLocation(Context context, String location) {
        context.getSharedPreferences(locationPrefName,Context.MODE_PRIVATE)
                .edit().putString("location",location).commit();
    }

    public static void setLoginFingerPrint(Context context, boolean status) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE)
                .edit().putBoolean("LoginFingerPrint", status).commit();
    }

    public static void setLoginStatus(Context context, boolean status) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE)
                .edit().putBoolean("loginStatus",status).commit();
    }


    /**
     * Kept in the auth file, so logout, clearAuthPreferences and setUserName all erase it.
     */
    public static void setPassword(Context context, String password) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE)
                .edit().putString("Password", password).commit();
    }

    /**
     * getResultCode returns 0 when no code has been stored.
     */
    public static void setResultCode(Context context, int resCode) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("resultCode", resCode);
        editor.commit();
    }

    public static void setSgi(Context context, String sgi) {
        context.getSharedPreferences(locationPrefName,Context.MODE_PRIVATE)
                .edit().putString("SGI",sgi).commit();
    }

    public static void setStartEndTime(Context context, String time) {
        context.getSharedPreferences(authPrefName,Context.MODE_PRIVATE)
                .edit().putString("StartEndTime",time).commit();
    }

    public static void setUserInfo(Context context, JSONObject userInfo) {
        context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE)
                .edit().putString("userInfo", userInfo.toString()).commit();
    }

    /**
     * Clears the entire auth file before writing the name. Call this first during login, because
     * it erases any login status, password, user info or discount saved earlier.
     */
    public static void setUserName(Context context, String userName) {
        context.getSharedPreferences(authPrefName,Context.MODE_PRIVATE)
                .edit().clear().putString("userName",userName).commit();
    }

    /**
     * The type has its own file, so clearing it here touches nothing else, and logout keeps it.
     */
    public static void setUserType(Context context, String userType) {
        context.getSharedPreferences(authTypePrefName,Context.MODE_PRIVATE)
                .edit().clear().putString("userType",userType).commit();
    }


    /**
     * Replaces all volume tiers at once. The expected text is a JSON array of objects with
     * FromTotalAmt, ToTotalAmt, SuggestionAmount and DiscPer.
     */
    public static void setVolumeDisc(Context context, String discPers) {
        context.getSharedPreferences(volumeDiscPrefName, Context.MODE_PRIVATE)
                .edit().clear().putString("volumeDisc",discPers).commit();
    }


    public static void setIndianCurrency(Context context, boolean isEnabled) {
        context.getSharedPreferences(currencyPrefName,Context.MODE_PRIVATE).edit().putBoolean("indianCurrency",isEnabled).commit();
    }

    /**
     * Same effect as logout.
     */
    public static void clearAuthPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static void setWishListSaved(Context context, boolean isSaved) {
        SharedPreferences.Editor editor = context.getSharedPreferences(wishListPrefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("isWishListSaved", isSaved).commit();
    }

    /**
     * The only method here that touches the file named by endArnPrefName; that file is public, so
     * other classes may write it.
     */
    public static void clearEndArnPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(endArnPrefName, context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * After clearing, the default lists are seeded again, but filter_data is gone until
     * saveFilterData runs. Until then hasFilterData is false and the JSON-based filter getters
     * return their fallbacks.
     */
    public static void clearFilterPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(filterPrefName, context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        resetFilterDefaults(context);
    }

    /**
     * Returns the Value of the first discount entry keyed CashDiscount. It gives 0.0 when the
     * entry, its Value or the discount text is absent, or when parsing fails. A stored 0 and a
     * missing entry therefore look the same.
     */
    public static Double getCashDiscount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        try {
            if (pref.contains("discount")) {
                JSONArray mJsonArray = new JSONArray(pref.getString("discount", null));
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    String Key = "";
                    if (mJsonObj.has("Key") && !mJsonObj.isNull("Key"))
                        Key = mJsonObj.getString("Key");

                    if (Key.equals("CashDiscount")) {
                        Double cashDisc = 0.0;
                        if (mJsonObj.has("Value") && !mJsonObj.isNull("Value"))
                            cashDisc = mJsonObj.getDouble("Value");
                        return cashDisc;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Same lookup as getCashDiscount, keyed CustomerDiscount; the first matching entry wins if the
     * key repeats.
     */
    public static Double getCustomerDiscount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        try {
            if (pref.contains("discount")) {
                JSONArray mJsonArray = new JSONArray(pref.getString("discount", null));
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    // Storing each json item in variable
                    String Key = "";
                    if (mJsonObj.has("Key") && !mJsonObj.isNull("Key"))
                        Key = mJsonObj.getString("Key");

                    if (Key.equals("CustomerDiscount")) {
                        Double custDisc = 0.0;
                        if (mJsonObj.has("Value") && !mJsonObj.isNull("Value"))
                            custDisc = mJsonObj.getDouble("Value");
                        return custDisc;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }


    /**
     * Falls back to 65.00 when no rate was saved. A saved value that is not numeric makes
     * Double.valueOf throw NumberFormatException, which is not caught here.
     */
    public static double getDollarValue(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DollarPref", Context.MODE_PRIVATE);
        return Double.valueOf(sp.getString("dollarVal", "65.00"));
    }

    /**
     * True once saveFilterData has run and until clearFilterPreferences; the defaults from
     * resetFilterDefaults do not count.
     */
    public static boolean hasFilterData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        return pref.contains("filter_data");
    }

    /**
     * Collects one string per entry of filter_data[keyValue]. KeyPerson entries give their Value
     * field and every other key gives Parametervalue. A missing key or field yields an empty list,
     * never null.
     */
    public static ArrayList<String> getFilterValues(Context context, String keyValue) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        if (pref.contains("filter_data")) {
            try {
                JSONObject resp = new JSONObject(pref.getString("filter_data", null));
                JSONArray jsonArray = resp.getJSONArray(keyValue);
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String val;
                    if (keyValue.equals("KeyPerson"))
                        val = obj.getString("Value");
                    else
                        val = obj.getString("Parametervalue");
                    result.add(val);
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<String>();
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Reads a Gson string array from the filter file, such as the shape, color, clarity or lab
     * defaults. An absent key gives an empty list. Text that is not a JSON string array makes Gson
     * throw, and that is not caught here.
     */
    public static ArrayList<String> getStoredStringList(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        if (pref.contains(key)) {
            Gson gson = new Gson();
            String script = pref.getString(key, null);
            String[] outputStrArr = gson.fromJson(script, String[].class);
            // Copied into a new ArrayList because Arrays.asList alone returns a fixed-size list
            // that callers could not add to.
            return new ArrayList<String>(Arrays.asList(outputStrArr));
        }
        return new ArrayList<String>();
    }

    /**
     * Turns each filter_data.Size entry into a map with SizeGroupName, from, to and a combined
     * SizeName. Any missing field discards the whole result and gives an empty list.
     */
    public static ArrayList<HashMap<String, String>> getSizeFilters(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        if (pref.contains("filter_data")) {
            try {
                JSONObject resp = new JSONObject(pref.getString("filter_data", null));
                JSONArray sizeArray = resp.getJSONArray("Size");
                ArrayList<HashMap<String, String>> sizeFilter = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < sizeArray.length(); i++) {
                    JSONObject sizeObj = sizeArray.getJSONObject(i);
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("SizeGroupName", sizeObj.getString("SizeGroupName"));
                    // For example, FromCarat "0.30" and ToCarat "0.39" give SizeName "0.30-0.39".
                    item.put("SizeName", sizeObj.getString("FromCarat") + "-" + sizeObj.getString("ToCarat"));
                    item.put("from", sizeObj.getString("FromCarat"));
                    item.put("to", sizeObj.getString("ToCarat"));
                    sizeFilter.add(item);
                }
                return sizeFilter;
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<HashMap<String, String>>();
            }
        }
        return new ArrayList<HashMap<String, String>>();
    }

    /**
     * Returns two parallel lists from filter_data.KeyPerson, keys at index 0 and values at index
     * 1, so the same index pairs them. It returns null, not empty lists, when filter_data is
     * absent or any entry lacks Key or Value.
     */
    public static ArrayList<String>[] getKeyPersonLists(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        if (pref.contains("filter_data")) {
            try {
                JSONArray jsonArray = new JSONObject(pref.getString("filter_data", null)).getJSONArray("KeyPerson");
                ArrayList<String>[] result = new ArrayList[]{new ArrayList<String>(), new ArrayList<String>()};
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        result[0].add(obj.getString("Key"));
                        result[1].add(obj.getString("Value"));
                    }
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null until setLocation has been called.
     */
    public static String getLocation(Context context) {
        SharedPreferences pref = context.getSharedPreferences(locationPrefName,Context.MODE_PRIVATE);
        return pref.getString("location",null);
    }

    /**
     * A fixed list built fresh on each call, independent of stored preferences, so callers may
     * change it freely.
     */
    public static ArrayList<String> getLocationOptions(Context context) {
        ArrayList<String> locationOptions = new ArrayList<>();
        locationOptions.add("USA");
        locationOptions.add("India");
        locationOptions.add("IN LAB");
        return  locationOptions;
    }

    /**
     * Equivalent to getSysConfigValue with the key OnlineDiscount.
     */
    public static Double getOnlineDiscount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        try {
            if (pref.contains("filter_data")) {
                JSONArray mJsonArray = new JSONObject(pref.getString("filter_data", null)).getJSONArray("SysConfig");
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    // Storing each json item in variable
                    String Key = "";
                    if (mJsonObj.has("Key") && !mJsonObj.isNull("Key"))
                        Key = mJsonObj.getString("Key");
                    if (Key.equals("OnlineDiscount")) {
                        Double disc = 0.0;
                        if (mJsonObj.has("Value") && !mJsonObj.isNull("Value"))
                            disc = mJsonObj.getDouble("Value");
                        return disc;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Null when no password is stored or after the auth file has been cleared.
     */
    public static String getPassword(Context context) {
        SharedPreferences pref = context.getSharedPreferences(UserDataPreferences.authPrefName,
                Context.MODE_PRIVATE);
        return pref.getString("Password", null);
    }

    /**
     * Same lookup as getCashDiscount, keyed PastPurchase.
     */
    public static Double getPastPurchaseDiscount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        try {
            if (pref.contains("discount")) {
                JSONArray mJsonArray = new JSONArray(pref.getString("discount", null));
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    // Storing each json item in variable
                    String Key = "";
                    if (mJsonObj.has("Key") && !mJsonObj.isNull("Key"))
                        Key = mJsonObj.getString("Key");
                    if (Key.equals("PastPurchase")) {
                        Double pastPurchaseDisc = 0.0;
                        if (mJsonObj.has("Value") && !mJsonObj.isNull("Value"))
                            pastPurchaseDisc = mJsonObj.getDouble("Value");
                        return pastPurchaseDisc;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public static int getResultCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        return pref.getInt("resultCode", 0);
    }

    public static String getSgi(Context context) {
        SharedPreferences pref = context.getSharedPreferences(locationPrefName,Context.MODE_PRIVATE);
        return pref.getString("SGI",null);
    }

    /**
     * Returns the numeric Value of the first SysConfig entry whose Key equals confgKey, or 0.0 in
     * every other case. A Value that is present but not numeric makes getDouble throw, and that is
     * caught here, so it also gives 0.0.
     */
    public static Double getSysConfigValue(Context context, String confgKey) {
        SharedPreferences pref = context.getSharedPreferences(filterPrefName, Context.MODE_PRIVATE);
        try {
            if (pref.contains("filter_data")) {
                JSONArray mJsonArray = new JSONObject(pref.getString("filter_data", null))
                        .getJSONArray("SysConfig");
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    // Storing each json item in variable
                    String Key = "";
                    if (mJsonObj.has("Key") && !mJsonObj.isNull("Key"))
                        Key = mJsonObj.getString("Key");
                    if (Key.equals(confgKey)) {
                        Double disc = 0.0;
                        if (mJsonObj.has("Value") && !mJsonObj.isNull("Value"))
                            disc = mJsonObj.getDouble("Value");
                        return disc;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Returns the JSON text from setUserInfo, or null; getRoleName parses it.
     */
    public static String getUserInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName, Context.MODE_PRIVATE);
        return pref.getString("userInfo", null);
    }

    public static String getUserName(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authPrefName,Context.MODE_PRIVATE);
        return pref.getString("userName",null);
    }

    /**
     * Gives an empty string, never null, when no user info is stored, RoleName is missing or null,
     * or the text is not valid JSON.
     */
    public static String getRoleName(Context context) {
        String roleName = "";
        String userDetails = UserDataPreferences.getUserInfo(context);
        if (userDetails != null) {
            try {
                JSONObject userInfo = new JSONObject(userDetails);
                if (userInfo.has("RoleName") && !userInfo.isNull("RoleName"))
                    roleName = userInfo.getString("RoleName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return roleName;
    }

    /**
     * Null until setUserType has been called.
     */
    public static String getUserType(Context context) {
        SharedPreferences pref = context.getSharedPreferences(authTypePrefName,Context.MODE_PRIVATE);
        return pref.getString("userType",null);
    }

    /**
     * Returns the DiscPer of the first volumeDisc entry whose inclusive range
     * FromTotalAmt..ToTotalAmt holds totalAmount, else 0.0. For example, tiers {1000, 4999.99, 2}
     * and {5000, 9999.99, 3} give 2.0 for a total of 2500 and 3.0 for 5000. A total of 500 matches
     * no tier, so it gives 0.0.
     */
    public static Double getVolumeDiscountPercent(Context context, Double totalAmount) {
        SharedPreferences sp = context.getSharedPreferences(volumeDiscPrefName, Context.MODE_PRIVATE);
        try {
            if (sp.contains("volumeDisc")) {
                JSONArray mJsonArray = new JSONArray(sp.getString("volumeDisc", null));
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObj = mJsonArray.getJSONObject(i);
                    // Storing each json item in variable
                    Double fromRange = 0.0;
                    if (mJsonObj.has("FromTotalAmt") && !mJsonObj.isNull("FromTotalAmt"))
                        fromRange = mJsonObj.getDouble("FromTotalAmt");
                    Double toRange = 0.0;
                    if (mJsonObj.has("ToTotalAmt") && !mJsonObj.isNull("ToTotalAmt"))
                        toRange = mJsonObj.getDouble("ToTotalAmt");
                    // Entries with either bound missing or 0 are skipped, so a tier starting at 0
                    // never applies. Both ends are inclusive, so where two tiers share a boundary,
                    // the earlier one in the array wins.
                    if (fromRange != 0 && toRange != 0) if (totalAmount >= fromRange && totalAmount <= toRange) {
                        Double discPer = 0.0;
                        if (mJsonObj.has("DiscPer") && !mJsonObj.isNull("DiscPer"))
                            discPer = mJsonObj.getDouble("DiscPer");
                        return discPer;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }
}
