/*
 * Builds the JSON body of a profile update, whose keys are Id, Token, Fields, Platform and email.
 * buildFromData is the entry point, and it needs both the user id and the token. It copies the
 * values of OTHER-type fields into a map keyed by field id and adds the operator and phone under
 * two fixed keys. Platform is always "android" for the objects it builds.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.auth.model.FieldType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*********************************************************************************************************
 *
 * Класс для создания объекта с описанием данных под сериализацию для обновления полей профиля
 *
 * *******************************************************************************************************
 */
public class FieldsUpdateRequest {

    @Expose
    @SerializedName("Id")
    private String userId;

    @Expose
    @SerializedName("Token")
    private String token;

    @Expose
    @SerializedName("Fields")
    private Map<String, String> fields;

    @Expose
    @SerializedName("Platform")
    private String platform;

    @Expose
    @SerializedName("email")
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns null when userId or token is null. For example, fields [PHONE 5551234567, OTHER a=x,
     * OTHER b=y] with operator and phone both set give Fields {a=x, b=y} plus the two fixed
     * entries; with either of those null, Fields is only {a=x, b=y}.
     */
    public static FieldsUpdateRequest buildFromData(String userId, String token, List<Field> fields, String operator, String phone){
        FieldsUpdateRequest result = null;
        if(userId != null && token != null){
            result = new FieldsUpdateRequest();

            result.setUserId(userId);
            result.setToken(token);
            result.setEmail(getFirstPhone(fields));
            result.setPlatform("android");
            // оператор и телефон передаются под фиксированными id полей
            Map<String, String> fieldMap = getFieldMap(fields);
            if(operator != null && phone != null){
                // getFieldMap returns null for a null list, so a map is created here to hold the
                // operator and phone; with no list and no operator/phone pair, Fields stays null.
                if(fieldMap == null) fieldMap = new HashMap<>();
                fieldMap.put("1EwsobehO0CoBgWfXa4wLw==", operator);
                fieldMap.put("2EwsobehO0CoBgWfXa4wLw==", phone);
            }
            result.setFields(fieldMap);
        }
        return result;
    }

    private static Map<String, String> getFieldMap(List<Field> fields) {
        Map<String, String> result = null;
        if(fields != null){
            result = new HashMap<>();
            for(Field f : fields){
                // Only OTHER fields are sent, and a repeated id keeps the last value in list
                // order.
                if(f.getType() == FieldType.OTHER){
                    result.put(f.getId(), f.getValue());
                }
            }
        }
        return result;
    }

    private static String getFirstPhone(List<Field> fields) {
        String result = null;
        if(fields != null){
            for(Field f : fields){
                // The first PHONE field wins; the result is null when the list is null or holds no
                // PHONE field.
                if(f.getType() == FieldType.PHONE){
                    result = f.getValue();
                    break;
                }
            }
        }
        return result;
    }
}
