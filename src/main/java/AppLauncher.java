import java.io.File;

/**
 * Goes back to the loader program that started the game: starts its main class EnLoader in a new
 * JVM on this program's class path, with the loader values as system properties, and ends this
 * program.
 */
public class AppLauncher {
	public static void returnToEnLoaderAndExit(Class<?> app, int lvl, int case1, int page, int choice, int fromwhereLoader, int usr) {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder loader = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"-Dapp=" + app.getSimpleName(), "-Dlvl=" + lvl, "-Dcase=" + case1, "-Dpage=" + page,
				"-Dchoice=" + choice, "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + usr, "EnLoader");
		loader.inheritIO();
		try {
			loader.start();
		} catch (Exception ex) {
			System.err.println("AppLauncher: cannot start the loader: " + ex);
		}
		System.exit(0);
	}
}
