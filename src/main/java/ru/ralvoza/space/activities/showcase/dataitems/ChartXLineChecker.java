/*
 * Sorts chart points by x and inserts filler points so that consecutive whole-number x values have
 * no gaps.
 */
package ru.ralvoza.space.activities.showcase.dataitems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.network.responses.RawChartData;

public class ChartXLineChecker {
    public static List<RawChartData> fillMissedPoints(List<RawChartData> src){
        if(src == null){
            return null;
        }

        // Sorts the caller's list in place by the whole-number part of x.
        Collections.sort(src, (o1, o2) -> Float.compare(o1.getX().longValue(), o2.getX().longValue()));

        RawChartData prev = null;
        List<RawChartData> res = new ArrayList<>();
        for (RawChartData elements : src){
            if(prev != null) {
                long diff = Math.abs(elements.getX().longValue() - prev.getX().longValue());
                // For x values 3 then 6, diff is 3 and fillers land at 4 and 5, each taking the y
                // of the point at 6; equal x values give no fillers and both points stay.
                for (long i = 1; i < diff; i++) {
                    RawChartData dummy = new RawChartData();
                    dummy.setX(prev.getX() + i);
                    dummy.setY(elements.getY());
                    res.add(dummy);
                }
            }
            res.add(elements);
            prev = elements;
        }
        return res;
    }
}
