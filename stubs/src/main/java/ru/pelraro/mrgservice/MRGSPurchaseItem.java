// Stand-in for the game-services SDK's purchase item: its fields, price and currency from the store's dictionary.
package ru.pelraro.mrgservice;

public class MRGSPurchaseItem {
    public String sku;
    public String price;
    public String title;
    public String type;
    public String description;
    public String transactionId;
    public String developerPayload;
    public int resultCode;
    public MRGSMap dictionary = new MRGSMap();

    /**
     * Nothing here fills dictionary, so both getters give null unless a test puts the keys.
     */
    public String getPriceMicros() {
        Object value = dictionary.get("price_amount_micros");
        return (value != null) ? value.toString() : null;
    }

    public String getCurrency() {
        Object value = dictionary.get("price_currency_code");
        return (value != null) ? value.toString() : null;
    }

    @Override
    public String toString() {
        return "MRGSPurchaseItem(" + sku + ", " + transactionId + ", " + dictionary + ")";
    }
}
