package controller.iface;

/**
 * Uploads a user's head picture.
 */
public interface MyFragmentModel {

	void saveComplete(String user_id, String head);


}
