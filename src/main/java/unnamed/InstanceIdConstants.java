/*
 * Holds one private log tag string and no other members.
 */
package unnamed;

public class InstanceIdConstants {

    private static final String TAG = "InstanceID";
}
