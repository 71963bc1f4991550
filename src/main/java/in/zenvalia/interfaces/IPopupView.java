/*
 * Receives a popup's result as a value, an integer type and a response string.
 */
package in.zenvalia.interfaces;

public interface IPopupView {

    void onPopupCallBack(Object value, int type,String response);
}
