/*
 * Plain data holder for one student's result on an assignment: his id, name, wrong-answer count
 * and answers to each question.
 */
package bean.newbean.report;

import java.util.List;

/**
 * One student's answers to an assignment; num is his count of wrong answers.
 */
public class UserQuestion {
	private String user_id;
	private String uname;
	/**
	 * Kept as a String, so callers must parse it before doing sums or comparing counts.
	 */
	private String num;
	private List<ReportQuestion> questions;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<ReportQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(List<ReportQuestion> questions) {
		this.questions = questions;
	}
}
