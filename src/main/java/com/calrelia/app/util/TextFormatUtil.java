/*
 * Static helpers that turn raw numbers and strings into display text. Counts of 10000 or more get
 * a "w" suffix, and badge numbers are capped at "99+". Durations are parsed from "h:m:s" text or
 * printed from milliseconds, byte sizes are scaled to B/KB/M/G/T, and titles or full-width text
 * are folded to ASCII-style punctuation. One helper maps a JSON array into a typed list and turns
 * any parsing failure into a ServerException. The methods share no state and none calls another,
 * so each can be used on its own.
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
 * 字符处理工具类
 */

public class TextFormatUtil {

    /**
     * 格式化播放次数
     * 小于10000 无单位
     * 超过10000  单位万
     * 超过10000的部分 保留1位小数 向下取整
     * 例: 121212被格式化为12.1w
     */
    public static String formatPlayCount(int count) {
        if (count <= 0) {
            return "0";//小于等于0的时候
        } else if (count < 10000) {
            return count + "";//小于万的时候
        } else {
            // i is the part below the ten-thousand, and only its thousands digit is shown: 121212
            // gives i = 1212, a = 12, b = 1 and "12.1w", while 10500 gives i = 500 and falls to
            // "1w".
            int i = count % 10000;
            if (i == 0) {
                int a = count / 10000;
                return a + "w";//正好为整万
            }

            if (i < 1000) {
                int a = count / 10000;
                return a + "w";//需要向下取整
            } else {
                int a = count / 10000;
                int b = i / 1000;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(a);
                stringBuffer.append(".").append(b);
                stringBuffer.append("w");
                return stringBuffer.toString();//保留1位小数
            }
        }


    }

    /**
     * 小圆点显示
     * <p>
     * 没有不显示，数字<100 显示数字本事,数字大于等于100 显示99+
     *
     * @param count
     * @return
     */
    public static String formatBadgeNumber(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 100) {
            return String.valueOf(count);
        }
        return "99+";
    }


    /**
     * 四舍五入处理
     */
    public static String formatWanRounded(int count) {
        // Zero or negative gives an empty string here; that is the only difference from
        // formatWanRoundedZero.
        if (count <= 0) {
            return "";
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {
            //与整万取余
            int i = count % 10000;
            //无余数 为整万
            if (i == 0) {
                return String.valueOf(count / 10000) + "w";
                //存在余数且小于100 直接取整万
            } else if (i < 100) {
                // A remainder under 100 would round to .00, so it is dropped: 10050 gives "1w".
                return String.valueOf(count / 10000) + "w";
            } else {
                float result = 0f;
                //所有大于等于万的数字,保留两位小数，四舍五入
                if (count >= 10000) {
                    result = count / 10000f;
                }
                // Scaling by 100 and rounding keeps two decimals, and String.valueOf(float) prints
                // no trailing zeros. 12345 gives 1.2345, round(123.45) = 123, then 1.23 and
                // "1.23w"; 12000 gives "1.2w"; 19960 gives round(199.6) = 200 and "2.0w".
                result = Math.round(result * 100) / (float) 100;
                return String.valueOf(result) + "w";
            }
        }
    }


    /**
     * 四舍五入处理
     */
    public static String formatWanRoundedZero(int count) {
        if (count <= 0) {
            // Same steps as formatWanRounded, but zero or negative prints "0" instead of an empty
            // string.
            return "0";
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {

            //与整万取余
            int i = count % 10000;
            //无余数 为整万
            if (i == 0) {
                return String.valueOf(count / 10000) + "w";
                //存在余数且小于100 直接取整万
            } else if (i < 100) {
                return String.valueOf(count / 10000) + "w";
            } else {
                float result = 0f;
                //所有大于等于万的数字,保留两位小数，四舍五入
                if (count >= 10000) {
                    result = count / 10000f;
                }
                result = Math.round(result * 100) / (float) 100;
                return String.valueOf(result) + "w";
            }
        }
    }


    /**
     * 格式化时间,单位秒
     */
    public static int parseDurationSeconds(String timeString) {
        // A bad number such as "1a:20" makes Integer.valueOf throw NumberFormatException, which
        // the catch below turns into 0.
        try {
            if (TextUtils.isEmpty(timeString)) {
                return 0;
            }
            if (!timeString.contains(":")) {
                return Integer.valueOf(timeString);
            }

            // String.split drops trailing empty pieces, so "5:" yields one piece and falls to the
            // default 0, while ":" yields none and returns 0 here.
            String[] arry = timeString.split(":");
            if (arry == null || arry.length == 0) {
                return 0;
            }

            String time1 = null;
            String time2 = null;
            String time3 = null;

            if (arry.length >= 1) {
                time1 = arry[0];
            }
            if (arry.length >= 2) {
                time2 = arry[1];
            }
            if (arry.length >= 3) {
                time3 = arry[2];
            }

            // Two pieces are minutes and seconds, three are hours, minutes and seconds; any other
            // count gives 0. "5:30" gives 5 * 60 + 30 = 330, and "01:02:03" gives 3 + 3600 + 120 =
            // 3723.
            switch (arry.length) {
                case 2: {
                    if (TextUtils.isEmpty(time1)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(time2)) {
                        return 0;
                    }
                    return Integer.valueOf(time1) * 60 + Integer.valueOf(time2);
                }
                case 3: {
                    if (TextUtils.isEmpty(time1)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(time2)) {
                        return 0;
                    }
                    if (TextUtils.isEmpty(time3)) {
                        return 0;
                    }
                    int allSeconds = 0;
                    allSeconds = Integer.valueOf(time3);//秒
                    allSeconds = allSeconds + Integer.valueOf(time1) * 60 * 60;//时分数据
                    allSeconds = allSeconds + Integer.valueOf(time2) * 60;//分数据
                    return allSeconds;
                }
                default:
                    return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }


    /**
     * 格式化时间
     * 参数毫秒
     */
    public static String formatClock(int time) {
        // time is in milliseconds; a day or more is also shown as "00:00", so the largest value
        // printed is 23:59:59.
        if (time <= 0) {
            return "00:00";
        }
        if (time >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = time / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        // hours is left unpadded and shown only when non-zero: 3725000 ms gives 3725 s and
        // "1:02:05", while 65000 ms gives "01:05".
        int hours = (int) (totalSeconds / 3600);

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * 解析json列表  直接跑一个异常
     *
     * @param json
     * @param <T>
     * @return
     */
    public static <T> ArrayList<T> parseJsonList(String json, Class<T> tClass) throws ServerException {
        try {
            // The JSON is first read as a list of generic JsonObject, then each element is bound
            // to tClass on its own. A null or empty json string makes Gson return null, so the
            // loop throws and that also surfaces as a ServerException.
            Type listType = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();

            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, listType);
            ArrayList<T> adList = new ArrayList<>();
            for (JsonObject item : jsonObjects) {
                Gson dataGson = new Gson();
                T data = dataGson.fromJson(item, tClass);
                adList.add(data);
            }
            return adList;
        } catch (Exception e) {
            // Every failure, from malformed JSON to an element that is not an object, reaches
            // callers as ServerException carrying only the original message.
            throw new ServerException(e.getMessage());
        }
    }


    public static String formatFileSize(long size) {
        // size is divided as a double, so the KB figure keeps its fraction before the decimals
        // are added: 1536 gives "1.50KB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return size + "B";
        }

        // Each unit is 1024 of the one below, and the first unit whose value stays under 1024 is
        // used. 1048576 gives kiloByte 1024, megaByte 1.0 and "1.00M"; values under 1024 print
        // whole bytes, such as "500B".
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal bigDecimal = new BigDecimal(teraBytes);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }


    public static String normalizeTitle(String title) throws PatternSyntaxException {
        // Full-width 【】 become [ ], full-width ！ becomes !, the 『』 pair is deleted and outer
        // whitespace is trimmed: "【Live】『A』！ " gives "[Live]A!". A null title throws
        // NullPointerException.
        title = title.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(title);
        title = m.replaceAll("");
        return title.trim();
    }


    /**
     * 全角转半角
     *
     * @param str 需要转换的字符串
     */
    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, mapped to a plain space. 65281 to 65374 is the
            // full-width ASCII block, and subtracting 65248 lands on 33 to 126, so full-width 'Ａ'
            // (65313) becomes 'A' (65). Other characters are kept.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


}
