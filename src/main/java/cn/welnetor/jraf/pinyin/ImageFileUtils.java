/*
 * Checks, ignoring case, whether an extension without its dot is png, jpg, jpeg, bmp or gif. Null
 * or any other value gives false.
 */
package cn.welnetor.jraf.pinyin;

/**
 * 图片文件常用辅助方法.
 */
public final class ImageFileUtils {

    //判断图片类型
    public static boolean isImageExtension(String extension) {
        boolean result = false;
        if ("png".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)
                || "jpeg".equalsIgnoreCase(extension) || "bmp".equalsIgnoreCase(extension)
                || "gif".equalsIgnoreCase(extension)) {
            result = true;
        }
        return result;
    }
}
