/*
 * Wraps one shared Jackson ObjectMapper, set to ignore unknown properties, to convert between JSON
 * text and objects. Every method passes parsing and writing errors straight to the caller.
 */
package cn.welnetor.jraf.pinyin;

import java.util.LinkedHashMap;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
* Json常用功能封装类.
*/
public final class JsonUtils {

    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        //json转换时忽略未知的属性
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    //json转换bean
    public static <T> T fromJson(String json, Class<T> clazz) throws Exception {
        return mapper.readValue(json, clazz);
    }

    //bean转换json
    public static <T> String toJson(T obj) throws Exception {
        return mapper.writeValueAsString(obj);
    }

    // 将JSON串 返回为一个LinkedHashMap
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, Object> fromJsonToMap(String json) throws Exception {
        // Reading into the raw LinkedHashMap type keeps the top-level keys in the order they
        // appear in the text.
        return  fromJson(json, LinkedHashMap.class);
    }
}
