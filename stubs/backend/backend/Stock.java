// Stand-in for the company's stone search (the server side of GetSearchResult and friends): applies the
// filter JSON the app sends to stone rows, sorts them by sidx/sord and cuts pages; also turns a filter
// into the record shape the app reads back for saved searches and wishlists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Stock {

    private Stock() {
    }

    /** Girdle thickness names in order; the filter sends their Order (1-based position). */
    static List<String> girdleOrder = new ArrayList<>();

    static boolean isFancy(JsonObject row) {
        return !Http.str(row, "FancyColor").isEmpty();
    }

    /** True when the stone row passes every criterion present in the filter. */
    static boolean matches(JsonObject r, JsonObject f) {
        if (Http.bool(f, "isFancySearch") != isFancy(r)) {
            return false;
        }
        List<String> ids = Http.split(Http.str(f, "strStoneIDOrCertNo"));
        if (!ids.isEmpty() && !containsNorm(ids, Http.str(r, "stoneid")) && !containsNorm(ids, Http.str(r, "CertificateNo"))) {
            return false;
        }
        if (!in(f, "strShape", r, "shape") || !in(f, "strCountry", r, "country") || !in(f, "strClarity", r, "clarity")
                || !in(f, "strLab", r, "lab") || !in(f, "strCut", r, "cut") || !in(f, "strPolish", r, "polish")
                || !in(f, "strSymmetry", r, "symmetry") || !in(f, "strFluorescence", r, "fluorescence")
                || !in(f, "strFancyColor", r, "FancyColor") || !in(f, "strFancyColorIntensity", r, "FancyColorIntensity")
                || !in(f, "strFancyColorOvertone", r, "FancyColorOvertone") || !in(f, "strCULET_CONDITION_TO", r, "CuletSize")
                || !in(f, "strGirdleCondition", r, "GirdleCondition") || !in(f, "strTinge", r, "tinge")
                || !in(f, "strMilky", r, "Milky")) {
            return false;
        }
        if (!colorMatches(Http.split(Http.str(f, "strColor")), Http.str(r, "color"))) {
            return false;
        }
        double size = Http.num(r, "size");
        List<String> groups = Http.split(Http.str(f, "SizeGroup"));
        if (!groups.isEmpty()) {
            boolean any = false;
            for (String g : groups) {
                String[] p = g.split("-");
                Double lo = p.length > 1 ? Http.num(p[0]) : null, hi = p.length > 1 ? Http.num(p[1]) : null;
                any |= lo != null && hi != null && size >= lo - 1e-9 && size <= hi + 1e-9;
            }
            if (!any) {
                return false;
            }
        }
        double disc = Http.num(r, "C_rapnetdiscount");
        if (!range(f, "CARAT_FROM", "CARAT_TO", size) || !range(f, "PRICE_FROM", "PRICE_TO", Http.num(r, "C_rapnetprice"))
                || !(range(f, "BACK_FROM", "BACK_TO", disc) || range(f, "BACK_FROM", "BACK_TO", -disc))
                || !range(f, "TABLEPER_FROM", "TABLEPER_TO", Http.num(r, "tablepercent"))
                || !range(f, "DEPTHPER_FROM", "DEPTHPER_TO", Http.num(r, "depthpercent"))
                || !range(f, "LENGTH_FROM", "LENGTH_TO", Http.num(r, "Length"))
                || !range(f, "WIDTH_FROM", "WIDTH_TO", Http.num(r, "width"))
                || !range(f, "DEPTH_FROM", "DEPTH_TO", Http.num(r, "Depth"))
                || !range(f, "RATIO_FROM", "RATIO_TO", Http.num(r, "Length") / Http.num(r, "width"))
                || !range(f, "CROWN_ANGLE_FROM", "CROWN_ANGLE_TO", Http.num(r, "CrownAngle"))
                || !range(f, "CROWN_HEIGHT_FROM", "CROWN_HEIGHT_TO", Http.num(r, "CrownHeight"))
                || !range(f, "PAV_ANGLE_FROM", "PAV_ANGLE_TO", Http.num(r, "PavilionAngle"))
                || !range(f, "PAV_DEPTH_FROM", "PAV_DEPTH_TO", Http.num(r, "PavilionDepth"))
                || !range(f, "GIRDLE_PER_FROM", "GIRDLE_PER_TO", Http.num(r, "GirdlePercent"))
                || !range(f, "strGIRDLE_THICK_FROM", "strGIRDLE_THICK_TO", girdleOrder.indexOf(Http.str(r, "GirdleThick")) + 1)) {
            return false;
        }
        Long upload = Http.wcfDate(Http.str(r, "uploaddate"));
        Long from = Http.wcfDate(Http.str(f, "UploadFromDate")), to = Http.wcfDate(Http.str(f, "UploadToDate"));
        if (upload != null && (from != null && upload < from || to != null && upload > to + 86_400_000L - 1)) {
            return false;
        }
        int days = (int) (double) Http.num(r, "Days");
        String avail = Http.str(r, "availablestatus"), status = Http.str(r, "status");
        if (Http.bool(f, "IsLatestListing") && days > 15 || Http.bool(f, "IsShow") && !avail.equalsIgnoreCase("In Show")
                || Http.bool(f, "IsHandA") && !Http.str(r, "HA").equalsIgnoreCase("Yes")
                || Http.bool(f, "NOBGM") && !(Http.str(r, "brown").equalsIgnoreCase("None")
                        && Http.str(r, "Milky").equalsIgnoreCase("None") && Http.str(r, "tinge").equalsIgnoreCase("White"))
                || Http.bool(f, "IsExclusive") && !Http.bool(r, "IsExclusive")) {
            return false;
        }
        switch (Http.str(f, "StoneStatus").toUpperCase(Locale.ROOT)) {
            case "ON HOLD":
                return status.equalsIgnoreCase("On Hold");
            case "ON MEMO":
                return avail.equalsIgnoreCase("On Memo");
            case "CART":
                return Http.num(r, "InCart") > 0;
            case "NEW":
                return days <= 15;
            case "IN DISCUSSION":
                return avail.equalsIgnoreCase("In discussion");
            default:
                return true;
        }
    }

    /** Grades and names compared without case and spaces; long grade names count as their codes. */
    static String norm(String s) {
        String n = s.toUpperCase(Locale.ROOT).replace(" ", "");
        switch (n) {
            case "EXCELLENT": case "IDEAL": case "3X": return "EX";
            case "VERYGOOD": return "VG";
            case "GOOD": return "G";
            case "FAIR": return "F";
            case "VST": return "VERYSTRONG";
            case "VSL": return "VERYSLIGHT";
            default: return n;
        }
    }

    private static boolean containsNorm(List<String> list, String value) {
        for (String s : list) {
            if (norm(s).equals(norm(value))) {
                return true;
            }
        }
        return false;
    }

    private static boolean in(JsonObject f, String key, JsonObject r, String field) {
        List<String> wanted = Http.split(Http.str(f, key));
        return wanted.isEmpty() || containsNorm(wanted, Http.str(r, field));
    }

    /** "N-" stands for N and every lower colour letter. */
    static boolean colorMatches(List<String> wanted, String color) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String w : wanted) {
            String n = norm(w);
            if (n.equals(norm(color)) || n.endsWith("-") && color.length() == 1 && n.length() == 2
                    && color.toUpperCase(Locale.ROOT).charAt(0) >= n.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean range(JsonObject f, String fromKey, String toKey, double value) {
        Double lo = Http.num(f, fromKey), hi = Http.num(f, toKey);
        if (lo != null && hi != null && lo > hi) {
            Double t = lo;
            lo = hi;
            hi = t;
        }
        return (lo == null || value >= lo - 1e-9) && (hi == null || value <= hi + 1e-9);
    }

    /** Sorts by a row key, numerically where both values are numbers; an empty key keeps ID order. */
    static void sort(List<JsonObject> rows, String sidx, String sord) {
        String key = sidx == null || sidx.trim().isEmpty() ? "ID" : sidx.trim();
        Comparator<JsonObject> c = (a, b) -> {
            Double x = Http.num(a, key), y = Http.num(b, key);
            return x != null && y != null ? Double.compare(x, y) : Http.str(a, key).compareToIgnoreCase(Http.str(b, key));
        };
        rows.sort("desc".equalsIgnoreCase(sord) ? c.reversed() : c);
    }

    /** The jqGrid-style page object: {page, total, records, rows}. rows <= 0 gives everything. */
    static JsonObject page(List<JsonObject> all, int page, int rows) {
        int p = Math.max(page, 1), size = rows <= 0 ? Math.max(all.size(), 1) : rows;
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
            out.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", p);
        o.addProperty("total", (all.size() + size - 1) / size);
        o.addProperty("records", all.size());
        o.add("rows", out);
        return o;
    }

    private static final String[][] RECORD_KEYS = {
        {"strShape", "Shape"}, {"strCountry", "Country"}, {"SizeGroup", "SizeGroup"}, {"CARAT_FROM", "FromSize"},
        {"CARAT_TO", "ToSize"}, {"strColor", "Color"}, {"strFancyColor", "FancyColor"},
        {"strFancyColorIntensity", "FancyColorIntensity"}, {"strFancyColorOvertone", "FancyColorOvertone"},
        {"strClarity", "Clarity"}, {"strLab", "Lab"}, {"strCut", "Cut"}, {"strPolish", "Polish"},
        {"strSymmetry", "Symmetry"}, {"strFluorescence", "Fluorescence"}, {"PRICE_FROM", "FromPrice"},
        {"PRICE_TO", "ToPrice"}, {"BACK_FROM", "BackFrom"}, {"BACK_TO", "BackTo"}, {"TABLEPER_FROM", "TablePercentFrom"},
        {"TABLEPER_TO", "TablePercentTo"}, {"DEPTHPER_FROM", "DepthPercentFrom"}, {"DEPTHPER_TO", "DepthPercentTo"},
        {"LENGTH_FROM", "LengthFrom"}, {"LENGTH_TO", "LengthTo"}, {"WIDTH_FROM", "WidthFrom"}, {"WIDTH_TO", "WidthTo"},
        {"DEPTH_FROM", "DepthFrom"}, {"DEPTH_TO", "DepthTo"}, {"RATIO_FROM", "RatioFrom"}, {"RATIO_TO", "RatioTo"},
        {"CROWN_ANGLE_FROM", "CrownAngleFrom"}, {"CROWN_ANGLE_TO", "CrownAngleTo"},
        {"CROWN_HEIGHT_FROM", "CrownHeightFrom"}, {"CROWN_HEIGHT_TO", "CrownHeightTo"},
        {"PAV_ANGLE_FROM", "PavilionAngleFrom"}, {"PAV_ANGLE_TO", "PavilionAngleTo"},
        {"PAV_DEPTH_FROM", "PavilionDepthFrom"}, {"PAV_DEPTH_TO", "PavilionDepthTo"},
        {"GIRDLE_PER_FROM", "GirdlePercentFrom"}, {"GIRDLE_PER_TO", "GirdlePercentTo"},
        {"strCULET_CONDITION_TO", "CuletCondition"}, {"strGirdleCondition", "GirdleCondition"}, {"strTinge", "Tinge"},
        {"strMilky", "Milky"}, {"UploadFromDate", "UploadFromDate"}, {"UploadToDate", "UploadToDate"},
        {"DemandFromDate", "DemandFromDate"}, {"DemandToDate", "DemandToDate"}, {"IsHandA", "IsHandA"}, {"NOBGM", "NOBGM"},
    };

    /** A saved search / wishlist record (the names GetSavedSearch and GetWishListResult answer with). */
    static JsonObject record(JsonObject filter) {
        JsonObject rec = new JsonObject();
        for (String[] k : RECORD_KEYS) {
            JsonElement v = filter.get(k[0]);
            if (v != null && !v.isJsonNull()) {
                rec.add(k[1], v);
            }
        }
        for (String[] k : new String[][] {{"strGIRDLE_THICK_FROM", "GirdlePercentfrom"}, {"strGIRDLE_THICK_TO", "GirdlePercentto"}}) {
            String thick = Http.str(filter, k[0]);
            if (!thick.isEmpty()) {
                Double o = Http.num(thick);
                rec.addProperty(k[1], o != null && o >= 1 && o <= girdleOrder.size() ? girdleOrder.get((int) (double) o - 1) : thick);
            }
        }
        List<String> show = new ArrayList<>();
        if (Http.bool(filter, "IsLatestListing")) {
            show.add("LatestList=True");
        }
        if (Http.bool(filter, "IsShow")) {
            show.add("InShow=True");
        }
        if (Http.bool(filter, "IsHandA")) {
            show.add("HandArrow=True");
        }
        if (!show.isEmpty()) {
            rec.addProperty("ShowOnly", String.join("~", show));
        }
        // the wishlist screen reads size and the numeric ranges as "from-to" texts
        String size = Http.str(filter, "SizeGroup");
        if (size.isEmpty() && !(Http.str(filter, "CARAT_FROM") + Http.str(filter, "CARAT_TO")).isEmpty()) {
            size = pick(filter, "CARAT_FROM", "0") + "-" + pick(filter, "CARAT_TO", "99");
        }
        if (!size.isEmpty()) {
            rec.addProperty("size", size);
        }
        String[][] ranges = {{"price", "PRICE"}, {"Back", "BACK"}, {"tablepercent", "TABLEPER"}, {"depthpercent", "DEPTHPER"},
            {"Length", "LENGTH"}, {"width", "WIDTH"}, {"Depth", "DEPTH"}, {"ratio", "RATIO"}, {"CrownAngle", "CROWN_ANGLE"},
            {"CrownHeight", "CROWN_HEIGHT"}, {"PavilionAngle", "PAV_ANGLE"}, {"PavilionDepth", "PAV_DEPTH"},
            {"GirdlePercent", "GIRDLE_PER"}};
        for (String[] k : ranges) {
            if (!(Http.str(filter, k[1] + "_FROM") + Http.str(filter, k[1] + "_TO")).isEmpty()) {
                rec.addProperty(k[0], pick(filter, k[1] + "_FROM", "0") + "-" + pick(filter, k[1] + "_TO", "999999"));
            }
        }
        if (!(Http.str(filter, "strGIRDLE_THICK_FROM") + Http.str(filter, "strGIRDLE_THICK_TO")).isEmpty()) {
            rec.addProperty("GirdleThick", pick(filter, "strGIRDLE_THICK_FROM", "1") + "~"
                    + pick(filter, "strGIRDLE_THICK_TO", String.valueOf(girdleOrder.size())));
        }
        rec.add("Filter", filter);
        return rec;
    }

    private static String pick(JsonObject f, String key, String dflt) {
        String v = Http.str(f, key);
        return v.isEmpty() ? dflt : v;
    }
}
