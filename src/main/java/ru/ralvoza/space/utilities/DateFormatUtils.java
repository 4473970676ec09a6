/*
 * Turns Date values into display strings with fixed SimpleDateFormat patterns, and parses date
 * strings back into Date objects. Each call builds a new SimpleDateFormat with the device's
 * default locale, so month names follow the system language and no formatter is shared between
 * calls. The formatters use the default time zone, while both parsers set UTC, so a parsed value
 * is shown again in local time. The pattern constants at the end of the class feed the format
 * methods.
 */
package ru.ralvoza.space.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {
  /**
   * Picks a layout by how recent the date is, using DateUtils.isToday and then isThisYear. Today
   * shows only HH:mm after a fixed label. A date in the current year shows the day and month name
   * without the year, and older dates add the year. The two dated branches join date and time with
   * " в ".
   */
  public static String formatDateTimeForPublication(Date date) {
    String stringDate;
    if (DateUtils.isToday(date)) {
      String time = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault()).format(date);
      stringDate = "Сегодня в " + time;
    } else if (DateUtils.isThisYear(date)) {
      SimpleDateFormat dateFormat = new SimpleDateFormat(THIS_YEAR_DATE_FORMAT_PATTERN, Locale.getDefault());
      SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault());
      stringDate = dateFormat.format(date) + " в " + timeFormat.format(date);
    } else {
      SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
      SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault());
      stringDate = dateFormat.format(date) + " в " + timeFormat.format(date);
    }

    return stringDate;
  }

  public static String selectableFormat(Date date, String dateFormat) {
    // The caller supplies the pattern; SimpleDateFormat throws IllegalArgumentException for an
    // invalid one.
    return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
  }

  public static String formatMM_YYY(Date date) {
    // Three y letters are not two, so SimpleDateFormat prints the full year rather than cutting it
    // to two digits.
    return new SimpleDateFormat(MM_YYY, Locale.getDefault()).format(date);
  }

  public static String formatDD_MM(Date date) {
    return new SimpleDateFormat(DD_MM, Locale.getDefault()).format(date);
  }

  public static String formatHH_mm(Date date) {
    return new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault()).format(date);
  }

  public static String formatMM_YY(Date date) {
    // Formats with MMM_YY: an abbreviated month name and a two-digit year.
    return new SimpleDateFormat(MMM_YY, Locale.getDefault()).format(date);
  }

  public static String formatDD_MM_YY(Date date) {
    return new SimpleDateFormat(DD_MMM_YY, Locale.getDefault()).format(date);
  }

  public static String formatDD_MM_YY_POINT(Date date) {
    return new SimpleDateFormat(DD_MM_YY_POINT, Locale.getDefault()).format(date);
  }

  public static String formatYY(Date date) {
    return new SimpleDateFormat(YYY, Locale.getDefault()).format(date);
  }

  public static String formatDD_MMM(Date date) {
    return new SimpleDateFormat(DD_MMM, Locale.getDefault()).format(date);
  }

  public static String formatDD_MM_YYY(Date date) {
    return new SimpleDateFormat(DD_MM_YYY, Locale.getDefault()).format(date);
  }

  public static String formatDD_MM__HH(Date date) {
    return new SimpleDateFormat(DD_MM__HH, Locale.getDefault()).format(date);
  }

  public static String formatYYY_MM_DD_DEF(Date date) {
    // The only formatter here that accepts null, returning null.
    return date == null ? null : new SimpleDateFormat(YYY_MM_DD_DEF, Locale.getDefault()).format(date);
  }

  public static String formatD_MMMM_YYYY(Date date) {
    return new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault()).format(date);
  }

  public static String formatDD_MMMM_YYYY(Date date) {
    return new SimpleDateFormat(DATE_FORMAT_PATTERN_2, Locale.getDefault()).format(date);
  }

  public static Date stringToDate(String string) {
    // Patterns are tried in order and the first parse that succeeds wins. parse(String) need not
    // consume the whole input, so a shorter pattern placed earlier would match a prefix of a
    // longer string and drop its fractional seconds or time. The last two patterns use month
    // names, which are read in the default locale. The result is null when no pattern matches.
    final String[] DATE_FORMATS = {
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd",
        "MMM dd, yyyy hh:mm:ss aaa",
        "MMM dd, yyyy HH:mm:ss"
    };

    Date result = null;
    for (String dateFormat : DATE_FORMATS) {
      try {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        result = simpleDateFormat.parse(string);
        if (result != null) {
          break;
        }
      } catch (ParseException e) {}
    }

    return result;
  }

  /**
   * Accepts one pattern, with no milliseconds or zone suffix. A failure prints its stack trace and
   * yields null.
   */
  public static Date stringToDateMinSecFormat(String string) {
    final String DATE_FORMAT = ("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    try {
      Date result = simpleDateFormat.parse(string);
      if (result != null) {
        return result;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static final String DATE_FORMAT_PATTERN = ("d MMMM yyyy");
  public static final String DATE_FORMAT_PATTERN_2 = ("dd MMMM yyyy");
  public static final String THIS_YEAR_DATE_FORMAT_PATTERN = ("d MMMM");
  private static final String DD_MM_YYY = ("dd.MM.yyyy");

  public static final String TIME_FORMAT_PATTERN = ("HH:mm");
  public static final String TIME_HH_MM_SS = ("HH:mm:ss");
  public static final String DD_MM = ("dd/MM");
  public static final String DD_MM_YY_POINT = ("dd.MM.yy");
  private static final String DD_MMM_YY = ("dd MMM yy");
  private static final String MMM_YY = ("MMM yy");
  private static final String DD_MMM = ("dd MMMM");
  public static final String DD_MM__HH = ("dd.MM  HH:mm");
  public static final String MM_YYY = ("MM/yyy");

  private static final String YYY = ("yyy");
  private static final String YYY_MM_DD_DEF = ("yyyy-MM-dd");

}
