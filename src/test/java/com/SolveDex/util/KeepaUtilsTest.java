/*
 * Checks that KeepaUtils turns the fourth csv series of a Keepa product into the sales rank
 * history map. The series is flat pairs of time and value; a point 200 days back, a -1 value and
 * two valid recent points go in, and only the two valid recent pairs must come out, in order.
 */
package com.SolveDex.util;

import com.SolveDex.AppTest;
import com.SolveDex.models.greatScout.GsKeepaResponse;
import com.SolveDex.models.greatScout.GsProductData;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Keepa csv series to the chart's points. */
public class KeepaUtilsTest extends AppTest {

    @Test
    public void rankPointsPairTimesWithPositiveValuesAndDropThoseOlderThanThreeMonths() {
        long now = System.currentTimeMillis() / 60000 - 21564000; // Keepa minutes
        // old lies 200 days back, past three months; t1, t2 and t3 are 3000, 2000 and 1000 minutes
        // back.
        long old = now - 200L * 24 * 60, t1 = now - 3000, t2 = now - 2000, t3 = now - 1000;
        String json = "{\"products\":[{\"asin\":\"B0TEST0001\",\"csv\":[null,null,null,["
                + old + ",100," + t1 + ",5000," + t2 + ",-1," + t3 + ",7000]]}]}";
        GsProductData data = KeepaUtils.Companion.parseKeepaResponse(new Gson().fromJson(json, GsKeepaResponse.class))
                .getProductDataList().get(0);
        Map<Long, Integer> expected = new LinkedHashMap<>();
        expected.put(t1, 5000);
        expected.put(t3, 7000);
        assertEquals(expected, data.getSalesRankHistoryMap());
    }
}
