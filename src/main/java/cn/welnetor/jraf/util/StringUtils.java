/*
 * Static string helpers: null and blank checks, format checks against precompiled patterns,
 * null-aware conversion to text, removal of markup, and a SortableName built from each character's
 * pinyin. Every format check returns false for null and trims before matching, so surrounding
 * spaces never make a value fail.
 */
package cn.welnetor.jraf.util;

import cn.welnetor.jraf.pinyin.PinyinUtils;
import cn.welnetor.jraf.pinyin.SortableName;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 字符串工具类: 判空, 格式校验, 转换为可排序的拼音名称.
 */
public class StringUtils {

    /**
     * An optional minus, then digits, then an optional fraction: "-12.5" matches, while "+3", ".5"
     * and "1e3" do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Either an 11-digit number starting with 1, or 0 plus two or three digits, an optional hyphen
     * and seven or eight digits, as in 010-12345678.
     */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern TAGS = Pattern.compile("<[^>]*>");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isValidPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    // null 转为 ""
    public static String valueOf(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    // null 保持 null
    public static String asString(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    public static boolean exists(String path) {
        return isNotEmpty(path) && new File(path).exists();
    }

    // 去掉 HTML 标记和实体, 得到纯文本
    public static String cleanContent(String html) {
        if (html == null) {
            return "";
        }
        // Tags are removed before &nbsp; becomes a space, and only then is the result trimmed, so
        // markup holding only &nbsp; gives an empty string. Other entities pass through unchanged.
        return TAGS.matcher(html).replaceAll("").replace("&nbsp;", " ").trim();
    }

    // 分类为拼音首字母, 子分类为全拼
    public static SortableName toPinyin(String name) {
        String s = valueOf(name);
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            pinyin.append(PinyinUtils.getPinyin(s.charAt(i)));
        }
        String full = pinyin.toString();
        // The initial is the first character of the joined pinyin, or "#" when the pinyin is empty
        // or does not start with a letter.
        String initial = full.length() > 0 && Character.isLetter(full.charAt(0)) ? full.substring(0, 1) : "#";
        return new SortableName(s, initial, full);
    }

    public static SortableName toComparable(String name) {
        return toPinyin(name);
    }
}
