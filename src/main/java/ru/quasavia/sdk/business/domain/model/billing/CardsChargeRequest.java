/*
 * Carries the fields of a card charge request as public fields mapped to capitalised JSON property
 * names. It matches the authorization request except that it has no PublicId field and holds an
 * integer amount.
 */
package ru.quasavia.sdk.business.domain.model.billing;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.quasavia.sdk.business.domain.model.BaseRequest;

/**
 * Unknown properties are ignored on read. Null reference fields are omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CardsChargeRequest extends BaseRequest {
    @JsonProperty("CardCryptogramPacket")
    public String cardCryptogramPacket;

    /**
     * A primitive int, so it is always written, even as 0.
     */
    @JsonProperty("Amount")
    public int amount;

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

    @JsonProperty("JsonData")
    public String data;
}
