package analytics;

/**
 * Static lookup from price strings to fixed purchase event names.
 */
public abstract class PurchaseEventMapper {
    // Maps a price string to its purchase event name, or null for an unknown price.
    public static String getPurchaseEvent(String price) {
        String ret = null;
        // A switch on a String throws NullPointerException when price is null. Matching is exact:
        // "0.99" gives "purchase0_99", but "0.990", " 0.99" or "$0.99" fall through to null. Each
        // name is "purchase" plus the price with its dot replaced by an underscore, so a new price
        // needs a new case in that pattern.
        switch (price) {
            case "0.99":
                ret = "purchase0_99";
                break;
            case "1.99":
                ret = "purchase1_99";
                break;
            case "2.99":
                ret = "purchase2_99";
                break;
            case "3.99":
                ret = "purchase3_99";
                break;
            case "4.99":
                ret = "purchase4_99";
                break;
            case "5.99":
                ret = "purchase5_99";
                break;
            case "9.99":
                ret = "purchase9_99";
                break;
            case "12.99":
                ret = "purchase12_99";
                break;
            case "13.99":
                ret = "purchase13_99";
                break;
            case "14.99":
                ret = "purchase14_99";
                break;
            case "15.99":
                ret = "purchase15_99";
                break;
            case "17.99":
                ret = "purchase17_99";
                break;
            case "19.99":
                ret = "purchase19_99";
                break;
            case "21.99":
                ret = "purchase21_99";
                break;
            case "25.99":
                ret = "purchase25_99";
                break;
            case "29.99":
                ret = "purchase29_99";
                break;
            case "33.99":
                ret = "purchase33_99";
                break;
            case "35.99":
                ret = "purchase35_99";
                break;
            case "41.99":
                ret = "purchase41_99";
                break;
            case "49.99":
                ret = "purchase49_99";
                break;
            case "54.99":
                ret = "purchase54_99";
                break;
            case "59.99":
                ret = "purchase59_99";
                break;
            case "74.99":
                ret = "purchase74_99";
                break;
            case "99.99":
                ret = "purchase99_99";
                break;
            case "149.99":
                ret = "purchase149_99";
                break;
            case "229.99":
                ret = "purchase229_99";
                break;
            case "299.99":
                ret = "purchase299_99";
                break;
            case "399.99":
                ret = "purchase399_99";
                break;
            case "449.99":
                ret = "purchase449_99";
                break;
            case "799.99":
                ret = "purchase799_99";
                break;
        }

        return ret;
    }
}
