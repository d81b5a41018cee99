-- 本地数据库表: one table for each entity that EntityRegistry registers.

CREATE TABLE IF NOT EXISTS study_paper (
  paperId TEXT,
  paperName TEXT,
  sendId TEXT,
  sendTime TEXT,
  publicStatus TEXT,
  republic TEXT,
  stuCount INTEGER,
  pendingCount INTEGER,
  completeCount INTEGER,
  classid TEXT,
  resourceType TEXT,
  modifyTime TEXT,
  totalScore INTEGER,
  chooseType TEXT,
  completeTime TEXT,
  receiver_names TEXT,
  show_result TEXT,
  PRIMARY KEY (paperId)
);

CREATE TABLE IF NOT EXISTS paper_info (
  examId TEXT,
  paper_id TEXT,
  paper_name TEXT,
  send_content TEXT,
  send_by TEXT,
  send_id TEXT,
  complete_time TEXT,
  consume_time INTEGER,
  choose_type_desc TEXT,
  resource_type_desc TEXT,
  subjname TEXT,
  grade_name TEXT,
  folder_name TEXT,
  share_level_desc TEXT,
  status TEXT,
  subject_id TEXT,
  grade_code TEXT,
  folder_id TEXT,
  resource_type TEXT,
  choose_type TEXT,
  limit_times INTEGER,
  qualified_score INTEGER,
  paper_score INTEGER,
  total_score INTEGER,
  share_level TEXT,
  user_id TEXT,
  deptcode TEXT,
  valid TEXT,
  create_by TEXT,
  create_date TEXT,
  modify_by TEXT,
  modify_date TEXT,
  show_result TEXT,
  PRIMARY KEY (examId)
);

CREATE TABLE IF NOT EXISTS message (
  comment_id TEXT,
  p_comment_id TEXT,
  classid TEXT,
  group_id TEXT,
  paper_id TEXT,
  send_id TEXT,
  userid TEXT,
  portrait TEXT,
  gender TEXT,
  usertype TEXT,
  send_name TEXT,
  create_by TEXT,
  create_date TEXT,
  receive_id TEXT,
  receivePortrait TEXT,
  receive_name TEXT,
  modify_by TEXT,
  modify_date TEXT,
  comment TEXT,
  valid TEXT,
  attachment_count INTEGER,
  praise_count INTEGER,
  praise_user TEXT,
  show_top TEXT,
  replay_count INTEGER,
  paper_praxes_id TEXT,
  my_examination_id TEXT,
  submit_flag TEXT,
  teacher_draf_path TEXT,
  localChanged INTEGER,
  localmarkpath TEXT,
  sysMsg INTEGER,
  sendState INTEGER,
  PRIMARY KEY (comment_id)
);

CREATE TABLE IF NOT EXISTS message_contacts (
  msg_groupId TEXT,
  groupId TEXT,
  menu_flag TEXT,
  group_subject TEXT,
  group_name TEXT,
  subjectid TEXT,
  subjname TEXT,
  member_id TEXT,
  classid TEXT,
  valid TEXT,
  userid TEXT,
  usercode TEXT,
  username TEXT,
  nickname TEXT,
  portrait TEXT,
  description TEXT,
  email TEXT,
  mobile TEXT,
  gender TEXT,
  usertype TEXT,
  studentno TEXT,
  classnm TEXT,
  deptname TEXT,
  jsonStr TEXT,
  PRIMARY KEY (msg_groupId, userid)
);

CREATE TABLE IF NOT EXISTS subject_book (
  my_book_id TEXT,
  subject_book_id TEXT,
  folder_id TEXT,
  book_type TEXT,
  book_type_desc TEXT,
  subjectid TEXT,
  subjname TEXT,
  grade_name TEXT,
  attachment_id TEXT,
  file_name TEXT,
  file_type TEXT,
  classid TEXT,
  file_path TEXT,
  access_path TEXT,
  teacher_id TEXT,
  group_id TEXT,
  cover_path TEXT,
  page_count INTEGER,
  last_read_date TEXT,
  unReadMsgs INTEGER,
  selected INTEGER,
  PRIMARY KEY (my_book_id)
);

CREATE TABLE IF NOT EXISTS book_readinfo (
  read_id TEXT,
  attachment_id TEXT,
  userid TEXT,
  read_page INTEGER,
  PRIMARY KEY (read_id)
);

CREATE TABLE IF NOT EXISTS bookchapter (
  chapterId TEXT,
  pchapterId TEXT,
  folder_code TEXT,
  chapterName TEXT,
  subjBookId TEXT,
  pageFrom INTEGER,
  pageTo INTEGER,
  cporder INTEGER,
  childCount INTEGER,
  PRIMARY KEY (chapterId)
);

CREATE TABLE IF NOT EXISTS book_page_comment (
  book_comment_id TEXT,
  attachment_id TEXT,
  attach_page_num INTEGER,
  comment TEXT,
  userid TEXT,
  valid TEXT,
  create_by TEXT,
  create_date TEXT,
  paper_count INTEGER,
  attachment_count INTEGER,
  loaddate INTEGER,
  showed INTEGER,
  PRIMARY KEY (book_comment_id)
);

CREATE TABLE IF NOT EXISTS study_homework (
  islast INTEGER,
  tasksquence INTEGER,
  homework_id TEXT,
  subjectid TEXT,
  subjname TEXT,
  classid TEXT,
  teacher_id TEXT,
  assistant_id TEXT,
  assistant_name TEXT,
  homework_content TEXT,
  valid TEXT,
  create_userid TEXT,
  create_by TEXT,
  create_date TEXT,
  modify_by TEXT,
  modify_date TEXT,
  PRIMARY KEY (homework_id)
);

CREATE TABLE IF NOT EXISTS user (
  userid TEXT,
  usercode TEXT,
  username TEXT,
  nickname TEXT,
  portrait TEXT,
  description TEXT,
  email TEXT,
  mobile TEXT,
  gender TEXT,
  usertype TEXT,
  studentno TEXT,
  classid TEXT,
  classnm TEXT,
  deptname TEXT,
  jsonStr TEXT,
  PRIMARY KEY (userid)
);

CREATE TABLE IF NOT EXISTS grade_class (
  classid TEXT,
  classnm TEXT,
  classclass TEXT,
  classroomId TEXT,
  teacherId TEXT,
  icon TEXT,
  PRIMARY KEY (classid)
);

CREATE TABLE IF NOT EXISTS course (
  courseid TEXT,
  coursenm TEXT,
  subjecticon TEXT,
  unReadNum INTEGER,
  PRIMARY KEY (courseid)
);

CREATE TABLE IF NOT EXISTS exam_paper (
  examId TEXT,
  paper_id TEXT,
  send_id TEXT,
  resource_type TEXT,
  status TEXT,
  paper_name TEXT,
  create_date TEXT,
  classid TEXT,
  courseid TEXT,
  PRIMARY KEY (examId)
);

CREATE TABLE IF NOT EXISTS file_info (
  attachment_id TEXT,
  access_path TEXT,
  file_name TEXT,
  file_path TEXT,
  file_type TEXT,
  duration INTEGER,
  downState INTEGER,
  local_path TEXT,
  islocal INTEGER,
  relativeId TEXT,
  PRIMARY KEY (attachment_id)
);

CREATE TABLE IF NOT EXISTS message_group (
  groupId TEXT,
  groupName TEXT,
  groupType TEXT,
  classid TEXT,
  resourceType TEXT,
  sendId TEXT,
  examId TEXT,
  comment TEXT,
  portrait TEXT,
  usertype TEXT,
  gender TEXT,
  create_by TEXT,
  create_date TEXT,
  PRIMARY KEY (groupId)
);

CREATE TABLE IF NOT EXISTS page_comment_paper (
  paper_id TEXT,
  paper_name TEXT,
  PRIMARY KEY (paper_id)
);


