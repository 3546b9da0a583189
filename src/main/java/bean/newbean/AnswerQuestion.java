/*
 * Holds one question from a homework together with a user's answer to it: the stem, the reference
 * answer, the submitted answer and a postil picture, each kept as a text or picture string. The
 * class is a plain mutable bean with paired getters and setters and no validation, so every field
 * starts as null until its setter runs.
 */
package bean.newbean;

public class AnswerQuestion {
	private String uname;
	private String question_type;
	private String stem_text;
	private String stem_picture;

	/**
	 * Like the stem and the submitted answer, the reference answer is split into a text part and a
	 * picture part that are set independently; either part may stay null.
	 */
	private String reference_answers_text;
	private String reference_answers_pciture;

	/**
	 * question_id and question_no are separate strings; nothing here ties one to the other or
	 * parses either as a number.
	 */
	private String question_id;
	private String question_no;
	private String answers_text;// 答案文本
	private String answers_pciture;// 答案图片
	/** 作业名称 */
	private String homework_name;
	/**
	 * homework_id and homework_name are set independently, so a caller that changes one must
	 * update the other itself.
	 */
	private String homework_id;

	private String postil_picture;// 批阅图片

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getQuestion_type() {
		return question_type;
	}

	public void setQuestion_type(String question_type) {
		this.question_type = question_type;
	}

	public String getStem_text() {
		return stem_text;
	}

	public void setStem_text(String stem_text) {
		this.stem_text = stem_text;
	}

	public String getStem_picture() {
		return stem_picture;
	}

	public void setStem_picture(String stem_picture) {
		this.stem_picture = stem_picture;
	}

	public String getReference_answers_text() {
		return reference_answers_text;
	}

	public void setReference_answers_text(String reference_answers_text) {
		this.reference_answers_text = reference_answers_text;
	}

	public String getReference_answers_pciture() {
		return reference_answers_pciture;
	}

	public void setReference_answers_pciture(String reference_answers_pciture) {
		this.reference_answers_pciture = reference_answers_pciture;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_no() {
		return question_no;
	}

	public void setQuestion_no(String question_no) {
		this.question_no = question_no;
	}

	public String getAnswers_text() {
		return answers_text;
	}

	public void setAnswers_text(String answers_text) {
		this.answers_text = answers_text;
	}

	public String getAnswers_pciture() {
		return answers_pciture;
	}

	public void setAnswers_pciture(String answers_pciture) {
		this.answers_pciture = answers_pciture;
	}

	public String getHomework_name() {
		return homework_name;
	}

	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}

	public String getHomework_id() {
		return homework_id;
	}

	public void setHomework_id(String homework_id) {
		this.homework_id = homework_id;
	}

	public String getPostil_picture() {
		return postil_picture;
	}

	public void setPostil_picture(String postil_picture) {
		this.postil_picture = postil_picture;
	}

}
