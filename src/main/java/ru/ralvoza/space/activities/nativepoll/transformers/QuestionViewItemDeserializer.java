/*
 * Gson deserializer that picks the concrete BaseDataAnswer subclass from the JSON "type" string,
 * then hands the same element back to Gson's context to fill that class. An empty or unrecognised
 * type falls back to BaseDataAnswer itself.
 */
package ru.ralvoza.space.activities.nativepoll.transformers;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.activities.nativepoll.dataitems.BaseDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.CheckDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.ConfirmDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.RadioDataAnswer;
import ru.ralvoza.space.network.responses.QuestionType;

public class QuestionViewItemDeserializer implements JsonDeserializer<BaseDataAnswer> {

    /**
     * Keys are QuestionType constant names, so the JSON type must match them exactly; for example
     * "RADIO" maps to RadioDataAnswer and any other string finds nothing.
     */
    private Map<String, Class<? extends  BaseDataAnswer>> typeToClassMap;

    public QuestionViewItemDeserializer() {
        typeToClassMap = new HashMap<>();
        typeToClassMap.put(QuestionType.CONFIRM.name(), ConfirmDataAnswer.class);
        typeToClassMap.put(QuestionType.CHECK.name(), CheckDataAnswer.class);
        typeToClassMap.put(QuestionType.RADIO.name(), RadioDataAnswer.class);
    }

    @Override
    public BaseDataAnswer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // The element must be a JSON object with a "type" member; if the member is absent, get
        // returns null and this line throws.
        String type = jsonObject.get("type").getAsString();
        Class<? extends  BaseDataAnswer> classItem = null;
        if (!TextUtils.isEmpty(type)) {
            classItem = typeToClassMap.get(type);
        }

        return context.deserialize(json, classItem == null ? BaseDataAnswer.class : classItem);
    }
}
