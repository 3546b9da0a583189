/*
 * Plain data holder for one child's id, name and head picture, read and written only through its
 * getters and setters.
 */
package bean.newbean;

/**
 * A student bound to the parent.
 */
public class Child {
	private String user_id;
	private String uname;
	private String head_picture;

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

	public String getHead_picture() {
		return head_picture;
	}

	public void setHead_picture(String head_picture) {
		this.head_picture = head_picture;
	}
}
