package cn.welnetor.jraf.util;

import cn.welnetor.jraf.pinyin.FileUtils;

/**
 * Another name of the string helper {@link FileUtils}.
 */
public class StrUtils extends FileUtils {
}
