/*
 * Empty class with no fields or methods, so it carries no data.
 */
package in.zenvalia.model;

public class WithOutLicenseModel {
}
