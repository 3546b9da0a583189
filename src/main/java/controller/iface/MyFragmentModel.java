package controller.iface;

/**
 * Callback that receives a saved item's path together with its URL.
 */
public interface MyFragmentModel {

	void saveComplete(String path, String url);


}
