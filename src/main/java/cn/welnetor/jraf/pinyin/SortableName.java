/*
 * A name with a category and a subcategory. It sorts case-insensitively by category, then
 * subcategory, then name, and it derives an index letter and a lowercase search key from those
 * parts.
 */
package cn.welnetor.jraf.pinyin;

import cn.welnetor.jraf.util.StringUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * 一般命名类，用于标识可排序名称(包含名称，分类，子分类).
 */
public final class SortableName implements Serializable,Comparable {

    private String name = "";
    private String category = "";
    private String subcategory = "";

    public SortableName(String name) {
        this(name, "", "");
    }

    public SortableName(String name, String category, String subcategory) {
        this.name = name;
        this.category = category;
        this.subcategory = subcategory;
    }

    //比较两个SortableName
    public int compareKeys(SortableName o) {
        // A null argument counts as smaller and gives 1. A null field on either side throws,
        // because the three-argument constructor stores its arguments as given.
        int result = 1;
        if(o != null){
            result = category.compareToIgnoreCase(o.getCategory());
            if(result == 0){
                result = subcategory.compareToIgnoreCase(o.getSubcategory());
            }
            if(result == 0){
                result = name.compareToIgnoreCase(o.getName());
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a SortableName throws ClassCastException here.
        return compareKeys((SortableName) o);
    }

    //分类首字母
    public String getInitial() {
        String result = "";
        if(StringUtils.isNotEmpty(category)) {
            // This is the first character of the category, upper-cased in the default locale. It
            // is empty when the category is empty.
            result = category.substring(0, 1).toUpperCase(Locale.getDefault());
        }
        return result;
    }

    //转换为搜索的Key
    public String toSearchKey() {
        // For example, category "A", subcategory "B" and name "Cd" give "|a|b|cd".
        String result = "|".concat(category).concat("|").concat(subcategory).concat("|").concat(name);
        result = result.toLowerCase(Locale.getDefault());
        return result;
    }
}
