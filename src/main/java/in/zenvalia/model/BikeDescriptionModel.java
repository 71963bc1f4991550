/*
 * Declares an empty serializable type with no fields or behaviour.
 */
package in.zenvalia.model;

import java.io.Serializable;

public class BikeDescriptionModel implements Serializable {
}
