// Stand-in for the StartApp SDK, which no registry serves: what the splash screen would show.
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme { OCEAN }

	public enum Orientation { PORTRAIT }

	private Theme theme;
	private String appName;
	private int logo;
	private Orientation orientation;

	public SplashConfig setTheme(Theme theme) {
		this.theme = theme;
		return this;
	}

	public SplashConfig setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public SplashConfig setLogo(int logo) {
		this.logo = logo;
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		this.orientation = orientation;
		return this;
	}

	@Override
	public String toString() {
		return appName + ", logo 0x" + Integer.toHexString(logo) + ", " + theme + ", " + orientation;
	}
}
