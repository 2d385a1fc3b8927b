/*
 * Picks the NewModule subclass from the required "generator" member. Exactly "hero_text", compared
 * case-sensitively, gives NewModuleWithStrings with string items; any other generator gives
 * NewModuleWithObjects.
 */
package com.ixlaza.model.marketplace.discover;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NewModuleDeserializer implements JsonDeserializer<NewModule> {

	@Override public NewModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		String generator = json.getAsJsonObject().get("generator").getAsString();

		if ("hero_text".equals(generator)) {
			return context.deserialize(json, NewModuleWithStrings.class);
		} else {
			return context.deserialize(json, NewModuleWithObjects.class);
		}

	}
}
