/*
 * Plain data holder for the logged-in parent's id, name, sex code, phone and list of children. The
 * list is stored and returned as the same reference, so a caller that changes it changes the
 * parent's children too.
 */
package bean.newbean;

import java.util.List;

/**
 * The logged-in parent with the children bound to him. sex: 0 male, 1 female.
 */
public class Parent {
	private String user_id;
	private String uname;
	private int sex;
	private String phone;
	private List<Child> child;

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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public List<Child> getChild() {
		return child;
	}

	public void setChild(List<Child> child) {
		this.child = child;
	}
}
