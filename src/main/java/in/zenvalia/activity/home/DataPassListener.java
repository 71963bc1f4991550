/*
 * Declares no methods; Home implements it only as a marker type.
 */
package in.zenvalia.activity.home;

interface DataPassListener {
}
