package cn.com.renrera.yuexue.model;

/**
 * 视频课的内容 (yuexue/Attachment/getContent.json); it carries the same fields as MoveLesson.
 */
public class MoveLessonContent extends MoveLesson {
}
