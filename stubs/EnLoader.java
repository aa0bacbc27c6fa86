/**
 * Stand-in for the loader program of the suite, which is not part of this project. It only prints
 * on one line the values it was started with and ends.
 */
public class EnLoader {
	public static void main(String[] args) {
		String line = "app=" + System.getProperty("app");
		String names[] = { "lvl", "case", "page", "choice", "fromwhereLoader", "usr" };
		for (int i = 0; i < names.length; i++) {
			line = line + " " + names[i] + "=" + System.getProperty(names[i]);
		}
		System.out.println(line);
	}
}
