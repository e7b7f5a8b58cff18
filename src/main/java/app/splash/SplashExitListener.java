/*
 * On Android 12 and later, takes the system splash screen's exit callback and hands over to the
 * SplashLogoView overlay by starting its animator and cancelling that view's pending fallback
 * start.
 */
package app.splash;

@androidx.annotation.RequiresApi(31)
public final class SplashExitListener implements android.window.SplashScreen.OnExitAnimationListener {
    public final android.window.SplashScreen splashScreen;
    public final SplashLogoView logoView;

    public SplashExitListener(android.window.SplashScreen splashScreen, SplashLogoView splashLogoView) {
        this.splashScreen = splashScreen;
        this.logoView = splashLogoView;
    }

    @Override
    public final void onSplashScreenExit(android.window.SplashScreenView splashScreenView) {
        android.window.SplashScreen splashScreen = this.splashScreen;
        SplashLogoView logoView = this.logoView;
        // The system view is removed before the check, so it goes away even when the overlay has
        // already started or detached.
        splashScreenView.remove();
        splashScreen.clearOnExitAnimationListener();
        // Starts the logo animation once, unless it already started or the view is gone
        if (!logoView.exitStarted && !logoView.detached) {
            logoView.exitStarted = true;
            logoView.removeCallbacks(logoView.fallbackStart);
            logoView.animator.start();
        }
    }
}
