package com.synolor.global.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between millisecond timestamps and "yyyy-MM-dd HH:mm" / "yyyy-MM-dd" text.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static String long2Str(long millis, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD).format(new Date(millis));
    }

    /**
     * Text that does not parse (for example an empty field) gives 0.
     */
    public static long str2Long(String dateStr, boolean withTime) {
        try {
            return new SimpleDateFormat(withTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
