import java.io.File;

/**
 * Where the program keeps its data: paths are taken under the working directory, the folder that
 * holds Files/.
 */
public class DataPaths {
	public static File getDataFile(String path) {
		File file = new File(System.getProperty("user.dir"), path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return file;
	}
}
