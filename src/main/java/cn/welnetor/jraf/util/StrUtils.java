package cn.welnetor.jraf.util;

/**
 * Another name of the string helper {@link StringUtils}.
 */
public class StrUtils extends StringUtils {
}
