/*
 * Adds upload progress reports to a callback's success and failure results.
 */
package unnamed;

/** A ResultCallback that also hears the upload's progress (0 to 1 of total bytes). */
public interface ProgressResultCallback<T> extends ResultCallback<T> {

    void inProgress(float progress, long total, long id);
}
