package unnamed;

/**
 * Asks the home page to hide its search box.
 */
public class HideSearchBoxEvent {
}
