package com.talrafen.estore.common.utils;

import com.google.gson.Gson;
import com.talrafen.estore.main.rest.ExtraModuleResponse;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Grouping and decimal symbols come from the default locale, so the separators differ by
     * device.
     */
    private static final String PRICE_PATTEN = "###,###.##";

    /**
     * @param str
     * @return TRUE - если строка не пуста
     */
    public static boolean isNotEmptyString(String str) {
        // Null returns true, so this only rejects the empty string.
        return !"".equals(str);
    }

    /**
     * Возвращает стоимость с пробелами на тысячи в формате "###,###.##".
     * Примечание: если у стоимости лишь одно число после запятой, при отсутствии
     * 2-го числа заменяем его на 0 (чтобы 100.5 отображалось как 100.50)
     *
     * @return String - отформатированная строка стоимости
     */
    public static String getFormattedPrice(double price) {

        DecimalFormat decimalFormat = new DecimalFormat(PRICE_PATTEN);
        String formattedPrice = decimalFormat.format(price);

        // The decimal mark is taken from the formatter, so it follows the default locale.
        char decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
        if (formattedPrice.indexOf(decimalSeparator) >= 0) {
            String[] splitPriceStrings = formattedPrice.split(Pattern.quote(String.valueOf(decimalSeparator)));
            // E.g. 100.5 formats as "100.5" and becomes "100.50"; whole numbers like 100 stay
            // "100".
            if (splitPriceStrings[1].length() == 1) {
                formattedPrice = formattedPrice.concat("0");
            }
        }

        return formattedPrice;
    }


    /**
     * Возвращает стоимость с пробелами на тысячи в формате "###,###.##"
     *
     * @return String - отформатированная строка стоимости
     */
    public static String getFormattedPrice(String price) {
        String formattedPrice = "";

        if (price != null && !"".equals(price)) {
            // Non-numeric text throws NumberFormatException to the caller.
            double priceDouble = Double.parseDouble(price);
            formattedPrice = getFormattedPrice(priceDouble);
        }

        return formattedPrice;
    }

    /**
     * Валюта может бытьmодна как "руб", так и "RUR" (хотя, судя по всему, RUR не может,
     * т.к. мы предполагаем что там не может быть буквенных переменных, но на всякий случай удаляем любые слова).
     *
     * @param priceWithCurrency - цена с валютой на каком-либо языке
     * @return String - цена без валюты
     */
    public static String removeAnyWordsFromPrice(String priceWithCurrency) {

        String result = "";
        //A regular expression compiled to a pattern object is used to generate a matcher object
        Pattern p = Pattern.compile("\\d+\\.?\\d*"); // + - 1 или бол.
        Matcher matcher = p.matcher(priceWithCurrency);

        // All numeric runs are joined with nothing between them, e.g. "1 200 руб" gives "1200".
        while (matcher.find()) {
            result = result + priceWithCurrency.substring(matcher.start(), matcher.end());
        }

        return result;
    }

    public static String toJson(BaseResponse data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    public static ExtraModuleResponse fromJson(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, ExtraModuleResponse.class);
    }


    /**
     * The pattern is compiled on each call and must match the whole text; null text gives false.
     */
    public static boolean matches(final String text, final String regex) {
        if (text == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }
}
