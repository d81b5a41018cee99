/*
 * Declares the server operations the app calls, each taking string identifiers, a few ints and
 * booleans, request objects or NameValuePair arrays, and returning a model, a list of models, a
 * String or nothing. ApiFactory.getApiService casts the shared proxy to this interface, so every
 * call goes through that proxy and no class here implements it. Keys such as the paperId and
 * myExaminationId pair, sendId with classid, attachmentId and folderId recur across many calls.
 */
package cn.com.renrera.yuexue.api;

import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.android.exception.CodedException;
import cn.com.renrera.yuexue.api.param.BookQuery;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.api.param.ProfileRequest;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;
import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.model.BookPageMark;
import cn.com.renrera.yuexue.model.BookReadInfo;
import cn.com.renrera.yuexue.model.CommentSendMsg;
import cn.com.renrera.yuexue.model.Course;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.model.Gradecode;
import cn.com.renrera.yuexue.model.GroupMember;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.model.LoadSucessMsg;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.model.MessageGroup;
import cn.com.renrera.yuexue.model.MonitorUser;
import cn.com.renrera.yuexue.model.MoveConmmentList;
import cn.com.renrera.yuexue.model.MoveContentPlay;
import cn.com.renrera.yuexue.model.MoveLesson;
import cn.com.renrera.yuexue.model.MoveLessonContent;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PaperPraxesStudent;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.model.StudyStatus;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.model.VersionInfo;
import cn.com.renrera.yuexue.model.WisdomSourceModel;
import cn.com.renrera.yuexue.model.WorkOrderComplStuMode;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.isScoreSucess;

import java.util.List;

/**
 * Remote calls made through the ApiProxy proxy. Every method except getUnfinishedPapers declares
 * CodedException, so callers must handle failures of each request.
 */
public interface ApiService {
    /**
     * Takes no arguments, so the caller passes nothing to filter which grade classes come back.
     */
    List<GradeClass> getGradeClasses() throws CodedException;

    List<MonitorUser> getMonitorUsers(String classid) throws CodedException;

    /**
     * Sends a ProfileRequest and gets a User back, so callers can replace their copy with the
     * returned one.
     */
    User updateUserInfo(ProfileRequest request) throws CodedException;

    MonitorUser saveGroupMember(String groupId, String memberId, String userId) throws CodedException;

    /**
     * All five filters are strings, dates included, so no date parsing or checking happens at this
     * interface.
     */
    List<ExamPaper> getExamPapers(String courseId, String status, String paperName, String beginDate, String endDate) throws CodedException;

    StudyPaper getStudyPaperDetail(String classid, String sendId) throws CodedException;

    /**
     * Same parameters and return type as queryTaskLists; the signatures alone do not tell the two
     * apart.
     */
    List<TaskListModel> getTaskLists(String resourceType, String subjectId, String gradeCode) throws CodedException;

    List<TaskListModel> queryTaskLists(String resourceType, String subjectId, String gradeCode) throws CodedException;

    /**
     * Keyed only by sendId, while getPaperPraxesByPair and getPaperPraxesByClass return the same
     * PaperPraxes type from other keys.
     */
    List<PaperPraxes> getPendingPraxes(String sendId) throws CodedException;

    /**
     * The paperId and myExaminationId pair also keys receiveExamPaper, saveExamResult and
     * getStudentPraxesResults.
     */
    List<PaperPraxes> getPaperPraxesByPair(String paperId, String myExaminationId) throws CodedException;

    List<WorkOrderComplStuMode> getWorkOrderStudents(String classid, String paperId, String sendId) throws CodedException;

    List<Gradecode> getStudentInfo() throws CodedException;

    List<Course> getCourses() throws CodedException;

    List<SubjectBook> getSubjectBooks() throws CodedException;

    /**
     * folderId is also the key for getTrainPapers, getLimitedTrainPapers and the move lesson
     * lists.
     */
    List<SubjectBookChapter> getBookChapters(String subjectBookId, String folderId) throws CodedException;

    /**
     * BookQuery bundles the shelf filters into one object instead of separate string parameters.
     */
    List<StoreBook> getStoreBooks(BookQuery query) throws CodedException;

    /**
     * Returns nothing, so the only sign of failure is a CodedException.
     */
    void setSubjectAssistant(String classId, String userId, String assistantId) throws CodedException;

    /**
     * The play time is the only int in the video log calls; every other identifier is a string.
     */
    void updateVideoLog(String logId, int playTime) throws CodedException;

    /**
     * attachmentId keys this call, getBookReadInfo, saveBookRead, addMyBook, addScoreLog and the
     * video calls.
     */
    List<BookPageMark> getBookPageMarks(String attachmentId) throws CodedException;

    BookReadInfo getBookReadInfo(String attachmentId) throws CodedException;

    /**
     * Sends a whole BookPageMark, the same type getBookPageMarks returns.
     */
    void saveBookPageMark(BookPageMark bookPageMark) throws CodedException;

    /**
     * One of the few calls that returns a plain String rather than a model.
     */
    String receiveExamPaper(String paperId, String myExaminationId) throws CodedException;

    List<TrainLimitPaperMode> getTrainPapers(String folderId) throws CodedException;

    /**
     * Sends a list of WorkTask and returns a list of the same type.
     */
    List<WorkTask> saveHomework(List<WorkTask> tasks) throws CodedException;

    List<WorkTask> getWorkTasksByDate(String classid, String beginDate, String endDate) throws CodedException;

    /**
     * Records the page read in a book's attachment.
     */
    void saveBookRead(String attachmentId, int readPage) throws CodedException;

    /**
     * showResult is passed as a string, not a boolean.
     */
    void setShowResult(String sendId, String showResult) throws CodedException;

    /**
     * Deletes several books from the shelf in one call through an array of ids.
     */
    void deleteMyBooks(String[] myBookIds) throws CodedException;

    /**
     * Message serves as the request body here and as the result type of the message queries.
     */
    void addTaskReply(Message msg) throws CodedException;

    /**
     * Shares myExaminationId and paperPraxesId with saveCorrectDraft, which adds a resultId and a
     * draftPath.
     */
    List<Message> getCorrectDraft(String myExaminationId, String paperPraxesId) throws CodedException;

    /**
     * flag is a string here but a boolean in getPaperInfo.
     */
    List<MessageContacts> getContacts(String flag) throws CodedException;

    User getCurrentUser() throws CodedException;

    /**
     * The boolean flag is passed on as given; saveExamResult also ends with a boolean flag.
     */
    PaperInfo getPaperInfo(String examId, String myExaminationId, boolean flag) throws CodedException;

    /**
     * Parameters travel as raw NameValuePair entries, so nothing in the signature fixes which
     * names must be present.
     */
    MoveLesson getMoveLesson(NameValuePair[] params) throws CodedException;

    /**
     * submitFeedback takes the same suggestion text plus an isdown string.
     */
    void sendSuggestion(String suggestion) throws CodedException;

    VersionInfo getVersionInfo() throws CodedException;

    /**
     * Returns nothing; a failed logout shows up only as a CodedException.
     */
    void logout() throws CodedException;

    /**
     * Like getMoveLesson, takes its parameters as a NameValuePair array, and returns the updated
     * User.
     */
    User changePassword(NameValuePair[] params) throws CodedException;

    /**
     * Saves the teacher's score for one result of a sent paper.
     */
    void saveCorrectResult(String sendId, String resultId, String level) throws CodedException;

    /**
     * Filters come in a MessageListQuery object; addComment likewise takes a SendMessageRequest.
     */
    List<Message> getMessageList(MessageListQuery query) throws CodedException;

    List<Message> addComment(SendMessageRequest request) throws CodedException;

    void submitFeedback(String suggestion, String isdown) throws CodedException;

    /**
     * setcount is a string, so no numeric range is checked at this interface.
     */
    List<StudyPaper> getStudyPapers(String paperId, String classid, String setcount) throws CodedException;

    /**
     * startExamPaper and leaveExamPaper take only the myExaminationId.
     */
    void startExamPaper(String myExaminationId) throws CodedException;

    /**
     * Returns one StudyPaper, while getStudyPapers returns a list of them.
     */
    StudyPaper sendPaper(String paperId, String sendType) throws CodedException;

    List<StudyStatus> getStudyStatuses(String sendId, String classid, String statusLabel) throws CodedException;

    /**
     * All four grouping settings are strings, groupCount included.
     */
    void generateGroupMembers(String classId, String groupingType, String groupCount, String groupSubject) throws CodedException;

    /**
     * Receivers go in as two plain strings rather than an array such as deleteMyBooks takes.
     */
    List<LoadSucessMsg> addPaperSend(String paperId, String receiverNames, String receiverIds) throws CodedException;

    List<PaperPraxesStudent> getPaperPraxesStudents(String classId, String sendId, String paperPraxesId, String result, String optionId) throws CodedException;

    /**
     * Besides the paperId and myExaminationId pair, consumingTime is an int, attachments a list of
     * strings and the last argument a boolean; the PraxesAnswer carries the answer itself.
     */
    List<PaperPraxes> saveExamResult(String paperId, String myExaminationId, PraxesAnswer answer, int consumingTime, List<String> attachments, boolean flag) throws CodedException;

    List<MessageGroup> getMessageGroups(String beginDate, String endDate) throws CodedException;

    /**
     * Returns GroupMember items for a class; getGroupMembers returns the same type for one group.
     */
    List<GroupMember> getClassMembers(String classid) throws CodedException;

    /**
     * getClassAllStudents returns the same LearnGroup type from classid alone.
     */
    List<LearnGroup> getLearnGroups(String classid, String userId) throws CodedException;

    List<LearnGroup> getClassAllStudents(String classid) throws CodedException;

    List<GroupMember> getGroupMembers(String groupId) throws CodedException;

    void addMyBook(String bookAttachmentId, String attachmentId) throws CodedException;

    void updateLearnGroup(String groupId, String groupName) throws CodedException;

    void leaveExamPaper(String myExaminationId) throws CodedException;

    List<MessageContacts> getMyGroups(String classid) throws CodedException;

    void deleteHomework(String homeworkId) throws CodedException;

    /**
     * level is a string here, as in saveCorrectResult; results come back as isScoreSucess items.
     */
    List<isScoreSucess> addScoreLog(String level, String attachmentId) throws CodedException;

    List<PaperPraxes> getPaperPraxesByClass(String classid, String sendId, String paperId) throws CodedException;

    /**
     * Same signature as getTrainPapers.
     */
    List<TrainLimitPaperMode> getLimitedTrainPapers(String folderId) throws CodedException;

    void saveCorrectDraft(String resultId, String myExaminationId, String paperPraxesId, String draftPath) throws CodedException;

    List<WisdomSourceModel> getUnfinishedPapers(String paperKey, String personId);

    List<PaperPraxes> getStudentPraxesResults(String paperId, String myExaminationId, String userId, String paperPraxesId) throws CodedException;

    List<AnalysisPaperUser> getAnalysisPaperUsers(String classid, String sendId) throws CodedException;

    /**
     * Same signature as getTeacherMoveLessons.
     */
    List<MoveLesson> getMoveLessons(String resourceType, String folderId) throws CodedException;

    List<MoveLessonContent> getMoveLessonContents(String attachmentId) throws CodedException;

    List<MoveLesson> getTeacherMoveLessons(String resourceType, String folderId) throws CodedException;

    List<MoveConmmentList> getMoveComments(String attachmentId) throws CodedException;

    /**
     * updateVideoLog is keyed by a logId, not by the attachmentId used here.
     */
    List<MoveContentPlay>addVideoLog(String attachmentId) throws CodedException;

    /**
     * The score travels as a string.
     */
    List<CommentSendMsg>addVideoComment(String attachmentId, String score) throws CodedException;

    void deleteExamPaper(String paperId) throws CodedException;

    /**
     * 注册设备：设备标识和设备类型
     */
    void registerDevice(String deviceId, String deviceType) throws CodedException;
}
