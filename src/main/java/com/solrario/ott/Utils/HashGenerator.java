/*
 * Builds SHA-512 hex hashes for a payment request and returns them together as one JSON text.
 * getHashes first stores the key and salt in fields, then hashes the pipe-joined payment fields.
 * For each optional input that is present, it also hashes a "key|command|value|salt" string
 * through generateHashString. That shared field state makes an instance unsuited to concurrent
 * calls.
 */
package com.solrario.ott.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class HashGenerator {
    /**
     * Both fields stay empty until getHashes sets them; generateHashString reads both, so it must
     * run after that assignment.
     */
    private String key = "";
    private String salt = "";

    private final String PAYMENT_HASH = "payment_hash";
    private final String TXN_ID = "transcation_id";
    private final String GET_MERCHANT_IBIBO_CODES_HASH = "get_merchant_ibibo_codes_hash";
    private final String VAS_FOR_MOBILE_SDK_HASH = "vas_for_mobile_sdk_hash";
    private final String PAYMENT_RELATED_DETAILS_FOR_MOBILE_SDK_HASH = "payment_related_details_for_mobile_sdk_hash";
    private final String DELETE_USER_CARD_HASH = "delete_user_card_hash";
    private final String GET_USER_CARDS_HASH = "get_user_cards_hash";
    private final String EDIT_USER_CARD_HASH = "edit_user_card_hash";
    private final String SAVE_USER_CARD_HASH = "save_user_card_hash";
    private final String CHECK_OFFER_STATUS_HASH = "check_offer_status_hash";
    private final String CHECK_ISDOMESTIC_HASH = "check_isDomestic_hash";
    private final String VERIFY_PAYMENT_HASH = "verify_payment_hash";

    public String getHashes(String key, String salt, String txnid, String amount, String productInfo, String firstName,
                            String email, String userCredentials, String udf1, String udf2, String udf3, String udf4, String udf5, String offerKey,
                            String cardBin) throws Exception {
        this.key = key;
        this.salt = salt;
        JSONObject preHash = new JSONObject();

        // key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|salt
        String hashSequence = checkNull(key) + "|" + checkNull(txnid) + "|" + checkNull(amount) + "|" + checkNull(productInfo) + "|" + checkNull(firstName) + "|" + checkNull(email) + "|"
                + checkNull(udf1) + "|" + checkNull(udf2) + "|"
                + checkNull(udf3) + "|" + checkNull(udf4) + "|"
                + checkNull(udf5) + "|" + salt;

        // checkNull turns null inputs into empty segments, but salt is appended as is, so a null
        // salt becomes the text null. With key k, txnid t, amount 1, salt s and the rest null, the
        // hashed text is k|t|1|||||||||s.
        preHash.put("payment_hash", getSHA(hashSequence));


        // Optional entries are added only when their input is non-null and non-empty; otherwise
        // the key is absent from the JSON rather than present with an empty value.
        if (!checkNull(txnid).isEmpty())
            preHash.put(VERIFY_PAYMENT_HASH, generateHashString("verify_payment", txnid));

        if (!checkNull(userCredentials).isEmpty()) {
            preHash.put(DELETE_USER_CARD_HASH, generateHashString("delete_user_card", userCredentials));
            preHash.put(GET_USER_CARDS_HASH, generateHashString("get_user_cards", userCredentials));
            preHash.put(EDIT_USER_CARD_HASH, generateHashString("edit_user_card", userCredentials));
            preHash.put(SAVE_USER_CARD_HASH, generateHashString("save_user_card", userCredentials));
            preHash.put(PAYMENT_RELATED_DETAILS_FOR_MOBILE_SDK_HASH, generateHashString("payment_related_details_for_mobile_sdk", userCredentials));
        }

        if (!checkNull(offerKey).isEmpty()) {
            preHash.put(CHECK_OFFER_STATUS_HASH, generateHashString("check_offer_status", offerKey));
        }

        if (!checkNull(cardBin).isEmpty()) {
            preHash.put(CHECK_ISDOMESTIC_HASH, generateHashString("check_isDomestic", cardBin));
        }

        return preHash.toString();
    }


    // key|command|value|salt
    private String generateHashString(String command, String value) {
        return getSHA(key + "|" + command + "|" + value + "|" + salt);
    }

    private String getSHA(String cryptKey) {
        String toReturn = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            // getBytes without an argument uses the platform default charset, which is UTF-8 on
            // Android.
            digest.update(cryptKey.getBytes());
            byte[] megsB = digest.digest();
            for (byte b : megsB) {
                // toHexString sign-extends negative bytes, so -1 gives ffffffff and only the last
                // two characters, ff, are kept, while 10 gives a, which is padded to 0a; each byte
                // thus becomes exactly two hex digits.
                String strB = Integer.toHexString(new Byte(b));
                while (strB.length() < 2) {
                    strB = "0" + strB;
                }
                toReturn += strB.substring(strB.length() - 2);
            }
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm lookup fails, the empty string is returned and becomes the hash
            // value in the JSON.
            e.printStackTrace();
        }
        return toReturn;
    }

    private String checkNull(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }


}
