/*
 * Pins down formatting and checking rules from the utilities package, using fixed inputs and exact
 * expected strings. Amounts put a space between thousands, a comma before the fraction and the
 * symbol after the number. Counters of 10000 and above are shortened with K or M. Day checks
 * compare calendar days, not 24-hour spans. Phones are stripped and re-masked, and INNs are
 * checked by their control digits and grouped for display.
 */
package ru.ralvoza.space.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

/** Number, date, phone and INN rules that the portfolio, quotation, feed and account screens show. */
@RunWith(HostTestRunner.class)
public class CoreFormatRulesTest {

    @Test
    public void amountsAreGroupedWithCommaAndSymbolAfter() {
        // The boolean flags are positional. Comparing this line with the next, the first flag
        // shows the symbol and the last keeps the fraction, so 1234.56 keeps ,56 and gets a
        // trailing $.
        assertEquals("1 234,56 $", Formatter.format6(new BigDecimal("1234.56"), "$", true, false, false, true).toString());
        assertEquals("-1 234 567,1", Formatter.format6(new BigDecimal("-1234567.1"), "$", false, false, false, true).toString());
        // Without the fraction the value is rounded half up; digits given explicitly are fixed.
        assertEquals("123 457 ₽", Formatter.format6(new BigDecimal("123456.7"), "₽", true, false, false, false).toString());
        // A digit count of 0 and RoundingMode.DOWN are passed, so 12.99 is cut to 12 instead of
        // being rounded up to 13.
        assertEquals("12 ₽", Formatter.format6(new BigDecimal("12.99"), "₽", true, false, false, 0, true, RoundingMode.DOWN).toString());
        // format7 is given 2 digits, so 101.5 is padded to 101,50. A null symbol adds nothing.
        assertEquals("101,50", Formatter.format7(new BigDecimal("101.5"), null, true, false, false, true, 2).toString());
        // With RoundingMode.UNNECESSARY, 1234.50 only loses its trailing zero and prints as 1
        // 234,5, with no rounding involved.
        assertEquals("1 234,5", Formatter.format6(new BigDecimal("1234.50"), null, false, false, false, false, RoundingMode.UNNECESSARY).toString());
    }

    @Test
    public void counterIsShortenedFromTenThousand() {
        assertEquals("9999", NumberFormat.formatNumber(9999));
        // 12345 becomes 12,3K, with one decimal after a comma. A round million drops the fraction
        // to 1M, and null counts as 0.
        assertEquals("12,3K", NumberFormat.formatNumber(12345));
        assertEquals("1M", NumberFormat.formatNumber(1_000_000));
        assertEquals("0", NumberFormat.formatNumber(null));
    }

    @Test
    public void dayComparisons() {
        Calendar cal = Calendar.getInstance();
        // 23:00 on the 10th to 01:00 on the 12th is only 26 hours, yet it counts as 2 days because
        // calendar dates are compared.
        cal.set(2024, Calendar.MARCH, 10, 23, 0);
        long late = cal.getTimeInMillis();
        cal.set(2024, Calendar.MARCH, 12, 1, 0);
        assertEquals(2, DateUtils.daysBetween(late, cal.getTimeInMillis()));
        // A null second date makes the check true.
        assertTrue(DateUtils.isBeforeDayWithNull(new Date(late), null));
        // An hour earlier on the same day is not a day before.
        assertFalse(DateUtils.isBeforeDayWithNull(new Date(late), new Date(late - 3600_000)));
        assertTrue(DateUtils.isToday(new Date()));
        // A time 13 hours ago is past the half-day mark, while the current time is not.
        assertTrue(DateUtils.isHalfDayEnded(new Date(System.currentTimeMillis() - 13 * 3600_000L)));
        assertFalse(DateUtils.isHalfDayEnded(new Date()));
    }

    @Test
    public void phonesAreNormalisedAndFormatted() {
        String masked = "+7 (912) 345-67-89";
        // After preparing and filtering the masked number, the first character precedes the
        // ten-digit number, and substring(1) cuts it off.
        assertEquals("9123456789", PhoneUtils.filterPhoneSpecSymbols(PhoneUtils.preparePhoneNumber(masked)).substring(1));
        assertEquals("+7 (912) 345-67-89", PhoneUtils.formatPhone("9123456789"));
        assertEquals("8 800 123-45-67", PhoneUtils.formatSupportPhone("88001234567"));
        // get11digits puts the given country digit 7 in front of the ten digits.
        assertEquals("79123456789", PhoneUtils.get11digits("9123456789", "7"));
    }

    @Test
    public void innControlDigitsAreChecked() {
        // Both a 12-digit and a 10-digit INN pass. Changing only the last digit of the 12-digit
        // one breaks its control digit, and 11 digits is not a valid length.
        assertTrue(InnUtils.isInnValid("500100732259"));
        assertTrue(InnUtils.isInnValid("7707083893"));
        assertFalse(InnUtils.isInnValid("500100732258"));
        assertFalse(InnUtils.isInnValid("50010073225"));
        // Display groups the 12 digits as 4, 6 and 2. unFormatInn removes the spaces again.
        assertEquals("5001 007322 59", InnUtils.FormatInn("500100732259"));
        assertEquals("500100732259", InnUtils.unFormatInn("5001 007322 59"));
    }
}
