/*
 * Carries the fields of a card authorization request as public fields that Jackson maps to
 * capitalised JSON property names.
 */
package ru.quasavia.sdk.business.domain.model.billing;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.quasavia.sdk.business.domain.model.BaseRequest;

/**
 * Jackson 1 annotations: unknown properties are skipped when reading, and null reference fields
 * are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CardsAuthRequest extends BaseRequest {
    @JsonProperty("CardCryptogramPacket")
    public String cardCryptogramPacket;

    @JsonProperty("PublicId")
    public String publicId;

    /**
     * Being a primitive double, the amount is never null and so is always written, as 0.0 if
     * unset. The charge request holds the same property as an int.
     */
    @JsonProperty("Amount")
    public double amount;

    @JsonProperty("AccountId")
    public String accountId;

    @JsonProperty("Currency")
    public String currency;

    @JsonProperty("Description")
    public String description;

    @JsonProperty("Name")
    public String name;

    @JsonProperty("InvoiceId")
    public String invoiceId;

    /**
     * The Java field is named data but maps to the JSON property JsonData.
     */
    @JsonProperty("JsonData")
    public String data;
}
