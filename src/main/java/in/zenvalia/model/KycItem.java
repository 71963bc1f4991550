package in.zenvalia.model;

/**
 * A KYC document in the kyc list and in a booking: the same record as KycDocumentItem.
 */
public class KycItem extends KycDocumentItem {
}
