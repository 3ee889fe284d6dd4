package co.valmetro.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写类
 */
public final class FileUtil {
	
	/**
	 * Read content from given file.
	 * @param file file to read
	 * @return Contents read from file or null.
	 */
	public static String readFile(File file) {
		// Returns null both for a missing file and for an empty one, so callers cannot tell the
		// two apart.
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		if (file != null && file.exists()) {
			int len = 0;
			byte[] buffer = new byte[4096];
			FileInputStream reader = null;
			try {
				reader = new FileInputStream(file);
				// read() returns -1 only at end of stream, so a zero-length read just writes
				// nothing and the loop continues.
				while ((len = reader.read(buffer)) > -1) {
					content.write(buffer, 0, len);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		// decode once so multi-byte characters split between reads stay intact
		return content.size() != 0 ? content.toString() : null;
	}
	
	/**
	 * Replaces any existing content. A null text leaves the file untouched, and encoding follows
	 * the platform default charset.
	 */
	public static void writeFile(File file, String text) {
		if (text != null) {
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(file);
				os.write(text.getBytes());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					os.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

}
