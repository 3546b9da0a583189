/*
 * Path-based file helpers: an existence check, a whole-file read through Spanutils.getByte, a
 * UTF-8 write or append, and a delete. Failure comes back as null or false rather than as an
 * exception.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static boolean isFileExist(String filePath) {
		// isFile, so a directory at the path counts as absent.
		return new File(filePath).isFile();
	}

	/** The file's text, or null when it can't be read. */
	public static StringBuilder readFile(String filePath, String charsetName) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] bytes = Spanutils.getByte(in);
			return bytes == null ? null : new StringBuilder(new String(bytes, charsetName));
		} catch (IOException e) {
			return null;
		} finally {
			// Runs after the returns above as well, so the stream gets a close call even when
			// reading fails.
			close(in);
		}
	}

	/** Writes content as UTF-8, after what the file holds when append is true. */
	public static boolean writeFile(String filePath, String content, boolean append) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(filePath, append);
			out.write(content.getBytes("utf-8"));
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean deleteFile(String filePath) {
		return new File(filePath).delete();
	}

	/**
	 * Accepts null because the open may fail before the stream is assigned; errors on close are
	 * ignored.
	 */
	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
