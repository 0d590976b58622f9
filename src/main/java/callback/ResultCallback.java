/*
 * Reports whether a request worked, with a message and the result.
 */
package callback;

public interface ResultCallback<T> {

    void onResult(boolean success, String msg, T data);
}
