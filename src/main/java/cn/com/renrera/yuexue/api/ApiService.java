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
    List<GradeClass> getGradeClasses() throws CodedException;

    List<MonitorUser> getMonitorUsers(String gradeClassKey) throws CodedException;

    User updateUserInfo(ProfileRequest request) throws CodedException;

    MonitorUser saveGroupMember(String groupKey, String classKey, String userKey) throws CodedException;

    /**
     * The filters are passed as plain strings; their accepted values are not set here.
     */
    List<ExamPaper> getExamPapers(String subject,String grade,String classId, String type, String wisdomResorcesId) throws CodedException;

    StudyPaper getStudyPaperDetail(String userId, String examPaperId) throws CodedException;

    /**
     * getTaskLists and queryTaskLists take the same arguments and return the same type; they
     * remain separate calls.
     */
    List<TaskListModel> getTaskLists(String classKey, String type, String merberId) throws CodedException;

    List<TaskListModel> queryTaskLists(String classKey, String type, String memberId) throws CodedException;

    List<PaperPraxes> getPendingPraxes(String userId) throws CodedException;

    List<PaperPraxes> getPaperPraxesByPair(String classKey, String berKey) throws CodedException;

    List<WorkOrderComplStuMode> getWorkOrderStudents(String taskId, String classId, String userId) throws CodedException;

    List<Gradecode> getStudentInfo() throws CodedException;

    List<Course> getCourses() throws CodedException;

    List<SubjectBook> getSubjectBooks() throws CodedException;

    List<SubjectBookChapter> getBookChapters(String chapterId, String isPutAway) throws CodedException;

    List<StoreBook> getStoreBooks(BookQuery query) throws CodedException;

    void setSubjectAssistant(String bookId, String markId, String lastExcuseTime) throws CodedException;

    /**
     * The page number is the only int in the bookmark calls; every other identifier is a string.
     */
    void updateVideoLog(String markId, int pageNumber) throws CodedException;

    List<BookPageMark> getBookPageMarks(String bookId) throws CodedException;

    BookReadInfo getBookReadInfo(String bookId) throws CodedException;

    void saveBookPageMark(BookPageMark note) throws CodedException;

    String receiveExamPaper(String deviceId, String method) throws CodedException;

    List<TrainLimitPaperMode> getTrainPapers(String userId) throws CodedException;

    /**
     * Takes a list of work tasks and returns a list, so the argument serves as the input to the
     * query.
     */
    List<WorkTask> saveHomework(List<WorkTask> workTasks) throws CodedException;

    /**
     * The date is passed as a string, so its format is fixed by the server side, not here.
     */
    List<WorkTask> getWorkTasksByDate(String classId,String date,String userId) throws CodedException;

    /**
     * Status is an int code for the work order; the allowed values are not set here.
     */
    void saveBookRead(String workOrderId, int status) throws CodedException;

    void setShowResult(String workOrderKey, String sendUserId) throws CodedException;

    /**
     * Deletes several work orders in one call through an array of ids.
     */
    void deleteMyBooks(String[] workOrderIds) throws CodedException;

    void addTaskReply(Message message) throws CodedException;

    List<Message> getCorrectDraft(String box,String userid) throws CodedException;

    List<MessageContacts> getContacts(String userGradingClass) throws CodedException;

    User getCurrentUser() throws CodedException;

    /**
     * The flag tells the call whether the resource id refers to a wisdom source.
     */
    PaperInfo getPaperInfo(String paper_id, String resource_id, boolean isWisdomSources) throws CodedException;

    /**
     * Takes raw name-value pairs instead of a typed request.
     */
    MoveLesson getMoveLesson(NameValuePair[] params) throws CodedException;

    void sendSuggestion(String messageId) throws CodedException;

    VersionInfo getVersionInfo() throws CodedException;

    void logout() throws CodedException;

    /**
     * Also takes raw name-value pairs instead of a typed request.
     */
    User changePassword(NameValuePair[] tvClassKey) throws CodedException;

    /**
     * Binds a push id to a user so the device can receive messages.
     */
    void saveCorrectResult(String mPushId, String userkey, String androidSystem) throws CodedException;

    List<Message> getMessageList(MessageListQuery query) throws CodedException;

    List<Message> addComment(SendMessageRequest request) throws CodedException;

    void submitFeedback(String string, String trim) throws CodedException;

    List<StudyPaper> getStudyPapers(String classId, String userKey, String paperPrentkey) throws CodedException;

    void startExamPaper(String status) throws CodedException;

    StudyPaper sendPaper(String userId, String paperId) throws CodedException;

    List<StudyStatus> getStudyStatuses(String resourcesId, String userId, String classKey) throws CodedException;

    void generateGroupMembers(String usersName, String point, String createUser, String colseIds) throws CodedException;

    List<LoadSucessMsg> addPaperSend(String user_ids,String resource_id, String class_id) throws CodedException;

    List<PaperPraxesStudent> getPaperPraxesStudents(String paperId,String resId,String userId,String answerId,String wisdomId) throws CodedException;

    /**
     * Takes several filters at once: answer, count, score list and an all flag, which presumably
     * widens the selection.
     */
    List<PaperPraxes> saveExamResult(String paperId, String praxesType, PraxesAnswer answer, int count, List<String> score, boolean all) throws CodedException;

    List<MessageGroup> getMessageGroups(String className,String userKey) throws CodedException;

    List<GroupMember> getClassMembers(String userKey) throws CodedException;

    List<LearnGroup> getLearnGroups(String userKey, String grandeClassKey) throws CodedException;

    List<LearnGroup> getClassAllStudents(String userKey) throws CodedException;

    List<GroupMember> getGroupMembers(String groupKey) throws CodedException;

    void addMyBook(String groupKey, String userKey) throws CodedException;

    void updateLearnGroup(String groupKey, String userKey) throws CodedException;

    void leaveExamPaper(String s) throws CodedException;

    List<MessageContacts> getMyGroups(final String userId) throws CodedException;

    void deleteHomework(String groupId) throws CodedException;

    List<isScoreSucess> addScoreLog(String orderId, String userId) throws CodedException;

    List<PaperPraxes> getPaperPraxesByClass(String questionId, String sroedId, String colseId) throws CodedException;

    List<TrainLimitPaperMode> getLimitedTrainPapers(String paperId) throws CodedException;

    /**
     * The answers travel as one string, so their encoding must match on both ends.
     */
    void saveCorrectDraft(String commitAnswer, String taskId, String paperKey, String person) throws CodedException;

    /**
     * The one method with no declared CodedException; any failure reaches the caller as an
     * unchecked exception.
     */
    List<WisdomSourceModel> getUnfinishedPapers(String paperKey, String personId);

    List<PaperPraxes> getStudentPraxesResults(String paperId, String wisdomId, String learnType, String personId) throws CodedException;

    List<AnalysisPaperUser> getAnalysisPaperUsers(String taskId, String userId) throws CodedException;

    List<MoveLesson> getMoveLessons(String course_id, String userKey) throws CodedException;

    List<MoveLessonContent> getMoveLessonContents(String cId) throws CodedException;

    List<MoveLesson> getTeacherMoveLessons(String course_id,String userKey) throws CodedException;

    List<MoveConmmentList> getMoveComments(String resourceId) throws CodedException;

    List<MoveContentPlay>addVideoLog(String productId) throws CodedException;

    List<CommentSendMsg>addVideoComment(String resourceId,String userId) throws CodedException;

    /**
     * deleteExamPaper and sendSuggestion both take one message id.
     */
    void deleteExamPaper(String id) throws CodedException;

    /**
     * 注册设备：设备标识和设备类型
     */
    void registerDevice(String deviceId, String deviceType) throws CodedException;
}
