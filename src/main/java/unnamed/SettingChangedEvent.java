package unnamed;

/**
 * Posted after a setting was saved on the server.
 */
public class SettingChangedEvent {
}
