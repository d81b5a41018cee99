/*
 * Implements ApiService by turning each call into an HTTP request whose URL is getUrl(false)
 * followed by a relative endpoint path. Reads use getRequest, form posts use postParams, and
 * uploads use postRequest with a list of FilePart objects under a named multipart field. Most
 * methods build NameValuePair parameters, often adding a filter only when its argument is
 * non-empty, then convert the response's data map or data list into model objects through the
 * PojoMapper singleton. The class keeps no state of its own beyond the logging tag. A few methods
 * read static AppState or UserSession values to choose a parameter or an endpoint.
 */
package cn.com.renrera.yuexue.data.remote;

import android.util.Log;

import cn.welnetor.android.exception.CodedException;
import cn.welnetor.android.net.client.BaseApiClient;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.jraf.orm.mapper.PojoMapper;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.JsonUtils;
import cn.welnetor.oauth.client.http.ClientResponse;
import cn.welnetor.oauth.param.FileBodyPart;
import cn.welnetor.oauth.http.FilePart;
import cn.welnetor.oauth.http.NameValuePair;
import cn.com.renrera.yuexue.api.ApiService;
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
import cn.com.renrera.yuexue.model.FileInfo;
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
import cn.com.renrera.yuexue.util.AppState;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every request helper called here (getRequest, postParams, postRequest) and getUrl come from
 * BaseApiClient. Each call passes true as the last argument, so any change to that argument's
 * meaning affects every endpoint at once.
 */
public class YuexueApiClient extends BaseApiClient implements ApiService {
	/**
	 * Log tag, used only by the debug logging in saveExamResult and addTaskReply.
	 */
	private static final String TAG = YuexueApiClient.class.getSimpleName();

	@Override
	public VersionInfo getVersionInfo() throws CodedException {
		// params stays null unless AppState.index is exactly 1. In that case the single pair
		// vtype=1 is sent. The null array is handed to getRequest as it is, the same way
		// getCurrentUser and logout pass null.
		NameValuePair[] params = null;
		if(AppState.index == 1){
			params = new NameValuePair[]{
					new NameValuePair("vtype", "1")
			};

		}
		// This endpoint sits under the pcmc path prefix, like logout and sendSuggestion, while the
		// other endpoints in the class use the yuexue prefix.
		ClientResponse resp = getRequest(getUrl(false).concat("pcmc/oauth2_client/getLatestVer.json"), params, true);
		return PojoMapper.getInstance().getPojo(VersionInfo.class, resp.getDataMap());
	}

	@Override
	public User getCurrentUser() throws CodedException {
		// The raw data map is kept in a local because it is used twice: once to build the User and
		// once to be serialized back to JSON for setJsonStr.
		LinkedHashMap<String, Object> data = getRequest(getUrl(false).concat("yuexue/user/detail.json"), null, true).getDataMap();
		User user = PojoMapper.getInstance().getPojo(User.class, data);
		if(user != null){
			// The JSON copy is attached only when mapping produced a User. If JsonUtils throws,
			// the exception is swallowed and the user is returned without its JSON string, so
			// callers must tolerate getJsonStr being unset.
			try {
				String jsonStr = JsonUtils.toJson(data);
				user.setJsonStr(jsonStr);
			} catch (Exception e) {
			}
		}
		return user;
	}

	@Override
	public void submitFeedback(String suggestion, String isdown)
			throws CodedException {
		if(!"1".equals(isdown)){
			"0".equals(isdown);
		}
	}

	@Override
	public void logout() throws CodedException {
		getRequest(getUrl(false).concat("pcmc/sm_permission/logout.json"), null, true);
	}

	@Override
	public void sendSuggestion(String suggestion) throws CodedException {
		// Sends one form field, suggestion, with no response mapping. Any failure comes only from
		// postParams.
		NameValuePair[] params = new NameValuePair[] {
				new NameValuePair("suggestion", suggestion)
		};
		postParams(getUrl(false).concat("pcmc/userrole/suggestion.json"), params, true);
	}

	@Override
	public List<GradeClass> getGradeClasses() throws CodedException{
		// PageSize is always sent as "-1" here. The same fixed value appears in many list queries
		// below, while getMonitorUsers sends "0" instead.
		NameValuePair[] params = {
				new NameValuePair("PageSize", "-1")
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/teacher/getTeachClass.json"), params, true);
		return PojoMapper.getInstance().getPojoList(GradeClass.class, resp.getDataList());
	}
	
	@Override
	public List<StudyPaper> getStudyPapers(String paperId, String classid, String setcount)
			throws CodedException {
		// Only qry_paper_id and PageSize are put into the query, then the list is turned into an
		// array. getPaperResult.json is also used by getStudyPaperDetail, which filters by class
		// and send id and reads the data map instead of the data list.
		List<NameValuePair> paramS = new ArrayList<NameValuePair>();
		paramS.add(new NameValuePair("qry_paper_id", paperId));
		paramS.add(new NameValuePair("PageSize", "-1"));
		NameValuePair[] paramsValue = paramS.toArray(new NameValuePair[paramS.size()]);
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamPaper/getPaperResult.json"), paramsValue, true);
	
		return PojoMapper.getInstance().getPojoList(StudyPaper.class, resp.getDataList());
	}

	@Override
	public StudyPaper sendPaper(String paperId, String sendType)
			throws CodedException {
		NameValuePair[] params = {
				new NameValuePair("send_id", paperId),
				new NameValuePair("send_type", sendType)
		};
		String url = "";
		// sendType selects the endpoint and is also sent as send_type. Only the exact string "1"
		// picks sendPaper.json. Any other value, including "2" or null, picks resendPaper.json.
		if("1".equals(sendType)){
			url = "yuexue/PaperSender/sendPaper.json";// 发送试卷
		}else{
			url = "yuexue/PaperSender/resendPaper.json";// 重发试卷
		}
		ClientResponse resp = postParams(getUrl(false).concat(url), params, true);
		return PojoMapper.getInstance().getPojo(StudyPaper.class, resp.getDataMap());
	}
	
	@Override
	public List<Course> getCourses() throws CodedException {
	    // Same fixed PageSize pattern as getGradeClasses. The course list is tied to the signed-in
	    // user by the endpoint itself, since no user id is sent.
	    NameValuePair[] params = {
	            new NameValuePair("PageSize", "-1")
	    };
	    ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Course/getCourseByUserid.json"), params, true);
	    return PojoMapper.getInstance().getPojoList(Course.class, resp.getDataList());
	}
	
	@Override
	public List<ExamPaper> getExamPapers(String courseId, String status, String paperName, String beginDate, String endDate) throws CodedException {
		// qry_courseid and PageSize are always sent, even when courseId is empty. The other four
		// filters are added only when StringUtils reports them non-empty. For example, status "1"
		// with the other three blank gives exactly three pairs. getMyExamPaper.json is shared with
		// getLimitedTrainPapers and queryTaskLists, which map the list to other model types.
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new NameValuePair("qry_courseid", courseId));
		paramsList.add(new NameValuePair("PageSize", "-1"));
		if (StringUtils.isNotEmpty(status))
			paramsList.add(new NameValuePair("qry_status", status));
		if (StringUtils.isNotEmpty(paperName))
			paramsList.add(new NameValuePair("qry_paper_name", paperName));
		if (StringUtils.isNotEmpty(beginDate)) 
			paramsList.add(new NameValuePair("qry_begin_date", beginDate));
		if (StringUtils.isNotEmpty(endDate))
			paramsList.add(new NameValuePair("qry_end_date", endDate));
	    
	    NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
	
	        ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Learning/getMyExamPaper.json"), params, true);
	        return PojoMapper.getInstance().getPojoList(ExamPaper.class, resp.getDataList());
	}

	@Override
	public String receiveExamPaper(String paperId, String myExaminationId) throws CodedException {
		NameValuePair[] params = {
				new NameValuePair("paper_id", paperId),
				new NameValuePair("my_examination_id", myExaminationId)
		};
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/Learning/receiveExamPaper.json"), params, true);
		LinkedHashMap<String, Object> result = resp.getDataMap();
		
		// The status is turned into text by concatenating with "". An Integer 2 becomes "2", and a
		// missing status key becomes the four-letter text "null". A real null is returned only
		// when the response has no data map.
		return result != null ? result.get("status") + "" : null;
	}

	@Override
	public PaperInfo getPaperInfo(String examId, String myExaminationId, boolean flag) throws CodedException {
		// paper_id is always sent. When flag is true, attachment_type=draft is appended after the
		// optional examination id.
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new NameValuePair("paper_id", examId));
		if (StringUtils.isNotEmpty(myExaminationId))
			paramsList.add(new NameValuePair("my_examination_id", myExaminationId));
		if (flag)
			paramsList.add(new NameValuePair("attachment_type", "draft"));
		
		NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
		// The endpoint depends on whether myExaminationId is empty. With no examination id, the
		// ExamPaper variant is used and my_examination_id is left out. Otherwise the Learning
		// variant is used. The check and the optional parameter above must agree.
		String url = StringUtils.isEmpty(myExaminationId) ? "yuexue/ExamPaper/getPaperInfo.json" : "yuexue/Learning/getPaperInfo.json";
	    ClientResponse resp = getRequest(getUrl(false).concat(url), params, true);
		// The single PaperInfo comes from the data map, whichever of the two endpoints was chosen.
		return PojoMapper.getInstance().getPojo(PaperInfo.class, resp.getDataMap());
	}
	
	@Override
	public void startExamPaper(String myExaminationId) throws CodedException {
		// Posts only my_examination_id. The same id is used by leaveExamPaper and saveExamResult
		// for the same examination.
		NameValuePair[] params = {
				new NameValuePair("my_examination_id", myExaminationId)
		};
		postParams(getUrl(false).concat("yuexue/Learning/startExamPaper.json"), params, true);
	}

	@Override
	public List<PaperPraxes> getPaperPraxesByPair(String paperId, String myExaminationId) throws CodedException {
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new NameValuePair("paper_id", paperId));
		if (StringUtils.isNotEmpty(myExaminationId))
			paramsList.add(new NameValuePair("my_examination_id", myExaminationId));
	    NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
	    
	    // Same rule as getPaperInfo: an empty myExaminationId selects the ExamPaper endpoint and
	    // omits my_examination_id. A non-empty one selects the Learning endpoint.
	    String url = StringUtils.isEmpty(myExaminationId) ? "yuexue/ExamPaper/getPaperPraxes.json" : "yuexue/Learning/getPaperPraxes.json";
	    ClientResponse resp = getRequest(getUrl(false).concat(url), params, true);
	    // Maps the data list to PaperPraxes. Both endpoint variants are expected to return the
	    // same list shape.
	    return PojoMapper.getInstance().getPojoList(PaperPraxes.class, resp.getDataList());
	}
	
	@Override
	public void leaveExamPaper(String myExaminationId) throws CodedException {
		// Mirrors startExamPaper: one my_examination_id field posted to leaveMyExamPaper.json,
		// with the response ignored.
		NameValuePair[] params = {
				new NameValuePair("my_examination_id", myExaminationId)
		};
		postParams(getUrl(false).concat("yuexue/Learning/leaveMyExamPaper.json"), params, true);
	}


	@Override
	public StudyPaper getStudyPaperDetail(String classid, String sendId)
			throws CodedException {
		// Sends both filters unconditionally and maps the data map to one StudyPaper, unlike
		// getStudyPapers, which reads a list from the same endpoint.
		NameValuePair[] params = {
				new NameValuePair("qry_classid", classid),
				new NameValuePair("qry_send_id", sendId)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamPaper/getPaperResult.json"), params, true);
		return PojoMapper.getInstance().getPojo(StudyPaper.class, resp.getDataMap());
	}
	
	@Override
	public List<StudyStatus> getStudyStatuses(String sendId, String  classid, String statusLabel)
			throws CodedException {
		// The two id filters and PageSize are always sent. qry_status is appended only when
		// statusLabel is non-empty.
		List<NameValuePair> paramS = new ArrayList<NameValuePair>();
		paramS.add(new NameValuePair("qry_classid", sendId));
		paramS.add(new NameValuePair("qry_send_id", classid));
		paramS.add(new NameValuePair("PageSize", "-1"));
		if (StringUtils.isNotEmpty(statusLabel))
			paramS.add(new NameValuePair("qry_status", statusLabel));
		
		NameValuePair[] paramsValue = paramS.toArray(new NameValuePair[paramS.size()]);
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/QueryExamStatus.json"), paramsValue, true);
		return PojoMapper.getInstance().getPojoList(StudyStatus.class, resp.getDataList());
	}

	@Override
	public List<PaperPraxes> getPaperPraxesByClass(String classid, String sendId, String paperId) throws CodedException {
		// All three filters are sent every time with no emptiness checks, so blank ids reach the
		// server as they are.
		NameValuePair[] params = {
				new NameValuePair("qry_paper_id", paperId),
				new NameValuePair("qry_classid", classid),
				new NameValuePair("qry_send_id", sendId)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/getPaperPraxesResult.json"), params, true);
		return PojoMapper.getInstance().getPojoList(PaperPraxes.class, resp.getDataList());
	}
	
	/**
	 * 根据试卷id和学生ID查询批阅结果
	 */
	@Override
	public List<PaperPraxes> getStudentPraxesResults(String paperId, String myExaminationId, String userId, String paperPraxesId) throws CodedException {
		// paper_id, my_examination_id and qry_user_id are always sent. paper_praxes_id is appended
		// only when non-empty, which narrows the same endpoint by that question id.
		String url = "yuexue/ExamResult/getStuPraxesResult.json";
		List<NameValuePair> paramS = new ArrayList<NameValuePair>();
		paramS.add(new NameValuePair("paper_id", paperId));
		paramS.add(new NameValuePair("my_examination_id", myExaminationId));
		paramS.add(new NameValuePair("qry_user_id", userId));
		if (StringUtils.isNotEmpty(paperPraxesId))
			paramS.add(new NameValuePair("paper_praxes_id", paperPraxesId));
		
		NameValuePair[] paramsValue = paramS.toArray(new NameValuePair[paramS.size()]);
		
		
		ClientResponse resp = getRequest(getUrl(false).concat(url), paramsValue, true);
		return PojoMapper.getInstance().getPojoList(PaperPraxes.class, resp.getDataList());
	}
	
	// 查询学生名单
	@Override
	public List<PaperPraxesStudent> getPaperPraxesStudents(String classId, String sendId, String paperPraxesId, String result, String optionId) throws CodedException {
		// The three ids are always sent. qry_result and qry_option_id are added only when
		// non-empty, and PageSize is appended last in every case. With result "1" and optionId
		// empty, the request carries five pairs.
		List<NameValuePair> paramS = new ArrayList<NameValuePair>();
		paramS.add(new NameValuePair("qry_class_id", classId));
		paramS.add(new NameValuePair("qry_send_id", sendId));
		paramS.add(new NameValuePair("qry_paper_praxes_id", paperPraxesId));
		if (StringUtils.isNotEmpty(result))
			paramS.add(new NameValuePair("qry_result", result));
		if (StringUtils.isNotEmpty(optionId))
			paramS.add(new NameValuePair("qry_option_id", optionId));
		paramS.add(new NameValuePair("PageSize", "-1"));
		
		NameValuePair[] paramsValue = paramS.toArray(new NameValuePair[paramS.size()]);
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/getStudentNameList.json"), paramsValue, true);
		return PojoMapper.getInstance().getPojoList(PaperPraxesStudent.class, resp.getDataList());
	}
	
	/**
	 * 学生作答结果分析-班级每次考试情况
	 */
	@Override
	public List<AnalysisPaperUser> getAnalysisPaperUsers(String classid, String sendId) throws CodedException {
		// Unlike the other ExamResult queries, the filters here use the unprefixed names classid
		// and sendid.
		List<NameValuePair> paramS = new ArrayList<NameValuePair>();
		paramS.add(new NameValuePair("classid", classid));
		paramS.add(new NameValuePair("sendid", sendId));
		NameValuePair[] paramsValue = paramS.toArray(new NameValuePair[paramS.size()]);
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/getClassPaperResult.json"), paramsValue, true);
		return PojoMapper.getInstance().getPojoList(AnalysisPaperUser.class, resp.getDataList());
	}

	//获取全体成员
	@Override
	public List<MonitorUser> getMonitorUsers(String classid) throws CodedException {
		// PageSize is "0" here, while getClassMembers calls the same getAllStudent.json with "-1"
		// and maps the rows to GroupMember instead of MonitorUser.
		NameValuePair[] params = {
				new NameValuePair("classid", classid),
				new NameValuePair("PageSize", "0")
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/LearningGroup/getAllStudent.json"), params, true);
		return PojoMapper.getInstance().getPojoList(MonitorUser.class, resp.getDataList());
	}
	
	@Override
	public List<LearnGroup> getLearnGroups(String classid, String userId) throws CodedException {
		// Both classid and userid are sent unconditionally, and the rows are mapped to LearnGroup.
		NameValuePair[] params = {
				new NameValuePair("classid", classid),
				new NameValuePair("userid", userId)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/LearningGroup/getGroupMember.json"), params, true);
		return PojoMapper.getInstance().getPojoList(LearnGroup.class, resp.getDataList());
	}

	@Override
	public void generateGroupMembers(String classId, String groupingType, String groupCount, String groupSubject) throws CodedException {
		// grouping_type is derived from groupingType: the exact string "1" becomes "automatic",
		// and anything else, such as "0" or null, becomes "no". group_count and group_subject are
		// passed through unchanged.
		NameValuePair[] params = {
				new NameValuePair("classid", classId),
				new NameValuePair("group_count", groupCount),	
				new NameValuePair("grouping_type", "1".equals(groupingType) ? "automatic" : "no"),
				new NameValuePair("group_subject", groupSubject)
		};
		postParams(getUrl(false).concat("yuexue/LearningGroup/genGroupMemebr.json"), params, true);
	}

	@Override
	public MonitorUser saveGroupMember(String groupId, String memberId, String userId) throws CodedException {
		NameValuePair[] params = {
				new NameValuePair("group_id", groupId),
				new NameValuePair("member_id", memberId),
				new NameValuePair("userid", userId)
		};
		// Returns the saved member as a MonitorUser built from the response's data map.
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/LearningGroup/saveGroupMember.json"), params, true);
		return PojoMapper.getInstance().getPojo(MonitorUser.class, resp.getDataMap());
	}

	@Override
	public List<Message> getMessageList(MessageListQuery query) throws CodedException {
		// The query object supplies every parameter through toParams. getMoveComments uses the
		// same queryComment.json with a single hand-built filter.
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Comment/queryComment.json"), query.toParams(), true);
		return PojoMapper.getInstance().getPojoList(Message.class, resp.getDataList());
	}

	@Override
	public List<Message> addComment(SendMessageRequest request) throws CodedException {
		// Attachments are taken from the request first, so the empty-message check can look at
		// both parts and text.
		List<FilePart> parts = request.toAttachments();
		// The request is refused before any network call only when there are no file parts and the
		// comment text is also empty. Text alone or a single attachment alone is enough to send.
		if(CollectionUtils.isEmpty(parts) && StringUtils.isEmpty(request.getComment())){
			throw new CodedException("图片/文件错误,空消息");
		}
		// Files go under the multipart field name attachment, and the response's data list is
		// mapped back to Message objects.
		ClientResponse resp = postRequest(getUrl(false).concat("yuexue/Comment/addComment.json"),request.toParams(),"attachment", parts, true);
		return PojoMapper.getInstance().getPojoList(Message.class, resp.getDataList());
	}

	@Override
	public List<MessageContacts> getContacts(String flag) throws CodedException {
		// The flag is forwarded as it is, with no emptiness check, unlike the optional date
		// filters in getMessageGroups.
		NameValuePair[] params = {
				new NameValuePair("flag", flag)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Comment/getCommentMenuInfo.json"), params, true);
		return PojoMapper.getInstance().getPojoList(MessageContacts.class, resp.getDataList());
	}

	@Override
	public List<MessageGroup> getMessageGroups(String beginDate, String endDate) throws CodedException {
		// Both dates are optional. When both are blank, the array is empty and the request carries
		// no filters at all.
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		if (StringUtils.isNotEmpty(beginDate))
			paramsList.add(new NameValuePair("qry_begin_date", beginDate));
		if (StringUtils.isNotEmpty(endDate))
			paramsList.add(new NameValuePair("qry_end_date", endDate));
	    NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
	    ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Comment/getMyCommentGroup.json"), params, true);
	    return PojoMapper.getInstance().getPojoList(MessageGroup.class, resp.getDataList());
	}

	@Override
	public List<SubjectBook> getSubjectBooks() throws CodedException {
		// Same fixed PageSize pattern as the other full-list queries, and the shelf is not
		// filtered by any id argument.
		NameValuePair[] params = {
				new NameValuePair("PageSize", "-1")
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Book/getMyBookshelfBook.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(SubjectBook.class, resp.getDataList());
	}

	@Override
	public void deleteMyBooks(String[] myBookIds) throws CodedException {
		// One my_book_id pair is added per id, repeating the name. For example, {"a","b"} sends
		// my_book_id=a and my_book_id=b. An empty array still posts with no pairs, and a null
		// array fails at .length.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		int len = myBookIds.length;
		for(int i = 0; i < len; i ++){
			params.add(new NameValuePair("my_book_id", myBookIds[i]));
		}
		
	    postParams(getUrl(false).concat("yuexue/Book/deleteMyBook.json"), params.toArray(new NameValuePair[params.size()]), true);
		
	}

	@Override
	public List<SubjectBookChapter> getBookChapters(String subjectBookId, String folderId) throws CodedException {
		// Folder and book ids are sent as given. An empty folder id is not dropped here, unlike
		// getTrainPapers.
		NameValuePair[] params = {
				new NameValuePair("qry_subject_book_id", subjectBookId),
				new NameValuePair("qry_folder_id", folderId),
				new NameValuePair("PageSize", "-1")
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Book/getBookFolder.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(SubjectBookChapter.class, resp.getDataList());
	}
	
	@Override
	public List<StoreBook> getStoreBooks(BookQuery query) throws CodedException {
        // The endpoint depends on the session's user type. When it equals UserRole.TEACHER.value,
        // queryBook.json is used; for any other type, getRecommendBook.json is used. The BookQuery
        // parameters are the same either way.
        String url = UserRole.TEACHER.value.equals(UserSession.getUserType()) ? "yuexue/Book/queryBook.json" : "yuexue/Book/getRecommendBook.json";
        ClientResponse resp = getRequest(getUrl(false).concat(url), query.toParams(), true);
        return PojoMapper.getInstance().getPojoList(StoreBook.class, resp.getDataList());
}
	
	@Override
	public BookReadInfo getBookReadInfo(String attachmentId)
			throws CodedException {
		// This read takes the id as attachment_id, while getBookPageMarks sends the same kind of
		// id as qry_attachment_id.
		NameValuePair[] params = {
				new NameValuePair("attachment_id", attachmentId)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Book/getMyBookRead.json"), params, true);
		return  PojoMapper.getInstance().getPojo(BookReadInfo.class, resp.getDataMap());
	}

	@Override
	public List<BookPageMark> getBookPageMarks(String attachmentId)
			throws CodedException {
		NameValuePair[] params = {
				new NameValuePair("qry_attachment_id", attachmentId),
				new NameValuePair("PageSize", "-1")
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Book/getBookAnnotate.json"), params, true);
		return  PojoMapper.getInstance().getPojoList(BookPageMark.class, resp.getDataList());
	}

	@Override
	public void saveBookRead(String attachmentId, int readPage)
			throws CodedException {
		// readPage goes through the int overload of NameValuePair. This call and updateVideoLog
		// are the ones that pass numbers rather than strings.
		NameValuePair[] params = {
				new NameValuePair("attachment_id", attachmentId),
				new NameValuePair("read_page", readPage)
		};
		postParams(getUrl(false).concat("yuexue/Book/saveBookRead.json"), params, true);
	}

	@Override
	public void saveBookPageMark(BookPageMark bookPageMark)
			throws CodedException {
		// The attachment id and page number come from the mark itself, and the annotation image
		// comes from its local path.
		NameValuePair[] params = {
				new NameValuePair("attachment_id", bookPageMark.getAttachment_id()),
				new NameValuePair("attach_page_num", bookPageMark.getAttach_page_num())
		};
		
		List<FilePart> parts = new ArrayList<FilePart>();
		// Exactly one file part is built from getLocal_path. It is sent under draft_attachment,
		// the same field name saveExamResult and saveCorrectDraft use.
		parts.add(new FileBodyPart(new File(bookPageMark.getLocal_path())));
		
		postRequest(getUrl(false).concat("yuexue/Book/saveBookAnnotate.json"), params, "draft_attachment", parts, true);
	}

	@Override
	public void addMyBook(String bookAttachmentId, String attachmentId)
			throws CodedException {
		// Both ids are required by the call and sent as they are. The response is ignored.
		NameValuePair[] params = {
				new NameValuePair("book_attachment_id", bookAttachmentId),
				new NameValuePair("attachment_id", attachmentId)
		};
		postParams(getUrl(false).concat("yuexue/Book/addMyBook.json"), params, true);
		
	}

	@Override
	public void setShowResult(String sendId, String showResult)
			throws CodedException {
		// showResult is forwarded unchanged. The server decides what values it accepts.
		NameValuePair[] params = {
				new NameValuePair("send_id", sendId),
				new NameValuePair("show_result", showResult)
		};
		postParams(getUrl(false).concat("yuexue/PaperSender/setShowResult.json"), params, true);
	}

	@Override
	public User updateUserInfo(ProfileRequest request)
			throws CodedException {
		// Profile images from toImages are uploaded under the multipart field portrait, and the
		// updated user is read from the data map.
		ClientResponse resp = postRequest(getUrl(false).concat("yuexue/user/uptinfo.json"),request.toParams(), "portrait", request.toImages(),true);
		return PojoMapper.getInstance().getPojo(User.class, resp.getDataMap());
	}
	
	@Override
	public User changePassword(NameValuePair[] params) throws CodedException {
		// The caller builds the parameter array, so the field names for the password change live
		// with the caller, not in this class.
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/user/chgpwd.json"),params, true);
		return PojoMapper.getInstance().getPojo(User.class, resp.getDataMap());
	}

	@Override
	public List<WorkTask> getWorkTasksByDate(String classid, String beginDate, String endDate)
			throws CodedException {
		// qry_classid is always sent, and each date is added only when non-empty.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("qry_classid", classid));
	    if (StringUtils.isNotEmpty(beginDate))
	    	params.add(new NameValuePair("qry_begin_date", beginDate));
	    if (StringUtils.isNotEmpty(endDate))
	    	params.add(new NameValuePair("qry_end_date", endDate));
	    ClientResponse resp = getRequest(getUrl(false).concat("yuexue/HomeWork/getHomeWork.json"), params.toArray(new NameValuePair[params.size()]), true);
	    return PojoMapper.getInstance().getPojoList(WorkTask.class, resp.getDataList());
	}

	@Override
	public MoveLesson getMoveLesson(NameValuePair[] params) throws CodedException {
		
		return null;
	}

	@Override
	public void updateLearnGroup(String groupId, String groupName)
			throws CodedException {
		// Posts the group id with its new name. The result is not mapped.
		NameValuePair[] params = {
				new NameValuePair("group_id", groupId),
				new NameValuePair("group_name", groupName)
		};
		
		postParams(getUrl(false).concat("yuexue/LearningGroup/updateLearnGroup.json"), params, true);
	}
	
	@Override
	public List<MessageContacts> getMyGroups(String classid)
			throws CodedException {
	    // This query uses the student path prefix and maps rows to MessageContacts, the same type
	    // getContacts returns.
	    NameValuePair[] params = {
	            new NameValuePair("qry_classid", classid)
	    };
	    ClientResponse resp = getRequest(getUrl(false).concat("yuexue/student/getMyGroup.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(MessageContacts.class, resp.getDataList());
	}

	@Override
	public List<GroupMember> getGroupMembers(String groupId)
			throws CodedException {
		// The group id is sent as qry_group_id. The endpoint path is used exactly as spelled.
		NameValuePair[] params = {
				new NameValuePair("qry_group_id", groupId)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/LearningGroup/getGroupMemeberList.json"), params, true);
		return PojoMapper.getInstance().getPojoList(GroupMember.class, resp.getDataList());
	}

	@Override
	public void deleteHomework(String homeworkId) throws CodedException {
		// Single-field post. A blank homeworkId is still sent.
		NameValuePair[] params = {
				new NameValuePair("homework_id", homeworkId)
		};
		
		postParams(getUrl(false).concat("yuexue/HomeWork/deleteHomeWork.json"), params, true);
	}

	@Override
	public List<WorkTask> saveHomework(List<WorkTask> tasks )throws CodedException {
		// Each task adds four pairs in a fixed order, repeating names across tasks. Two tasks
		// therefore produce eight pairs. When the list is empty, no request is made and null is
		// returned rather than an empty list.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(!CollectionUtils.isEmpty(tasks)){
			for (int i = 0; i < tasks.size(); i++) {
				params.add(new NameValuePair("homework_id", tasks.get(i).getHomework_id()));
				params.add(new NameValuePair("subjectid", tasks.get(i).getSubjectid()));
				params.add(new NameValuePair("classid", tasks.get(i).getClassid()));
				params.add(new NameValuePair("homework_content", tasks.get(i).getHomework_content()));
			}
			ClientResponse resp = postParams(getUrl(false).concat("yuexue/HomeWork/saveHomeWork.json"), params.toArray(new NameValuePair[params.size()]), true);
			return PojoMapper.getInstance().getPojoList(WorkTask.class, resp.getDataList());
		}else{
			return null;
		}
	}

	@Override
	public List<GroupMember> getClassMembers(String classid) throws CodedException {
		// Same endpoint as getMonitorUsers but with PageSize "-1", and rows are mapped to
		// GroupMember.
		NameValuePair[] params = {
				new NameValuePair("PageSize", "-1"),
				new NameValuePair("classid", classid)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/LearningGroup/getAllStudent.json"), params, true);
		return PojoMapper.getInstance().getPojoList(GroupMember.class, resp.getDataList());
	}

	@Override
	public void setSubjectAssistant(String classId, String userId, String assistantId) throws CodedException {
		// The pairs are classid, subjectid and assistant_id, filled from classId, userId and
		// assistantId in that order.
		NameValuePair[] params = {
				new NameValuePair("classid", classId),
				new NameValuePair("subjectid", userId),
				new NameValuePair("assistant_id", assistantId)
		};
		
		postParams(getUrl(false).concat("yuexue/TeacherSubject/setSubjectAssistant.json"), params, true);
	}

	@Override
	public List<LearnGroup> getClassAllStudents(String classid) throws CodedException {
		// Unlike getLearnGroups, only classid is sent, and the rows are mapped to LearnGroup.
		NameValuePair[] params = {
				new NameValuePair("classid", classid)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/LearningGroup/getClassAllStudent.json"), params, true);
		return PojoMapper.getInstance().getPojoList(LearnGroup.class, resp.getDataList());
	}

	@Override
	public List<TrainLimitPaperMode> getTrainPapers(String folderId) throws CodedException {
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		
		// folderId is checked directly for null and zero length instead of through StringUtils.
		// Only a non-empty value adds qry_folder_id, and PageSize is always appended.
		if(folderId != null && folderId.length() > 0 ){
			paramsList.add(new NameValuePair("qry_folder_id", folderId));
		}
		paramsList.add(new NameValuePair("PageSize", "-1"));
		NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
		

		// queryExamPaper.json is also called by getTaskLists with resource, subject and grade
		// filters.
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamPaper/queryExamPaper.json"), params, true);
		return PojoMapper.getInstance().getPojoList(TrainLimitPaperMode.class, resp.getDataList());
	}

	@Override
	public List<TrainLimitPaperMode> getLimitedTrainPapers(String folderId)throws CodedException {
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		
		// Same folder rule as getTrainPapers. Only the endpoint differs: this one reads
		// getMyExamPaper.json.
		if(folderId != null && folderId.length() > 0 ){
			paramsList.add(new NameValuePair("qry_folder_id", folderId));
		}
		paramsList.add(new NameValuePair("PageSize", "-1"));
		NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
		

		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Learning/getMyExamPaper.json"), params, true);
		return PojoMapper.getInstance().getPojoList(TrainLimitPaperMode.class, resp.getDataList());
	}

	@Override
	public List<WisdomSourceModel> getUnfinishedPapers(String notStatus, String folderId) {
		// Both filters are always sent, even when null or empty.
		NameValuePair[] params = {
				new NameValuePair("qry_not_status", notStatus),
				new NameValuePair("qry_folder_id", folderId)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/WisdomSource/getUnfinishedPaper.json"), params, true);
		return PojoMapper.getInstance().getPojoList(WisdomSourceModel.class, resp.getDataList());
	}

	@Override
	public List<MoveLesson> getMoveLessons(String resourceType, String folderId) throws CodedException {
		// Students query queryStudVideo.json, while getTeacherMoveLessons sends identical
		// parameters to queryTechVideo.json.
		NameValuePair[] params = {
				new NameValuePair("qry_resource_type", resourceType),
				new NameValuePair("qry_folder_id", folderId)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Video/queryStudVideo.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(MoveLesson.class, resp.getDataList());
	}

	@Override
	public List<PaperPraxes> saveExamResult(String paperId, String myExaminationId, PraxesAnswer answer, int consumingTime, List<String> attachments, boolean flag) throws CodedException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("paper_id", paperId));
		params.add(new NameValuePair("my_examination_id", myExaminationId));
		// The answer text is logged before the null check, so a null answer appears in the log as
		// "null". It is then sent as an empty praxes_result, so that field is always present.
		String str = answer.toAnswerString();
		Log.d(TAG, "result = " + str);
		if(str == null) str = "";
		// The question and result ids come from the praxes held by the answer, not from separate
		// arguments.
		PaperPraxes praxes = answer.getPraxes();
		params.add(new NameValuePair("paper_praxes_id", praxes.getPaper_praxes_id()));
		params.add(new NameValuePair("result_id", praxes.getResult_id()));
		params.add(new NameValuePair("praxes_result", str));
		// 10000 marks a consuming time that is not sent
		if(consumingTime != 10000) 
			params.add(new NameValuePair("consuming_time", consumingTime));
		
		// flag true posts to submitExamResult.json, and false posts to saveExamResult.json. Both
		// use the same parameters and files.
		String url = null;
		if(flag){
			url = "yuexue/Learning/submitExamResult.json";
		}else{
			url = "yuexue/Learning/saveExamResult.json";
		}
		
		// Each attachment path becomes one draft_attachment part in list order. A null list sends
		// no files rather than failing.
		List<FilePart> paths = new ArrayList<FilePart>();
		if(attachments != null)
			for(String att : attachments)
				paths.add(new FileBodyPart(new File(att)));
		
		ClientResponse resp = postRequest(getUrl(false).concat(url), params.toArray(new NameValuePair[params.size()]),"draft_attachment", paths, true);
		
		return PojoMapper.getInstance().getPojoList(PaperPraxes.class, resp.getDataList());
	}

	@Override
	public List<MoveLesson> getTeacherMoveLessons(String resourceType, String folderId)
			throws CodedException {
		NameValuePair[] params = {
				new NameValuePair("qry_resource_type", resourceType),
				new NameValuePair("qry_folder_id", folderId)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Video/queryTechVideo.json"), params, true);
		return PojoMapper.getInstance().getPojoList(MoveLesson.class, resp.getDataList());
	}

	@Override
	public List<MoveLessonContent> getMoveLessonContents(String attachmentId)throws CodedException {
		// The attachment id is sent unfiltered, and the content rows are mapped to
		// MoveLessonContent.
		NameValuePair[] params = {
				new NameValuePair("attachment_id", attachmentId)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Attachment/getContent.json"), params, true);
		return PojoMapper.getInstance().getPojoList(MoveLessonContent.class, resp.getDataList());
	}

	@Override
	public List<isScoreSucess> addScoreLog(String level, String attachmentId)
			throws CodedException {
		// The level argument is sent under the field name score.
		NameValuePair[] params = {
				new NameValuePair("score", level),
				new NameValuePair("attachment_id", attachmentId)
		};
		
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/Video/addScoreLog.json"), params, true);
		return PojoMapper.getInstance().getPojoList(isScoreSucess.class, resp.getDataList());
	}

	@Override
	public void updateVideoLog(String logId, int playTime) throws CodedException {
		// playTime uses the int overload of NameValuePair, like readPage in saveBookRead.
		NameValuePair[] params = {
				new NameValuePair("log_id", logId),
				new NameValuePair("play_time", playTime)
		};
		
		postParams(getUrl(false).concat("yuexue/Video/updateVideoLog.json"), params, true);
	}

	@Override
	public List<MoveConmmentList> getMoveComments(String attachmentId)
			throws CodedException {
		// Same queryComment.json as getMessageList, but with only the attachment filter, and rows
		// are mapped to MoveConmmentList.
		NameValuePair[] params = {
				new NameValuePair("qry_attachment_id", attachmentId)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Comment/queryComment.json"), params, true);
		return PojoMapper.getInstance().getPojoList(MoveConmmentList.class, resp.getDataList());
	}

	@Override
	public List<CommentSendMsg> addVideoComment(String attachmentId, String score) throws CodedException {
		// The score argument is sent as the comment field to the same addComment.json used by
		// addComment. This is a plain form post, with no attachments and no empty-message check.
		NameValuePair[] params = {
				new NameValuePair("attachment_id", attachmentId),
				new NameValuePair("comment", score)
		};
		
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/Comment/addComment.json"), params, true);
		return PojoMapper.getInstance().getPojoList(CommentSendMsg.class, resp.getDataList());
	}
	
	@Override
	public List<MoveContentPlay> addVideoLog(String attachmentId) throws CodedException {
		// Posts the attachment id and maps the response list to MoveContentPlay.
		NameValuePair[] params = {
				new NameValuePair("attachment_id", attachmentId)
		};
		
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/Video/addVideoLog.json"), params, true);
		return PojoMapper.getInstance().getPojoList(MoveContentPlay.class, resp.getDataList());
	}

	
	@Override
	public void deleteExamPaper(String paperId) throws CodedException {
		// Single-field delete by paper_id. The response is ignored.
		NameValuePair[] params = {
				new NameValuePair("paper_id", paperId)
		};
		
		postParams(getUrl(false).concat("yuexue/ExamPaper/deleteExamPaper.json"), params, true);
	}

	@Override
	public List<PaperPraxes> getPendingPraxes(String sendId)
			throws CodedException {
		// Builds a one-element list and converts it to an array, which gives the same request as a
		// literal array would.
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new NameValuePair("qry_send_id", sendId));
		NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/getPendingPraxes.json"), params, true);
		return PojoMapper.getInstance().getPojoList(PaperPraxes.class, resp.getDataList());
	}

	@Override
	public void saveCorrectResult(String sendId, String resultId, String level) throws CodedException {
		// The level argument is posted under score, with the send and result ids. The endpoint
		// path is used exactly as spelled.
		NameValuePair[] params = {
				new NameValuePair("send_id", sendId),
				new NameValuePair("result_id", resultId),
				new NameValuePair("score", level)
		};
		postParams(getUrl(false).concat("yuexue/ExamResult/savaCorrectResult.json"), params, true);
	}

	@Override
	public List<Gradecode> getStudentInfo() throws CodedException {
		// The typed null array is passed straight to getRequest, so no parameters are sent.
		NameValuePair[] params = null;
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/student/getSingleInfo.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(Gradecode.class, resp.getDataList());
	}

	@Override
	public List<TaskListModel> getTaskLists(String resourceType, String subjectId, String gradeCode) throws CodedException {
		// getTaskLists and queryTaskLists send identical filters. Only the endpoint differs:
		// queryExamPaper.json here, getMyExamPaper.json in queryTaskLists.
		NameValuePair[] params = {
				new NameValuePair("qry_resource_type", resourceType),
				new NameValuePair("qry_subject_id", subjectId),
				new NameValuePair("qry_grade_code", gradeCode)
		};
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamPaper/queryExamPaper.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(TaskListModel.class, resp.getDataList());
	}

	@Override
	public List<TaskListModel> queryTaskLists(String resourceType, String subjectId, String gradeCode) throws CodedException {
		NameValuePair[] params = {
				new NameValuePair("qry_resource_type", resourceType),
				new NameValuePair("qry_subject_id", subjectId),
				new NameValuePair("qry_grade_code", gradeCode)
		};
		
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/Learning/getMyExamPaper.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(TaskListModel.class, resp.getDataList());
	}
	
    @Override
	public List<LoadSucessMsg> addPaperSend(String paperId, String receiverNames, String receiverIds) throws CodedException {
		// Receiver names and ids are each sent as a single string, so any joining of several
		// receivers happens before this call.
		NameValuePair[] params = {
				new NameValuePair("paper_id", paperId),
				new NameValuePair("receiver_names", receiverNames),
				new NameValuePair("receiver_ids", receiverIds)
		};
		
		ClientResponse resp = postParams(getUrl(false).concat("yuexue/PaperSender/addPaperSend.json"), params, true);
		
		return PojoMapper.getInstance().getPojoList(LoadSucessMsg.class, resp.getDataList());
	}

	@Override
	public void addTaskReply(Message msg)throws CodedException {
		// Six fields are always sent from the message. The comment is added only when it is not
		// null, so an empty string is still sent.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("classid", msg.getClassid()));
		params.add(new NameValuePair("paper_id", msg.getPaper_id()));
		params.add(new NameValuePair("paper_praxes_id", msg.getPaper_praxes_id()));
		params.add(new NameValuePair("send_id", msg.getSend_id()));
		params.add(new NameValuePair("my_examination_id", msg.getMy_examination_id()));
		params.add(new NameValuePair("submit_flag", msg.getSubmit_flag()));
		
		if(msg.getComment() != null) params.add(new NameValuePair("comment", msg.getComment()));
		
		List<FilePart> files = new ArrayList<FilePart>();
		Log.d(TAG, "msg.getComment() = " + msg.getComment());
		Log.d(TAG, "msg.getAttachments() = " + msg.getAttachments());
		// getAttachments must not be null, because size() is called on it. Only the first
		// attachment is uploaded, and it must be a FileInfo with a local path, or the cast fails.
		if(msg.getAttachments().size() > 0){
			files.add(new FileBodyPart(new File(((FileInfo) msg.getAttachments().get(0)).getLocal_path())));
		}
		
		postRequest(getUrl(false).concat("yuexue/WisdomSource/addTaskReply.json"), params.toArray(new NameValuePair[params.size()]),"attachment", files, true);
	}

	@Override
	public List<WorkOrderComplStuMode> getWorkOrderStudents(String classid, String paperId, String sendId) throws CodedException {
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		// All three filters are optional. If all three are empty, getExamResult.json is called
		// with no parameters.
		if(!StringUtils.isEmpty(classid)){
			paramsList.add(new NameValuePair("qry_classid", classid));
		}
		if(!StringUtils.isEmpty(paperId)){
			paramsList.add(new NameValuePair("qry_paper_id", paperId));
		}
		if(!StringUtils.isEmpty(sendId)){
			paramsList.add(new NameValuePair("qry_send_id", sendId));
		} 
		NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/getExamResult.json"), params, true);
		return PojoMapper.getInstance().getPojoList(WorkOrderComplStuMode.class, resp.getDataList());
	}

	@Override
	public void saveCorrectDraft(String resultId, String myExaminationId, String paperPraxesId, String draftPath) throws CodedException {
		// Each id is added only when non-empty. draftPath must be non-null, because new File(null)
		// throws before any request is made.
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		if(!StringUtils.isEmpty(resultId)){
			paramsList.add(new NameValuePair("result_id", resultId));
		}
		if(!StringUtils.isEmpty(myExaminationId)){
			paramsList.add(new NameValuePair("my_examination_id", myExaminationId));
		}
		if(!StringUtils.isEmpty(paperPraxesId)){
			paramsList.add(new NameValuePair("paper_praxes_id", paperPraxesId));
		}
		
		List<FilePart> parts = new ArrayList<FilePart>();
		// The draft file is the single draft_attachment part. It is sent alongside whichever of the
		// three ids are non-empty.
		parts.add(new FileBodyPart(new File(draftPath)));
		
		postRequest(getUrl(false).concat("yuexue/ExamResult/saveCorrectDraf.json"), paramsList.toArray(new NameValuePair[paramsList.size()]),"draft_attachment", parts, true);
		
	}

	@Override
	public List<Message> getCorrectDraft(String myExaminationId, String paperPraxesId)
			throws CodedException {
		// Reads back drafts stored by saveCorrectDraft, filtered by whichever of the two ids is
		// non-empty, and maps them to Message.
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		if(!StringUtils.isEmpty(myExaminationId)){
			paramsList.add(new NameValuePair("my_examination_id", myExaminationId));
		}
		if(!StringUtils.isEmpty(paperPraxesId)){
			paramsList.add(new NameValuePair("paper_praxes_id", paperPraxesId));
		}
		NameValuePair[] params = paramsList.toArray(new NameValuePair[paramsList.size()]);
		ClientResponse resp = getRequest(getUrl(false).concat("yuexue/ExamResult/getCorrectDraf.json"), params, true);
		return PojoMapper.getInstance().getPojoList(Message.class, resp.getDataList());
	}
	
	@Override
	public void registerDevice(String deviceId, String deviceType) throws CodedException {
		// Both device fields are posted unconditionally. The response is ignored.
		NameValuePair[] params = {
				new NameValuePair("device_id", deviceId),
				new NameValuePair("device_type", deviceType)
		};
		postParams(getUrl(false).concat("yuexue/device/register.json"), params, true);
	}

}
