/*
 * Declares a serializable type with no fields or methods of its own.
 */
package in.zenvalia.model;

import java.io.Serializable;

public class MyAddressModel implements Serializable {
}
