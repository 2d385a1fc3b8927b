/*
 * Gson hook that picks the concrete question class from the JSON "kind" field through
 * SnapQuestionType and hands the same JSON back to Gson to fill that class. A kind with no
 * matching constant makes valueOf throw IllegalArgumentException.
 */
package com.ixlaza.model.survey;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SnapQuestionDeserializer implements JsonDeserializer<SnapQuestion> {

    @Override
    public SnapQuestion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // the "kind" value is matched against the enum constant names
        SnapQuestionType type =
                SnapQuestionType.valueOf(json.getAsJsonObject().get("kind").getAsString());

        // The cast assumes that the class mapped to the kind extends SnapQuestion.
        return (SnapQuestion) context.deserialize(json, type.getClazz());
    }
}
