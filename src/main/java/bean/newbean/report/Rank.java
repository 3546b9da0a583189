/*
 * Holds one user's set of rankings, each as a string, alongside the user's name and id; the bean
 * only stores and returns values.
 */
package bean.newbean.report;

public class Rank {
	/** 班次排名 */
	private String bcpm;
	/** 学业排名 */
	private String sypm;
	/** 学情区排名 */
	private String sxqpm;
	private String s2ypm;
	/** 年级排名 */
	private String njpm;
	/** 学情区年级排名 */
	private String sxqnjpm;
	private String s2ynjpm;
	private String uname;

	/**
	 * user_id identifies whose ranks these are; uname is kept separately and not derived from it.
	 */
	private String user_id;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * Ranks are strings, so sorting them directly compares text: 10 orders before 9 unless parsed
	 * first.
	 */
	public String getBcpm() {
		return bcpm;
	}

	public void setBcpm(String bcpm) {
		this.bcpm = bcpm;
	}

	public String getSypm() {
		return sypm;
	}

	public void setSypm(String sypm) {
		this.sypm = sypm;
	}

	public String getSxqpm() {
		return sxqpm;
	}

	public void setSxqpm(String sxqpm) {
		this.sxqpm = sxqpm;
	}

	public String getS2ypm() {
		return s2ypm;
	}

	public void setS2ypm(String s2ypm) {
		this.s2ypm = s2ypm;
	}

	public String getNjpm() {
		return njpm;
	}

	public void setNjpm(String njpm) {
		this.njpm = njpm;
	}

	public String getSxqnjpm() {
		return sxqnjpm;
	}

	public void setSxqnjpm(String sxqnjpm) {
		this.sxqnjpm = sxqnjpm;
	}

	public String getS2ynjpm() {
		return s2ynjpm;
	}

	public void setS2ynjpm(String s2ynjpm) {
		this.s2ynjpm = s2ynjpm;
	}

}
