/*
 * Stand-in for the app store's in-app billing service, written for this project: no billing
 * service can be had here. It always answers "not purchased".
 */
package billing;

/**
 * STAND-IN for the app store's in-app billing service behind the purchase screen
 * (AllBooksMethod.ActivityInApp), and for the coupon check of that screen. No store is reached:
 * the billing service is always there and answers "not purchased", and every coupon is refused.
 * Only a test may record a purchase, with setPurchased(true); nothing in the app calls it.
 */
public class BillingStandIn {

    /** The one product the purchase screen sells: the full (premium) version. */
    public static final String SKU_PREMIUM = "premium";

    private static boolean purchased = false;

    /** For tests only: makes the service answer "purchased" (true) or "not purchased" (false). */
    public static void setPurchased(boolean value) {
        purchased = value;
    }

    /** Whether the billing service can be used on this device. */
    public static boolean isBillingSupported() {
        return true;
    }

    /** The user's past purchases: whether sku was bought. */
    public static boolean isPurchased(String sku) {
        return purchased && SKU_PREMIUM.equals(sku);
    }

    /**
     * The purchase flow for sku. Without a store no payment can be made, so the answer is the
     * same as isPurchased.
     */
    public static boolean purchase(String sku) {
        return isPurchased(sku);
    }

    /** Redeems a coupon code registered to email. Always refused. */
    public static boolean redeemCoupon(String email, String coupon) {
        return false;
    }

    /** Sends the coupon registered to email again. Always refused: no email is registered. */
    public static boolean requestCoupon(String email) {
        return false;
    }
}
