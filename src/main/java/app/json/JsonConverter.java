package app.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import serialization.annotations.Alias;
import serialization.annotations.JsonAnnotations;

/**
 * JSON to object and back with Gson; a field's JSON name comes from its Alias annotation (any of
 * the three Alias annotations the models use), else the field name.
 */
public class JsonConverter {
    public static final FieldNamingStrategy ALIAS_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            Alias alias = f.getAnnotation(Alias.class);
            if (alias != null) {
                return alias.value();
            }
            Annotations.Alias alias2 = f.getAnnotation(Annotations.Alias.class);
            if (alias2 != null) {
                return alias2.value();
            }
            JsonAnnotations.Alias alias3 = f.getAnnotation(JsonAnnotations.Alias.class);
            if (alias3 != null) {
                return alias3.value();
            }
            return f.getName();
        }
    };

    public final Gson gson = new GsonBuilder().setFieldNamingStrategy(ALIAS_NAMES).create();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
