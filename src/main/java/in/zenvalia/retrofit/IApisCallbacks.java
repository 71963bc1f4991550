/*
 * Listener contract: a tagged success body, or a failure message.
 */
package in.zenvalia.retrofit;

public interface IApisCallbacks<T>{
    void onSuccess(T object, String requestUrl);
    void onFailure(String message);
}
