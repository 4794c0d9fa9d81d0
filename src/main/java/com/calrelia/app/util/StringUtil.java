/*
 * Formats counts, durations, player times and byte sizes for display, normalises full-width
 * punctuation, and maps a JSON array onto a list of a given class. Every method is static and
 * stateless and works only on its arguments. jsonToArrayList is the only one that reports failure
 * to the caller, by throwing ServerException.
 */
package com.calrelia.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calrelia.app.service.exception.ServerException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符串处理类
 */
public class StringUtil {

    /**
     * 统一数字格式 最大显示99+
     *
     * @param count 数量
     * @return 字符串
     */
    public static String formatCount(int count) {
        // Zero and negative counts show nothing; 5 gives "5" and 150 gives "99+".
        if (count <= 0) {
            return "";
        }
        if (count < 100) {
            return String.valueOf(count);
        }
        return "99+";
    }

    public static String formCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }

        // From 10000 up, the count is shown in units of ten thousand with at most two decimals.
        // For 12345: dividing gives 1.2345, times 100 rounds to 123, and back gives 1.23, so
        // "1.23w". 20000 gives "2.0w", because float printing keeps one decimal.
        float widthFloat = 0f;
        if (count >= 10000) {
            float temp = (float) count;
            widthFloat = temp / 10000.0f;
        }
        int widthInt = Math.round(widthFloat * 100);
        widthFloat = (float) widthInt / 100;
        return String.valueOf(widthFloat) + "w";
    }

    /**
     * Works the same as formCommentCount, except that zero or a negative count prints "0" instead
     * of nothing.
     */
    public static String formLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }

        float widthFloat = 0f;
        if (count >= 10000) {
            float temp = (float) count;
            widthFloat = temp / 10000.0f;
        }
        int widthInt = Math.round(widthFloat * 100);
        widthFloat = (float) widthInt / 100;
        return String.valueOf(widthFloat) + "w";
    }

    /**
     * Parses a duration into a number. Text with no colon is read as a plain integer. Two parts
     * give first*60+second, so "12:34" is 754. Three parts give h*3600+m*60+s, so "1:02:03" is
     * 3723. Empty input, an empty part, four or more parts, or any parse error all give 0.
     */
    public static int getPlayTimer(String source) {
        try {
            if (TextUtils.isEmpty(source)) {
                return 0;
            }
            if (!source.contains(":")) {
                return Integer.valueOf(source);
            }
            String[] sliceTimerString = source.split(":");
            if (sliceTimerString == null || sliceTimerString.length == 0) {
                return 0;
            }
            String houerString = null;
            String miniuteString = null;
            String secondString = null;
            if (sliceTimerString.length >= 1) {
                houerString = sliceTimerString[0];
            }
            if (sliceTimerString.length >= 2) {
                miniuteString = sliceTimerString[1];
            }
            if (sliceTimerString.length >= 3) {
                secondString = sliceTimerString[2];
            }
            switch (sliceTimerString.length) {
                case 2:
                    if (TextUtils.isEmpty(houerString)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(miniuteString)) {
                        return 0;
                    }
                    return Integer.valueOf(houerString) * 60 + Integer.valueOf(miniuteString);
                case 3:
                    if (TextUtils.isEmpty(houerString)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(miniuteString)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(secondString)) {
                        return 0;
                    }
                    return Integer.valueOf(houerString) * 3600 + Integer.valueOf(miniuteString) * 60 + Integer.valueOf(secondString);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*
    * 播放器的时间戳转化
    * */
    public static String formPlayerTimer(int timer) {
        // The input is in milliseconds. Zero, negative values and anything of a full day or more
        // print "00:00".
        if (timer <= 0 || timer >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timer / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);


        // The hour field appears only when it is non-zero: 3723000 ms gives "1:02:03" and 65000 ms
        // gives "01:05".
        final StringBuilder stringBuilder = new StringBuilder();
        final java.util.Formatter formatter = new java.util.Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz)
            throws ServerException {

        try {
            // Parses into generic JsonObjects first, because a TypeToken cannot carry the runtime
            // class T. Each element is then converted to clazz on its own.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(
                    json, type);
            ArrayList<T> arrayList = new ArrayList<>();
            for (JsonObject jsonObject : jsonObjects) {
                arrayList.add(new Gson().fromJson(jsonObject, clazz));
            }
            return arrayList;
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }


    /**
     * 友好的显示文件大小
     *
     * @param sizeKB
     * @return String
     */
    public static String getFormatSize(int sizeKB) {
        // The value is treated as bytes. Below 1024 it prints with "B"; 1536 gives kb 1.5 and so
        // "1.50KB". Each larger unit divides by another 1024 and rounds half up to two places.
        double kb = sizeKB / 1024.0;
        double M = kb / 1024;
        double G = M / 1024;
        double T = G / 1024;
        if (kb < 1) {
            return sizeKB + "B";
        } else if (M < 1) {
            // Going through Double.toString stops BigDecimal from carrying the double's full
            // binary expansion into the rounding.
            return (new BigDecimal(Double.toString(kb))).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (G < 1) {
            return (new BigDecimal(Double.toString(M))).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "M";

        } else if (T < 1) {
            return (new BigDecimal(Double.toString(G))).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }

        return (new BigDecimal(T)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
                + "T";
    }

    /**
     * 替换特殊符号
     *
     * @param string
     * @return
     * @throws PatternSyntaxException
     */
    public static String StringFilter(String string)
            throws PatternSyntaxException {
        // Replaces the full-width brackets and exclamation mark with ASCII ones, deletes the
        // corner brackets, then trims. string must not be null.
        string = string.replaceAll("【", "[");
        string = string.replaceAll("】", "]");
        string = string.replaceAll("！", "!");
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        return m.replaceAll("").trim();
    }

    /**
     * convert full width to half width
     *
     * @param input 全角
     * @return
     */
    public static String ToDBC(String input) {
        // Full-width forms 65281 to 65374 sit exactly 65248 above ASCII 33 to 126, so subtracting
        // maps 65281 to '!'. The ideographic space 12288 becomes an ordinary space, and every
        // other character is left as it is.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        String returnString = new String(c);
        return returnString;
    }


}
