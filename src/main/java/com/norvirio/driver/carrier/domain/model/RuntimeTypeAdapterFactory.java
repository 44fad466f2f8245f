/*
 * Lets Gson read and write BaseResponse polymorphically by keeping a label in a "channel" property
 * of each JSON object. Subtypes are registered first as class–label pairs. When Gson asks for a
 * BaseResponse adapter, create builds one delegate per registered subtype and returns an adapter
 * that picks the delegate by label when reading and by exact runtime class when writing. On read
 * the label property is stripped before delegating; on write it is added first.
 */
package com.norvirio.driver.carrier.domain.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    public final String typeField;
    public final Class<?> baseType;
    public final LinkedHashMap<Class<?>, String> typeToLabel = new LinkedHashMap<>();
    /**
     * Both maps are filled together by registerSubtype and stay inverses of each other; their
     * insertion order fixes the order in which delegates are created.
     */
    public final LinkedHashMap<String, Class<?>> labelToType = new LinkedHashMap<>();
    /**
     * Always false from the only constructor, so the label is removed on read and written by this
     * factory on write.
     */
    public final boolean keepTypeField;

    public RuntimeTypeAdapterFactory() {
        this.baseType = BaseResponse.class;
        this.typeField = "channel";
        this.keepTypeField = false;
    }

    /**
     * Rejects a class or label that is already registered before touching either map, so a failed
     * call leaves both maps unchanged. Call this before Gson first asks for a BaseResponse
     * adapter, because create copies the registrations at that moment.
     */
    public final void registerSubtype(Class<?> type, String label) {
        if (typeToLabel.containsKey(type) || labelToType.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToType.put(label, type);
        typeToLabel.put(type, label);
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        // Matches the raw type exactly; returning null lets Gson try other factories for every
        // other type, including the registered subtypes themselves.
        if (type.getRawType() != baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();

        for (Map.Entry<String, Class<?>> entry : labelToType.entrySet()) {
            // getDelegateAdapter skips this factory, so the subtype adapter does not loop back
            // here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        // nullSafe wraps the adapter so that a null value is written as JSON null and a JSON null
        // reads back as null without reaching read or write.
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement jsonElement = jsonElementAdapter.read(in);
                JsonElement labelJsonElement;
                // Removing the label takes it out of the tree, so the delegate parses the object
                // without the channel property; input that is not a JSON object makes
                // getAsJsonObject throw.
                if (keepTypeField) {
                    labelJsonElement = jsonElement.getAsJsonObject().get(typeField);
                } else {
                    labelJsonElement = jsonElement.getAsJsonObject().remove(typeField);
                }

                if (labelJsonElement == null) {
                    throw new JsonParseException("cannot deserialize " + baseType
                            + " because it does not define a field named " + typeField);
                }

                // For example, {"channel":"x","a":1} with x registered to class X is read by X's
                // delegate as {"a":1}; a label with no delegate throws below.
                String label = labelJsonElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named "
                            + label + "; did you forget to register a subtype?");
                }
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // Lookup uses the exact runtime class, so an instance of an unregistered subclass
                // of a registered type is rejected.
                Class<?> srcType = value.getClass();
                String label = typeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; did you forget to register a subtype?");
                }
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
                if (keepTypeField) {
                    jsonElementAdapter.write(out, jsonObject);
                } else {
                    // The delegate's own output must not already contain channel; the clone puts
                    // the label first and then copies the delegate's properties in their order.
                    JsonObject clone = new JsonObject();
                    if (jsonObject.has(typeField)) {
                        throw new JsonParseException("cannot serialize " + srcType.getName()
                                + " because it already defines a field named " + typeField);
                    }

                    clone.add(typeField, new JsonPrimitive(label));
                    for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
                        clone.add(e.getKey(), e.getValue());
                    }
                    jsonElementAdapter.write(out, clone);
                }
            }
        }.nullSafe();
    }
}
