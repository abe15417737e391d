// Stand-in for the toolkas object store's error: an object graph that cannot be written or read back.
package cl.toolkas.odb.core;

public class ODBException extends Exception {

    public ODBException(String message) {
        super(message);
    }

    public ODBException(String message, Throwable cause) {
        super(message, cause);
    }
}
