/*
 * Round-trips values through the static Room column converters and checks that each value comes
 * back equal, and that a null input gives null. BigDecimal uses a long, scaled value, and push
 * types go to their stored form and back. String lists must keep order, empty elements and empty
 * lists. Chart points must keep millisecond-exact dates and exact prices.
 */
package ru.ralvoza.space.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.database.converters.BigDecemalConverter;
import ru.ralvoza.space.database.converters.ChartDataListConverter;
import ru.ralvoza.space.database.converters.PushTypeConverter;
import ru.ralvoza.space.database.converters.StringListConverter;
import ru.ralvoza.space.database.entitiy.EquityChartEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;

/** The column converters the Room _Impl files use keep values and nulls through a round trip. */
@RunWith(HostTestRunner.class)
@Config(application = android.app.Application.class)
public class ConvertersTest {

    @Test
    public void valuesAndNullsSurviveTheColumn() {
        BigDecimal sum = new BigDecimal("12345678901234567890.000100");
        // Here stringToBigDecimal receives the BigDecimal and fromBigDecimal turns its result
        // back. BigDecimal.equals also compares scale, so the trailing zeros of .000100 must
        // survive.
        assertEquals(sum, BigDecemalConverter.fromBigDecimal(BigDecemalConverter.stringToBigDecimal(sum)));
        // A null column value must give null, not zero.
        assertNull(BigDecemalConverter.stringToBigDecimal(null));
        assertEquals(PushTypes.MODERATION_ANSWER, PushTypeConverter.toPushTypes(PushTypeConverter.fromPushTypes(PushTypes.MODERATION_ANSWER)));
        assertNull(PushTypeConverter.toPushTypes(null));
    }

    @Test
    public void stringListKeepsOrderAndEmptiness() {
        // The empty string in the middle must be neither dropped nor merged with its neighbours.
        List<String> ids = Arrays.asList("7", "", "12");
        assertEquals(ids, StringListConverter.totringList(StringListConverter.fromStringList(ids)));
        // An empty list must come back as an empty list, which is kept apart from the null case on
        // the next line.
        assertEquals(Collections.emptyList(), StringListConverter.totringList(StringListConverter.fromStringList(Collections.emptyList())));
        assertNull(StringListConverter.totringList(null));
    }

    @Test
    public void chartPointsKeepTheirExactDates() {
        EquityChartEntity point = new EquityChartEntity();
        // The 123 ms tail makes the check fail if dates are stored only to the second.
        point.setChartDateX1(new Date(1600000000123L));
        point.setPriceY(101.25);
        List<EquityChartEntity> back = ChartDataListConverter.toEquityChartDataList(
                ChartDataListConverter.fromEquityChartDataList(Collections.singletonList(point)));
        assertEquals(new Date(1600000000123L), back.get(0).getChartDateX1());
        // A delta of 0 demands the exact double back. 101.25 is exact in binary, so any difference
        // means the value was changed.
        assertEquals(101.25, back.get(0).getPriceY(), 0);
        assertNull(ChartDataListConverter.fromEquityChartDataList(null));
    }
}
