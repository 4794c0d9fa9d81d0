/* Stand-in for AndroidUtilCode's RegexUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

/** Input checks by regular expression. */
public final class RegexUtils {

    /** Simple mobile number: a 1 followed by ten digits. */
    private static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }
}
