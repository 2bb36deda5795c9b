/*
 * Converts between plain objects and JSON through reflection. toJson reads each non-static
 * declared field. It keeps boxed numbers, booleans and strings as they are, and turns any other
 * value into a nested map through the recursive flattenFields before handing the map to
 * JSONObject. In the other direction, jsonToMap copies a JSON object's top-level entries into a
 * HashMap. toBean fills a new instance by calling a public setter for each key that matches a
 * field in the class or its superclasses, first parsing numeric values with convertValue.
 */
package app.json.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanUtil {

    public static String toJson(Object bean) {
        // A null bean yields an empty JSON object rather than an exception.
        if (bean == null) {
            return "{}";
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        try {
            // 1.通过运行时类取得对象的字段并赋值
            Class<?> clazzType = Class.forName(bean.getClass().getName());
            // Only fields declared by the bean's own class are read, so inherited fields do not
            // appear in the output.
            Field[] fields = clazzType.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
            }

            // 2.迭代对象反射填充map
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String fieldStr = field.toString();
                // The key is the text after the last dot of the field's description, e.g. "private
                // int com.x.User.age" gives "age".
                String key = fieldStr.substring(fieldStr.lastIndexOf(".") + 1);
                Object value =field.get(bean);
                // Null fields are left out of the map, so they are absent from the JSON rather
                // than written as null.
                if (value != null) {
                    String objectTypeName = value.getClass().getName();
                    //是否包装类或基本类型
                    Object valueObject = (isSimpleType(objectTypeName) ? field.get(bean) : flattenFields(objectTypeName, value));
                    paramsMap.put(key, valueObject);
                    System.out.println(field.toString() + "---" + key + " ->>\t"
                            + field.get(bean) + "--" + field.get(bean).getClass().getName());
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            // On these failures the entries gathered so far are still serialized.
            e.printStackTrace();
        }
        return new JSONObject(paramsMap).toString();
    }

    /**
     * Json字段值类型转换
     */
    private static Object convertValue(Object value, Class<?> objectType) {
        // Types are compared by name, so both the wrapper and the primitive form match; e.g. a
        // JSON number 3 meant for a long field becomes Long 3. Any other type passes through
        // unchanged. A value that does not parse, such as "3.5" for an int field, throws
        // NumberFormatException.
        if (Long.class.getName().equals(objectType.getName())
                || long.class.getName().equals(objectType.getName())) {
            value = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(objectType.getName())
                || int.class.getName().equals(objectType.getName())) {
            value = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(objectType.getName())
                || float.class.getName().equals(objectType.getName())) {
            value = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(objectType.getName())
                || double.class.getName().equals(objectType.getName())) {
            value = Double.parseDouble(value.toString());
        }
        return value;
    }

    public static boolean isSimpleType(String typeClazz) {
        // Only these six exact class names count as simple; Short, Byte, Character, collections
        // and arrays are all sent to flattenFields.
        switch (typeClazz) {
            case "java.lang.Integer":
            case "java.lang.Float":
            case "java.lang.Boolean":
            case "java.lang.Long":
            case "java.lang.Double":
            case "java.lang.String":
                return true;
        }
        return false;
    }

    public static Map flattenFields(String typeClazz, Object value) {
        Map paramsMap = new HashMap();

        // 1.通过运行时类取得对象的字段并赋值
        try {
            // Loads the class by name, so the fields read are the ones the nested value's own
            // class declares.
            Class<?> clazzType = Class.forName(typeClazz);
            Field[] fields = clazzType.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
            }

            System.out.println("-----------------" + typeClazz + "-----------------");
            // 2.迭代对象反射填充map
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String fieldStr = field.toString();
                String key = fieldStr.substring(fieldStr.lastIndexOf(".") + 1);
                Object valueObject = field.get(value);
                if (valueObject != null) {
                    String objectTypeName = valueObject.getClass().getName();
                    if (!isSimpleType(objectTypeName)) {
                        // Non-simple values recurse, producing a map nested one level deeper for
                        // each object.
                        paramsMap.put(key, flattenFields(objectTypeName, valueObject));
                    } else {
                        paramsMap.put(key, field.get(value));
                    }
                    System.out.println(field.toString() + "---" + key + " ->>\t"
                            + field.get(value) + "--" + field.get(value).getClass().getName());
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return paramsMap;
    }

    private static java.lang.reflect.Field findField(Class<?> cls, String fieldName) {
        // Stops at Object so its fields are never matched.
        if (Object.class.getName().equals(cls.getName())) {
            return null;
        }

        Field[] currentFields = cls.getDeclaredFields();
        for (Field field : currentFields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        // Walks up the superclass chain when the field is not declared here, returning null once
        // the chain runs out.
        Class<?> superclass = cls.getSuperclass();
        if (superclass != null) {
            return findField(superclass, fieldName);
        }

        return null;
    }

    public static <T> T toBean(Map<String, Object> data, Class<?> cls) throws IllegalAccessException, InstantiationException {
        // The class needs an accessible no-argument constructor, and the instance is created even
        // when the map is empty.
        Object obj = cls.newInstance();
        // 如果MAP为空传参异常则直接返回原对象
        if (data == null || data.isEmpty() || data.size() <= 0) {
            return (T) obj;
        }
        // 遍历MAP key-value
        Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            String key = item.getKey();
            Object value = item.getValue();
            // Builds the setter suffix by upper-casing the first letter, e.g. "userName" gives
            // "setUserName"; an empty key makes substring throw.
            String methodEnd = key.substring(0, 1).toUpperCase() + key.substring(1);

            java.lang.reflect.Field field = findField(cls, key);
            // Keys with no matching field are ignored.
            if (field == null) {
                continue;
            }

            // Runs outside the try, so a parse failure here ends the whole call.
            value = convertValue(value, field.getType());
            try {
                String methodStart = "set";
                // getMethod finds only public setters whose single parameter type equals the field
                // type exactly; if none exists or invoke fails, the key is silently skipped.
                Method method = cls.getMethod(methodStart + methodEnd, field.getType());
                method.invoke(obj, value);
            } catch (Exception e) {
            }
        }
        return (T)obj;
    }

    //json字符串转Map
    public static Map<String,Object> jsonToMap(String json){
        System.currentTimeMillis();
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> it = jsonObj.keys();
            Map<String,Object> map = new HashMap<String, Object>();
            while(it.hasNext()){
                String key = it.next();
                // Values are stored as JSONObject returns them, so nested objects and arrays stay
                // as JSONObject and JSONArray.
                map.put(key, jsonObj.get(key));
            }
            System.currentTimeMillis();
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            System.currentTimeMillis();
        }
        // Malformed JSON yields null rather than an empty map.
        return null;
    }
}
