package unnamed;

/** Asks the live list to load its first page again. */
public class RefreshLiveListEvent {
}
