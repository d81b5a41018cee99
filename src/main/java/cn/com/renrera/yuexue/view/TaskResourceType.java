/*
 * Two resource type codes, each kept as a string so it can be compared directly with the resource
 * type text of a task.
 */
package cn.com.renrera.yuexue.view;

/**
 * Resource type codes, compared as strings with the task's resource type.
 */
public enum TaskResourceType {
    /**
     * 自我评估
     */
    ZIWPINJ("1020"),
    /**
     * 主题活动
     */
    ZHUTIHUOD("1010");

    TaskResourceType(String code) {
        this.code = code;
    }

    public String code;
}
