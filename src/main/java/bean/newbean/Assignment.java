/*
 * Carries one homework assignment as a mutable bean: its ids, class, timing, question count,
 * grading mode and click state, all set and read through plain accessors. Times and counts are
 * held as strings with no parsing or range checks, so callers must convert them before doing
 * arithmetic or comparisons.
 */
package bean.newbean;

public class Assignment {

	/**
	 * ass_id, assignmen_id, id and homework_id are four independent identifiers; no accessor here
	 * derives or syncs one from another.
	 */
	private String ass_id;
	/**
	 * assign_classes and assign_classes_name are kept apart; the shown code never derives the name
	 * from assign_classes.
	 */
	private String assign_classes;
	/** 作业名称 */
	private String content;
	/** 布置时间 */
	private String add_time;
	private String class_id;
	private String assignmen_id;

	/**
	 * work_type is a primitive int, so an assignment whose type was never set reads 0, which is
	 * neither of the listed modes.
	 */
	private int work_type;// 自动批阅 = 1 人工批阅 = 2

	/** 题目数量 */
	private String question_count;

	/** 作业名称 */
	private String homework_name;
	/** 布置班级 */
	private String assign_classes_name;

	private String id;
	/** 发布时间 */
	private String release_time;
	/** 结束时间 */
	private String end_time;
	/** 显示答案 */
	private String answershow_time;
	private String homework_id;

	private String assign_user;
	/** 作业总数 */
	private String num;
	/**
	 * 是否可以点击
	 */
	private int is_click;

	/**
	 * is_click_parent is a String while is_click is an int; the two are set separately and neither
	 * reflects the other.
	 */
	private String is_click_parent;

	private String section_name;

	public int getIs_click() {
		return is_click;
	}

	public void setIs_click(int is_click) {
		this.is_click = is_click;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

	public void setAss_id(String ass_id) {
		this.ass_id = ass_id;
	}

	public String getAss_id() {
		return ass_id;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	/**
	 * content carries the same label as homework_name but is a separate field, so setting one
	 * leaves the other unchanged.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setAssignmen_id(String assignmen_id) {
		this.assignmen_id = assignmen_id;
	}

	public String getAssignmen_id() {
		return assignmen_id;
	}

	public void setWork_type(int work_type) {
		this.work_type = work_type;
	}

	public int getWork_type() {
		return work_type;
	}

	public void setQuestion_count(String question_count) {
		this.question_count = question_count;
	}

	public String getQuestion_count() {
		return question_count;
	}

	public void setAssign_classes_name(String assign_classes_name) {
		this.assign_classes_name = assign_classes_name;
	}

	public String getAssign_classes_name() {
		return assign_classes_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHomework_id() {
		return homework_id;
	}

	public void setHomework_id(String homework_id) {
		this.homework_id = homework_id;
	}

	public String getHomework_name() {
		return homework_name;
	}

	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getAnswershow_time() {
		return answershow_time;
	}

	public void setAnswershow_time(String answershow_time) {
		this.answershow_time = answershow_time;
	}

	public String getAssign_classes() {
		return assign_classes;
	}

	public void setAssign_classes(String assign_classes) {
		this.assign_classes = assign_classes;
	}

	public String getAssign_user() {
		return assign_user;
	}

	public void setAssign_user(String assign_user) {
		this.assign_user = assign_user;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * The parameter is named refresh, but its value is stored unchanged in is_click_parent.
	 */
	public void setIs_click_parent(String refresh) {
		this.is_click_parent = refresh;
	}

	public String getIs_click_parent() {
		return is_click_parent;
	}
}
