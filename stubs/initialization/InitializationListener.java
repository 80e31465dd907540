package initialization;

/**
 * Stand-in for the ad SDK's start-up callback (an ad service, not rebuilt here).
 */
public interface InitializationListener {

    void onInitialized(InitializationStatus initializationStatus);
}
