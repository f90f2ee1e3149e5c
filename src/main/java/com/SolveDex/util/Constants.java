package com.SolveDex.util;

/**
 * Groups the fixed values shared by the MWS and Keepa requests and the screens. Each nested type
 * is implemented or referenced on its own.
 */
public interface Constants {

    /**
     * What a scanned code or typed query is taken to be (see Util.getScanOrSearchType). The names
     * other than FREEFORM are sent as is as the MWS IdType, so they must keep these spellings.
     * FREEFORM is a free text search.
     */
    enum AmazonIdType {
        ASIN,
        EAN,
        FREEFORM,
        GCID,
        ISBN,
        UPC
    }

    /**
     * Restriction reasons looked for, by name, in the message of a CreateInboundShipmentPlan error.
     */
    enum FbaRestrictedMessageTypes {
        HAZMAT,
        NOT_IN_PRODUCT_CATALOG,
        RESTRICTED_FROM_INBOUND_SHIPMENTS
    }

    /**
     * MWS list parameters. toString gives the key prefix to which Util.generateRequestDataListParamsMap
     * appends 1, 2, ..., e.g. "ASINList.ASIN.1".
     */
    enum RequestDataListType {
        ASIN_LIST("ASINList.ASIN."),
        ID_LIST("IdList.Id.");

        private final String keyPrefix;

        RequestDataListType(String keyPrefix) {
            this.keyPrefix = keyPrefix;
        }

        @Override
        public String toString() {
            return keyPrefix;
        }
    }

    /**
     * Implemented by screens that send Google Analytics events. No key is read through it.
     */
    interface GoogleAnalyticsKeys {
    }

    /**
     * Implemented by screens that pass Intent extras. No key is read through it.
     */
    interface IntentKeys {
    }

    /**
     * The Keepa product request names the code by its query parameter, so ASIN and CODE are those
     * parameter names. MANUAL_SEARCH is never sent; it only marks a query Keepa does not look up.
     */
    interface ProductCodeType {
        String PRODUCT_CODE_TYPE_ASIN = "asin";
        String PRODUCT_CODE_TYPE_CODE = "code";
        String PRODUCT_CODE_TYPE_MANUAL_SEARCH = "manual_search";
    }
}
