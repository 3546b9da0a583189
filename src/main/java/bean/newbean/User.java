/*
 * Holds a user's account and profile data as a mutable bean with plain getters and setters and no
 * validation. Numeric flags use boxed Integer, so an unset value reads null and unboxing it into
 * an int throws NullPointerException; the ids are mostly strings, except id, which is an Integer.
 */
package bean.newbean;

import java.util.Date;

public class User {
	private String uname;
	private String head_show_url;
	/** 0 = 无,1 = 是,2 = 否; */
	private Integer is_init;
	private Integer sex;
	/** 是否激活，0=是,1=否（禁用） */
	private Integer is_active;
	private String ctime;
	/**
	 * id is an Integer while user_id is a String; the two are set independently and nothing here
	 * converts between them.
	 */
	private Integer id;
	private String user_id;
	private String phone;
	private String profile_id;
	/** 所在学校id */
	private String school_id;
	/** 学制id */
	private Integer edu_system_type;
	/** 是否被删除，0=否，1=是（删除） */
	private Integer is_del;
	/** 所作说明 */
	private String intro;
	/** 上次登录时间 */
	private Date last_login_time;
	/** 我的父亲的邀请码 */
	private String invite_code;
	/** 学籍信息 */
	private String xueji;

	/**
	 * profile_no and profile_id are distinct fields, each set on its own.
	 */
	private String profile_no;
	/** 年级id */
	private String grade_id;
	/** 所属科目id */
	private String subject_id;
	/** 导师的id "-999" 表示无导师 */
	private String master_id;

	/**
	 * child_user_id is a separate string from user_id; nothing here links the two.
	 */
	private String child_user_id;

	public String getChild_user_id() {
		return child_user_id;
	}

	public void setChild_user_id(String child_user_id) {
		this.child_user_id = child_user_id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProfile_id() {
		return profile_id;
	}

	public void setProfile_id(String profile_id) {
		this.profile_id = profile_id;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getHead_show_url() {
		return head_show_url;
	}

	public void setHead_show_url(String head_show_url) {
		this.head_show_url = head_show_url;
	}

	public Integer getIs_init() {
		return is_init;
	}

	public void setIs_init(Integer is_init) {
		this.is_init = is_init;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	/**
	 * is_active uses 0 for the enabled state while is_del uses 1 for deleted, so the two flags
	 * read in opposite senses; check each against its own value.
	 */
	public Integer getIs_active() {
		return is_active;
	}

	public void setIs_active(Integer is_active) {
		this.is_active = is_active;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public Integer getEdu_system_type() {
		return edu_system_type;
	}

	public void setEdu_system_type(Integer edu_system_type) {
		this.edu_system_type = edu_system_type;
	}

	public Integer getIs_del() {
		return is_del;
	}

	public void setIs_del(Integer is_del) {
		this.is_del = is_del;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * The getter and setter hand over the same Date object, so a caller that changes it also
	 * changes this user's last_login_time.
	 */
	public Date getLast_login_time() {
		return last_login_time;
	}

	public void setLast_login_time(Date last_login_time) {
		this.last_login_time = last_login_time;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getXueji() {
		return xueji;
	}

	public void setXueji(String xueji) {
		this.xueji = xueji;
	}

	public String getProfile_no() {
		return profile_no;
	}

	public void setProfile_no(String profile_no) {
		this.profile_no = profile_no;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	/**
	 * master_id is a String, so the no-master marker must be compared with equals, not ==.
	 */
	public String getMaster_id() {
		return master_id;
	}

	public void setMaster_id(String master_id) {
		this.master_id = master_id;
	}
}
