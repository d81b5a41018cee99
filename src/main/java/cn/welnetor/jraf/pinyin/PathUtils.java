/*
 * Static helpers that split a path string into its final name and its extension.
 */
package cn.welnetor.jraf.pinyin;

/**
 * 此类提供文件操作中常用的一些辅助方法.
 */
public final class PathUtils {

    private static PathUtils instance = new PathUtils();

    private static String cachedFileName = null;
    private static String cachedExtension = null;

    private PathUtils() {
        //do nothing
    }

    /**
     * 获取文件名.
     * @param fullName
     * @return
     */
    public static String getFileName(String fullName) {
        String result = "";
        if (fullName == null) {
            result = "";
        } else {
            // Whichever of the last "/" and the last "\" comes later is used, so both separator
            // styles work. For example, "a\b/c.txt" gives "c.txt". Input with no separator is
            // returned whole.
            int unix = fullName.lastIndexOf('/');
            int windows = fullName.lastIndexOf('\\');
            int index = unix > windows ? unix : windows;
            if (index != -1) {
                result = fullName.substring(index + 1);
            } else {
                result = fullName;
            }
        }
        return result;
    }

    /**
     * 获取文件后缀名.
     * @param f
     * @return
     */
    public static String getFileExtension(String f) {
        String ext = new String();
        if (f == null) {
            ext = null;
        } else {
            // When there is no dot, or the only dot is at index 0, the result is empty. "readme"
            // and ".bashrc" give "", while "a.tar.gz" gives "gz". A null input returns null.
            ext = f.substring(f.lastIndexOf('.') + 1, f.length());
            if (f.lastIndexOf('.') <= 0) {
                ext = "";
            }
        }
        return ext;
    }

}
