package initialization;

/**
 * Stand-in for the ad SDK's start-up status (an ad service, not rebuilt here): it holds nothing.
 */
public class InitializationStatus {
}
