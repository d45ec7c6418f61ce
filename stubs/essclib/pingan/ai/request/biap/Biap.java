// Stand-in for the e-social-card SDK's platform settings (essclib.pingan.ai.request.biap.Biap). No platform
// address is configured here, so the main URL is empty.
package essclib.pingan.ai.request.biap;

public class Biap {

	private static final Biap INSTANCE = new Biap();

	private String mainUrl = "";

	public static Biap getInstance() {
		return INSTANCE;
	}

	public String getMainUrl() {
		return mainUrl;
	}
}
