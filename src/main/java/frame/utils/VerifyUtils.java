package frame.utils;

public class VerifyUtils {

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isMobilePhoneVerify(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
