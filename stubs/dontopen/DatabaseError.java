/*
 * Stand-in for the client of a cloud realtime database (see DatabaseRoot): why a read failed.
 */
package dontopen;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
