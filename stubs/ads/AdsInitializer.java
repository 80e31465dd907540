package ads;

import android.content.Context;

import initialization.InitializationListener;
import initialization.InitializationStatus;

/**
 * Stand-in for the ad SDK's start-up call (an ad service, not rebuilt here): it starts nothing and
 * calls the listener back at once.
 */
public class AdsInitializer {

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitialized(new InitializationStatus());
    }
}
