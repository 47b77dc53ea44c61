/*
 * Holds one stone's values for the compare screen as an immutable record. Every field is a final
 * String set once by the constructor, so a detail never changes after it is built. Values stay
 * text exactly as the row gave them: nothing is parsed, trimmed or checked here, so a null
 * argument comes back as null from its getter, and numeric values such as carat or prices must be
 * parsed by whoever uses them as numbers.
 */
package com.lemon.dsexport.Model;

/**
 * One diamond of the compare screen: the 51 values DiamondCompareActivity reads from a stone row,
 * in the order of its constructor call ("size" is the carat, "country" the location,
 * "CertificateNo" the certificate, "tinge" the mix tinge, "StarLength" the star percent).
 */
public class CompareDiamondDetail {
    /**
     * Row and stock identifiers, kept as text like every other value.
     */
    private final String id;
    private final String stockId;
    /**
     * Grading values of the stone, stored as the row's text rather than as codes, so comparing two
     * stones compares strings.
     */
    private final String color;
    private final String clarity;
    private final String carat;
    private final String fluorescence;
    private final String cut;
    private final String polish;
    private final String symmetry;
    private final String shape;
    private final String lab;
    /**
     * The standard price group (rap, discountPer, price, amount), followed by the same four as
     * custom values. None is a number here, so any sum or difference needs parsing first.
     */
    private final String rap;
    private final String discountPer;
    private final String price;
    private final String amount;
    private final String customDisc;
    private final String customDiscountPer;
    private final String customPrice;
    private final String customAmount;
    /**
     * Availability and status are two separate values of the row, passed as two separate
     * arguments.
     */
    private final String availableStatus;
    private final String status;
    private final String location;
    private final String measurements;
    private final String brown;
    private final String milky;
    private final String remark;
    /**
     * Proportion values of the stone, each as the row's text.
     */
    private final String tablePer;
    private final String depthPer;
    private final String certNo;
    private final String HA;
    /**
     * Inclusion and finish values, one column each, in the constructor's order.
     */
    private final String blackInclusion;
    private final String otherInclusion;
    private final String openInclusion;
    private final String natural;
    private final String extraFacet;
    private final String luster;
    /**
     * Angle, height and girdle values; crownAngle and pavilionAngle are separate from the percent
     * values next to them.
     */
    private final String crownAngle;
    private final String girdlePer;
    private final String eyeClean;
    private final String pavilionAngle;
    private final String crownHeightPer;
    private final String culetSize;
    private final String girdle;
    private final String pavilionDepthPer;
    private final String inscription;
    private final String inCart;
    private final String uploadDate;
    private final String canBargain;
    private final String keyToSymbol;
    private final String mixTingle;
    private final String starPer;

    /**
     * Takes all 51 values by position, and all are String, so the compiler can't catch two swapped
     * arguments. A call that passes location where status belongs still builds, and each value is
     * then shown under the other's label. The parameter order must match the caller's argument
     * order exactly. A new field has to be added at the same place in this list and in that call.
     * Each value is stored as given.
     */
    public CompareDiamondDetail(String id, String stockId, String color, String clarity,
            String carat, String fluorescence, String cut, String polish, String symmetry,
            String shape, String lab, String rap, String discountPer, String price, String amount,
            String customDisc, String customDiscountPer, String customPrice, String customAmount,
            String availableStatus, String status, String location, String measurements,
            String brown, String milky, String remark, String tablePer, String depthPer,
            String certNo, String HA, String blackInclusion, String otherInclusion,
            String openInclusion, String natural, String extraFacet, String luster,
            String crownAngle, String girdlePer, String eyeClean, String pavilionAngle,
            String crownHeightPer, String culetSize, String girdle, String pavilionDepthPer,
            String inscription, String inCart, String uploadDate, String canBargain,
            String keyToSymbol, String mixTingle, String starPer) {
        this.id = id;
        this.stockId = stockId;
        this.color = color;
        this.clarity = clarity;
        this.carat = carat;
        this.fluorescence = fluorescence;
        this.cut = cut;
        this.polish = polish;
        this.symmetry = symmetry;
        this.shape = shape;
        this.lab = lab;
        this.rap = rap;
        this.discountPer = discountPer;
        this.price = price;
        this.amount = amount;
        this.customDisc = customDisc;
        this.customDiscountPer = customDiscountPer;
        this.customPrice = customPrice;
        this.customAmount = customAmount;
        this.availableStatus = availableStatus;
        this.status = status;
        this.location = location;
        this.measurements = measurements;
        this.brown = brown;
        this.milky = milky;
        this.remark = remark;
        this.tablePer = tablePer;
        this.depthPer = depthPer;
        this.certNo = certNo;
        this.HA = HA;
        this.blackInclusion = blackInclusion;
        this.otherInclusion = otherInclusion;
        this.openInclusion = openInclusion;
        this.natural = natural;
        this.extraFacet = extraFacet;
        this.luster = luster;
        this.crownAngle = crownAngle;
        this.girdlePer = girdlePer;
        this.eyeClean = eyeClean;
        this.pavilionAngle = pavilionAngle;
        this.crownHeightPer = crownHeightPer;
        this.culetSize = culetSize;
        this.girdle = girdle;
        this.pavilionDepthPer = pavilionDepthPer;
        this.inscription = inscription;
        this.inCart = inCart;
        this.uploadDate = uploadDate;
        this.canBargain = canBargain;
        this.keyToSymbol = keyToSymbol;
        this.mixTingle = mixTingle;
        this.starPer = starPer;
    }

    /**
     * The getters return the stored text unchanged. The same object can back both columns of a
     * comparison without one side altering the other.
     */
    public String getStockId() {
        return stockId;
    }

    public String getColor() {
        return color;
    }

    public String getClarity() {
        return clarity;
    }

    /**
     * Carat as text. Constants.getCertificateUrl takes the carat as a double, so this must be
     * parsed before it is passed there, and a non-numeric value fails at that parse.
     */
    public String getCarat() {
        return carat;
    }

    public String getFluorescence() {
        return fluorescence;
    }

    public String getCut() {
        return cut;
    }

    public String getPolish() {
        return polish;
    }

    public String getSymmetry() {
        return symmetry;
    }

    public String getShape() {
        return shape;
    }

    /**
     * The lab text decides which report address Constants.getCertificateUrl builds, matched
     * ignoring case.
     */
    public String getLab() {
        return lab;
    }

    public String getRap() {
        return rap;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getLocation() {
        return location;
    }

    public String getMeasurements() {
        return measurements;
    }

    public String getMilky() {
        return milky;
    }

    public String getTablePer() {
        return tablePer;
    }

    public String getDepthPer() {
        return depthPer;
    }

    /**
     * With getLab and the parsed carat, this number gives the report address from
     * Constants.getCertificateUrl.
     */
    public String getCertNo() {
        return certNo;
    }

    public String getHA() {
        return HA;
    }

    public String getBlackInclusion() {
        return blackInclusion;
    }

    public String getOtherInclusion() {
        return otherInclusion;
    }

    public String getOpenInclusion() {
        return openInclusion;
    }

    public String getNatural() {
        return natural;
    }

    public String getExtraFacet() {
        return extraFacet;
    }

    public String getLuster() {
        return luster;
    }

    public String getCrownAngle() {
        return crownAngle;
    }

    public String getGirdlePer() {
        return girdlePer;
    }

    public String getEyeClean() {
        return eyeClean;
    }

    public String getPavilionAngle() {
        return pavilionAngle;
    }

    public String getCrownHeightPer() {
        return crownHeightPer;
    }

    public String getCuletSize() {
        return culetSize;
    }

    public String getGirdle() {
        return girdle;
    }

    public String getPavilionDepthPer() {
        return pavilionDepthPer;
    }

    public String getInscription() {
        return inscription;
    }

    public String getKeyToSymbol() {
        return keyToSymbol;
    }

    public String getMixTingle() {
        return mixTingle;
    }

    public String getStarPer() {
        return starPer;
    }
}
