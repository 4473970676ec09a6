/*
 * Turns a list of EquityChartEntity into JSON text and back with one shared Gson instance. Its
 * Date adapters write each Date as its getTime() number and rebuild a Date from that long, and
 * both directions use the same captured list type.
 */
package ru.ralvoza.space.database.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.database.entitiy.EquityChartEntity;

/**
 * Stores chart points as a JSON array (dates as epoch milliseconds); null stays null.
 */
public class ChartDataListConverter {

    /**
     * The anonymous TypeToken subclass keeps the element type at runtime; with a raw List, Gson
     * would read the elements as generic maps instead of EquityChartEntity.
     */
    private static final Type LIST_TYPE = new TypeToken<List<EquityChartEntity>>() {}.getType();

    /**
     * Example: a Date whose getTime() is 1000 is written as the JSON number 1000, and reading 1000
     * gives back a Date with getTime() 1000.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, type, context) -> new JsonPrimitive(src.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    public static String fromEquityChartDataList(List<EquityChartEntity> list) {
        return list == null ? null : GSON.toJson(list, LIST_TYPE);
    }

    public static List<EquityChartEntity> toEquityChartDataList(String value) {
        return value == null ? null : GSON.fromJson(value, LIST_TYPE);
    }
}
