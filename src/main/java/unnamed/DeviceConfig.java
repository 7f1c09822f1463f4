package unnamed;

/**
 * What the device's video set-up can do. autoOrientationSupported: the AV view can be bound to the
 * call at once with its own orientation handling off; where it cannot, the call screen binds it
 * 2 s later.
 */
public class DeviceConfig {

    public static boolean autoOrientationSupported = true;
}
